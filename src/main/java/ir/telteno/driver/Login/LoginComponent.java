package ir.telteno.driver.Login;

import ir.telteno.driver.api.TaxiApi;
import ir.telteno.driver.application.AppComponent;

/**
 * Wires LoginActivity's dependencies from the app component. The session comes from
 * appComponent.getLoginManager(), and the presenter from LoginModule with the api and session
 * providers.
 */
public final class LoginComponent implements ActivityInjector {
    private AppComponent appComponent;
    private javax.a.a_2<LoginPresenter> loginPresenterProvider;
    private SessionProvider sessionProvider;
    private ApiServiceProvider apiServiceProvider;

    private LoginComponent(LoginComponentBuilder builder) {
        initialize(builder);
    }

    public static LoginComponentBuilder builder() {
        return new LoginComponentBuilder();
    }

    /**
     * The two providers hold no value of their own; each a() call asks appComponent again.
     */
    private void initialize(final LoginComponentBuilder builder) {
        this.appComponent = builder.appComponent;
        this.apiServiceProvider = new ApiServiceProvider(builder.appComponent);
        this.sessionProvider = new SessionProvider(builder.appComponent);
        this.loginPresenterProvider =
                a.a.a_2.a(
                        LoginPresenterFactory.create(
                                builder.loginModule, apiServiceProvider, sessionProvider));
    }

    @Override
    public void inject(LoginActivity activity) {
        injectLoginActivity(activity);
    }

    /**
     * The session is injected before the presenter. Both must be set before LoginActivity.onCreate
     * reads them.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
        LoginInjector.injectSession(
                instance,
                a.a.d_2.a(
                        appComponent.getLoginManager(),
                        "Cannot return null from a non-@Nullable component method"));
        LoginInjector.injectPresenter(instance, loginPresenterProvider.a());
        return instance;
    }

    public static final class LoginComponentBuilder {
        private LoginModule loginModule;
        private AppComponent appComponent;

        private LoginComponentBuilder() {
        }

        /**
         * Both setters must be called before build. Otherwise build throws IllegalStateException
         * naming the missing part.
         */
        public ActivityInjector build() {
            if (loginModule == null) {
                throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new LoginComponent(this);
        }

        public LoginComponentBuilder setLoginModule(LoginModule loginModule) {
            this.loginModule = a.a.d_2.a(loginModule);
            return this;
        }

        public LoginComponentBuilder setAppComponent(AppComponent appComponent) {
            this.appComponent = a.a.d_2.a(appComponent);
            return this;
        }
    }

    private static class ApiServiceProvider implements javax.a.a_2<TaxiApi> {
        private final AppComponent appComponent;

        ApiServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public TaxiApi a() {
            return provideApiService();
        }

        public TaxiApi provideApiService() {
            return a.a.d_2.a(
                    appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SessionProvider implements javax.a.a_2<LoginManager> {
        private final AppComponent appComponent;

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LoginManager a() {
            return provideSession();
        }

        public LoginManager provideSession() {
            return a.a.d_2.a(
                    appComponent.getLoginManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
