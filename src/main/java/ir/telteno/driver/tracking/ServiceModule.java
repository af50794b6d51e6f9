/*
 * Holds the single BackgroundLocationService that the service component hands out. It stores
 * whatever it is given, null included, and the factory checks the value when it is read.
 */
package ir.telteno.driver.tracking;

import ir.telteno.driver.Map.BackgroundLocationService;

public class ServiceModule {

    private final BackgroundLocationService service;

    public ServiceModule(BackgroundLocationService service) {
        this.service = service;
    }

    public BackgroundLocationService getService() {
        return service;
    }
}
