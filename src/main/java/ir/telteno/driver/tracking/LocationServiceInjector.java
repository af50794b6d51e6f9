/*
 * Contract for filling a background location service's dependencies after it has been created.
 */
package ir.telteno.driver.tracking;

import ir.telteno.driver.Map.BackgroundLocationService;

public interface LocationServiceInjector {
    void inject(BackgroundLocationService service);

}
