/*
 * Assembles LoginActivity's dependencies using Dagger's DoubleCheck and Preconditions. The builder
 * requires both a LoginModule and an AppComponent. build() creates the component, and inject()
 * writes session and presenter into the activity through LoginInjector. The presenter provider is
 * wrapped in DoubleCheck, so one component yields one presenter. LoginActivity builds a new
 * component in each onCreate, so each activity instance gets its own presenter.
 */
package ir.telteno.driver.Login;

import ir.telteno.driver.api.TaxiApi;
import ir.telteno.driver.application.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wires LoginActivity's dependencies from the app component. The session comes from
 * appComponent.getLoginManager(), and the presenter from LoginModule with the api and session
 * providers.
 */
public final class LoginComponent implements ActivityInjector {
    private AppComponent appComponent;
    private Provider<LoginPresenter> loginPresenterProvider;
    private SessionProvider sessionProvider;
    private ApiServiceProvider apiServiceProvider;

    private LoginComponent(LoginComponentBuilder builder) {
        initialize(builder);
    }

    public static LoginComponentBuilder builder() {
        return new LoginComponentBuilder();
    }

    /**
     * The two providers hold no value of their own; each get() call asks appComponent again.
     */
    private void initialize(final LoginComponentBuilder builder) {
        this.appComponent = builder.appComponent;
        this.apiServiceProvider = new ApiServiceProvider(builder.appComponent);
        this.sessionProvider = new SessionProvider(builder.appComponent);
        // DoubleCheck keeps the first presenter built by the factory and returns it on later get()
        // calls.
        this.loginPresenterProvider =
                DoubleCheck.provider(
                        LoginPresenterFactory.create(
                                builder.loginModule, apiServiceProvider, sessionProvider));
    }

    @Override
    public void inject(LoginActivity activity) {
        injectLoginActivity(activity);
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
        // The session is read directly from appComponent, not through sessionProvider; both call
        // getLoginManager(). A null value throws NullPointerException with the given message.
        LoginInjector.injectSession(
                instance,
                Preconditions.checkNotNull(
                        appComponent.getLoginManager(),
                        "Cannot return null from a non-@Nullable component method"));
        // The first inject builds the presenter, and later injects from the same component reuse
        // it.
        LoginInjector.injectPresenter(instance, loginPresenterProvider.get());
        return instance;
    }

    public static final class LoginComponentBuilder {
        private LoginModule loginModule;
        private AppComponent appComponent;

        private LoginComponentBuilder() {
        }

        public ActivityInjector build() {
            // The setters already reject null, so these checks catch only a setter that was never
            // called.
            if (loginModule == null) {
                throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new LoginComponent(this);
        }

        public LoginComponentBuilder setLoginModule(LoginModule loginModule) {
            this.loginModule = Preconditions.checkNotNull(loginModule);
            return this;
        }

        public LoginComponentBuilder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Each get() fetches the api service from appComponent again and fails fast on null.
     */
    private static class ApiServiceProvider implements Provider<TaxiApi> {
        private final AppComponent appComponent;

        ApiServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public TaxiApi get() {
            return provideApiService();
        }

        public TaxiApi provideApiService() {
            return Preconditions.checkNotNull(
                    appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SessionProvider implements Provider<LoginManager> {
        private final AppComponent appComponent;

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LoginManager get() {
            return provideSession();
        }

        public LoginManager provideSession() {
            return Preconditions.checkNotNull(
                    appComponent.getLoginManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
