/*
 * Adapts a ServiceModule to Dagger's Factory interface so the component can wrap it in a caching
 * provider. get(), provideService and provideNonNullService all end in the same null check on the
 * module's stored service.
 */
package ir.telteno.driver.tracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.telteno.driver.Map.BackgroundLocationService;

public final class ServiceProviderFactory implements Factory<BackgroundLocationService> {
    private final ServiceModule module;

    public ServiceProviderFactory(ServiceModule module) {

        this.module = module;
    }

    @Override
    public BackgroundLocationService get() {
        return provideService(module);
    }

    public static BackgroundLocationService provideService(ServiceModule module) {
        return provideNonNullService(module);
    }

    public static ServiceProviderFactory create(ServiceModule module) {
        return new ServiceProviderFactory(module);
    }

    public static BackgroundLocationService provideNonNullService(ServiceModule module) {
        // The module accepts null without complaint, so this check is the first place a missing
        // service is reported, as a NullPointerException.
        return Preconditions.checkNotNull(module.getService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
