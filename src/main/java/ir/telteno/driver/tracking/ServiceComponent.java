/*
 * Wires a BackgroundLocationService with a TravelInfoLoader and a LoginManager, both taken from
 * the application component. A builder collects a ServiceModule and an AppComponent, and build()
 * rejects either one being unset. The component then caches the module's service through a Dagger
 * DoubleCheck provider. Each inject call builds a new TravelInfoLoader around that cached service,
 * then uses the setter helpers to put the loader and the login manager on the target.
 */
package ir.telteno.driver.tracking;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import ir.telteno.driver.Map.BackgroundLocationService;
import ir.telteno.driver.Map.BackgroundServiceSetters;
import ir.telteno.driver.application.AppComponent;

import javax.inject.Provider;

public final class ServiceComponent implements LocationServiceInjector {

    /**
     * Wrapped by DoubleCheck, so the module is asked for its service once and every later get()
     * returns that same instance.
     */
    private Provider<BackgroundLocationService> serviceProvider;

    private AppComponent applicationComponent;

    private ServiceComponent(ServiceComponentBuilder builder) {

        initialize(builder);
    }

    public static ServiceComponentBuilder builder() {
        return new ServiceComponentBuilder();
    }

    /**
     * A new loader is built on every injection. The API service and login manager come from the
     * application component, and a null from either throws NullPointerException with the given
     * message.
     */
    private TravelInfoLoader createRequester() {
        return new TravelInfoLoader(
                serviceProvider.get(),
                Preconditions.checkNotNull(applicationComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(applicationComponent.getLoginManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private void initialize(final ServiceComponentBuilder builder) {
        // Both fields must be set before any injection, because createRequester reads them; the
        // builder has already checked that both inputs are non-null.
        this.serviceProvider = DoubleCheck.provider(ServiceProviderFactory.create(builder.serviceModule));
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public void inject(BackgroundLocationService service) {
        injectService(service);
    }

    private BackgroundLocationService injectService(BackgroundLocationService instance) {
        // The loader is built and set first, then the login manager; the instance is returned so
        // the call can be chained.
        BackgroundServiceSetters.setServiceState(instance, createRequester());
        BackgroundServiceSetters.setServiceLogin(instance, Preconditions.checkNotNull(applicationComponent.getLoginManager(), "Cannot return null from a non-@Nullable component method"));

        return instance;
    }

    public static final class ServiceComponentBuilder {
        private ServiceModule serviceModule;

        private AppComponent applicationComponent;

        private ServiceComponentBuilder() {
        }

        /**
         * Fails fast with an IllegalStateException naming the first missing input, so no component
         * is ever built with a null module or application component.
         */
        public LocationServiceInjector build() {
            if (serviceModule == null) {
                throw new IllegalStateException(ServiceModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ServiceComponent(this);
        }

        public ServiceComponentBuilder setServiceModule(ServiceModule serviceModule) {
            // A null argument throws here at once, instead of surfacing later as the "must be set"
            // error in build().
            this.serviceModule = Preconditions.checkNotNull(serviceModule);
            return this;
        }

        public ServiceComponentBuilder setApplicationComponent(AppComponent component) {
            this.applicationComponent = Preconditions.checkNotNull(component);
            return this;
        }

    }
}
