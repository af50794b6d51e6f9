/*
 * Builds the main-page dependency graph. The builder must receive a MainModule and an
 * AppComponent, then initialize creates providers that pull TaxiApi and LoginManager out of the
 * AppComponent and feeds them to MainPresenterFactory. The factory is wrapped in DoubleCheck, so
 * one MainPageController is created per component instance. inject hands a Picasso, a LoginManager
 * and that controller to MainActivity through MainActivityInjector's static setters.
 */
package ir.telteno.driver.MainPage;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.api.TaxiApi;
import ir.telteno.driver.application.AppComponent;

public final class DaggerMainComponent implements MainComponent {
    private AppComponent appComponent;

    private javax.inject.Provider<MainPageController> presenterProvider;

    private AppDataProvider appDataProvider;

    private UserDataStoreProvider userDataStoreProvider;

    /**
     * Only reachable through build(), which has already checked that both builder fields are set.
     */
    private DaggerMainComponent(DaggerMainComponentBuilder builder) {

        initialize(builder);
    }

    public static DaggerMainComponentBuilder builder() {
        return new DaggerMainComponentBuilder();
    }

    private void initialize(final DaggerMainComponentBuilder builder) {

        this.appComponent = builder.appComponent;
        this.appDataProvider = new AppDataProvider(builder.appComponent);
        this.userDataStoreProvider = new UserDataStoreProvider(builder.appComponent);
        // DoubleCheck caches the first controller it gets, so repeated inject calls on this
        // component share it, and the two lookup providers are queried only once to build it.
        this.presenterProvider =
                DoubleCheck.provider(
                        MainPresenterFactory.create(
                                builder.mainModule, appDataProvider, userDataStoreProvider));
    }

    @Override
    public void inject(MainActivity activity) {
        injectMainActivity(activity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
        // Picasso and LoginManager are taken straight from appComponent on every inject rather
        // than through the providers; a null from either fails with the message shown.
        MainActivityInjector.setPicasso(
                instance, Preconditions.checkNotNull(appComponent.getPicasso(), "Cannot return null from a non-@Nullable component method"));
        MainActivityInjector.setUserDataStore(
                instance,
                Preconditions.checkNotNull(appComponent.getLoginManager(), "Cannot return null from a non-@Nullable component method"));
        // The first call builds the controller with the activity held by the MainModule given to
        // the builder, which need not be the instance being injected.
        MainActivityInjector.setPresenter(instance, presenterProvider.get());
        return instance;
    }

    public static final class DaggerMainComponentBuilder {
        private MainModule mainModule;

        private AppComponent appComponent;

        private DaggerMainComponentBuilder() {
        }

        /**
         * mainModule is checked before appComponent, so when both are missing the error names
         * MainModule.
         */
        public MainComponent build() {
            if (mainModule == null) {
                throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMainComponent(this);
        }

        /**
         * A null module is rejected here, when it is set, rather than later in build.
         */
        public DaggerMainComponentBuilder mainModule(MainModule mainModule) {
            this.mainModule = Preconditions.checkNotNull(mainModule);
            return this;
        }

        public DaggerMainComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Looks the LoginManager up again on each get and keeps no copy of its own.
     */
    private static class UserDataStoreProvider implements javax.inject.Provider<LoginManager> {
        private final AppComponent appComponent;

        UserDataStoreProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LoginManager get() {
            return Preconditions.checkNotNull(
                    appComponent.getLoginManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern for TaxiApi, taken from appComponent.getApiService() on each get.
     */
    private static class AppDataProvider implements javax.inject.Provider<TaxiApi> {
        private final AppComponent appComponent;

        AppDataProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public TaxiApi get() {
            return Preconditions.checkNotNull(
                    appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
