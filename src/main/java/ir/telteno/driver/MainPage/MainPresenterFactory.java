/*
 * Produces MainPageController instances by resolving a TaxiApi and a LoginManager from its
 * providers and passing them to MainModule.providePresenter. The factory itself caches nothing;
 * DaggerMainComponent wraps it in DoubleCheck to get a single instance.
 */
package ir.telteno.driver.MainPage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.api.TaxiApi;

public final class MainPresenterFactory implements Factory<MainPageController> {
    private final MainModule module;

    private final javax.inject.Provider<TaxiApi> appDataProvider;

    private final javax.inject.Provider<LoginManager> userDataStoreProvider;

    public MainPresenterFactory(
            MainModule module,
            javax.inject.Provider<TaxiApi> appDataProvider,
            javax.inject.Provider<LoginManager> userDataStoreProvider) {
        this.module = module;
        this.appDataProvider = appDataProvider;
        this.userDataStoreProvider = userDataStoreProvider;
    }

    @Override
    public MainPageController get() {
        // Each get resolves both providers again and asks the module for a new controller.
        return providePresenterFromProviders(module, appDataProvider, userDataStoreProvider);
    }

    public static MainPageController providePresenterFromProviders(
            MainModule instance,
            javax.inject.Provider<TaxiApi> appDataProvider,
            javax.inject.Provider<LoginManager> userDataStoreProvider) {
        // Providers are resolved in argument order: TaxiApi first, then LoginManager.
        return providePresenterInstance(instance, appDataProvider.get(), userDataStoreProvider.get());
    }

    public static MainPresenterFactory create(
            MainModule module,
            javax.inject.Provider<TaxiApi> appDataProvider,
            javax.inject.Provider<LoginManager> userDataStoreProvider) {
        return new MainPresenterFactory(module, appDataProvider, userDataStoreProvider);
    }

    public static MainPageController providePresenterInstance(
            MainModule instance, TaxiApi appData, LoginManager userData) {
        // A null returned by the module fails here with the message shown instead of reaching the
        // activity.
        return Preconditions.checkNotNull(instance.providePresenter(appData, userData), "Cannot return null from a non-@Nullable @Provides method");
    }
}
