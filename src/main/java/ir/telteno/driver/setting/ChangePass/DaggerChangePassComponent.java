/*
 * Builds the password-screen injector from a ChangePassModule and the application's AppComponent,
 * then fills a fragment's loginData and presenter. The Builder must receive both parts before
 * build(). initialize then keeps the app component and a memoized provider of the module's
 * fragment. inject sets the session first and then constructs a fresh presenter from the cached
 * fragment, the API service and the login manager.
 */
package ir.telteno.driver.setting.ChangePass;

import ir.telteno.driver.application.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerChangePassComponent implements ChangePassComponent {
    private AppComponent applicationComponent;
    /**
     * Wrapped in DoubleCheck, so the module is asked for its fragment on the first get() and the
     * same instance is returned after that.
     */
    private Provider<ChangePassFragment> fragmentProvider;

    private DaggerChangePassComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call reads the fragment, getApiService() and getLoginManager() again, so every
     * presenter gets whatever these return at that moment.
     */
    private ChangePassPresenter createPresenter() {
        return new ChangePassPresenter(
                fragmentProvider.get(),
                Preconditions.checkNotNull(applicationComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(applicationComponent.getLoginManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private void initialize(final Builder builder) {
        this.applicationComponent = builder.appComponent;
        this.fragmentProvider = DoubleCheck.provider(ChangePassModuleProvideFragmentFactory.create(builder.module));
    }

    /**
     * Each call builds a new presenter, so injecting the same fragment twice replaces both fields.
     */
    @Override
    public void inject(ChangePassFragment changePassFragment) {
        injectFragment(changePassFragment);
    }

    private ChangePassFragment injectFragment(ChangePassFragment instance) {
        // loginData and the presenter's session come from separate getLoginManager() calls.
        ChangePassFragmentInjector.setSession(instance, Preconditions.checkNotNull(applicationComponent.getLoginManager(), "Cannot return null from a non-@Nullable component method"));
        ChangePassFragmentInjector.setPresenter(instance, createPresenter());
        return instance;
    }

    public static final class Builder {
        private ChangePassModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public ChangePassComponent build() {
            // A missing part fails here instead of during injection. For example, leaving out
            // module(...) throws IllegalStateException naming ChangePassModule.
            if (module == null) {
                throw new IllegalStateException(ChangePassModule.class.getCanonicalName()
                        + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerChangePassComponent(this);
        }

        public Builder module(ChangePassModule module) {
            // A null argument fails right away with NullPointerException, so the checks in build()
            // only catch parts that were never set.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
