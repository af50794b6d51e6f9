/*
 * Wires a MyBankFragment's dependencies. The Builder takes a MyBankModule and an AppComponent, and
 * build() refuses to proceed if either is missing. inject() then fills the fragment's userInfo,
 * picasso and repository fields through MyBankFragmentFields. The fragment comes from the module
 * and is memoized by DoubleCheck, so every repository this component builds gets the same
 * instance. The API service, login manager and Picasso are fetched from the app component again on
 * each injection.
 */
package ir.telteno.driver.setting.MyBank;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import ir.telteno.driver.application.AppComponent;

import javax.inject.Provider;

public final class DaggerMyBankComponent implements MyBankComponent {
  private AppComponent appComponent;

  /**
   * Wrapped in DoubleCheck, so the module's getFragment() runs at most once per component
   * instance.
   */
  private Provider<MyBankFragment> fragmentProvider;

  private DaggerMyBankComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new repository on each call. It receives the module's fragment plus getApiService()
   * and getLoginManager() from the app component. A null from either getter throws
   * NullPointerException.
   */
  private MyBankRepository provideRepository() {
    return new MyBankRepository(
        fragmentProvider.get(),
        Preconditions.checkNotNull(
            appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getLoginManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Runs once from the constructor. The factory only captures the module, so getFragment() is not
   * called until the first fragmentProvider.get().
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;

    this.fragmentProvider =
        DoubleCheck.provider(MyBankModule_ProvideFragmentFactory.create(builder.module));
  }

  @Override
  public void inject(MyBankFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * Fields are set in order: userInfo, picasso, repository. A null from a later app getter throws
   * NullPointerException after the earlier fields are already written.
   */
  private MyBankFragment injectFragment(MyBankFragment instance) {
    MyBankFragmentFields.setUserInfo(
        instance,
        Preconditions.checkNotNull(
            appComponent.getLoginManager(), "Cannot return null from a non-@Nullable component method"));
    MyBankFragmentFields.setPicasso(
        instance,
        Preconditions.checkNotNull(
            appComponent.getPicasso(), "Cannot return null from a non-@Nullable component method"));
    MyBankFragmentFields.setRepository(instance, provideRepository());
    return instance;
  }

  public static final class Builder {
    private MyBankModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both checks are needed because the setters only reject null arguments; they cannot tell
     * whether they were called at all. A missing input throws IllegalStateException naming its
     * type.
     */
    public MyBankComponent build() {
      if (module == null) {
        throw new IllegalStateException(MyBankModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyBankComponent(this);
    }

    public Builder setModule(MyBankModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
