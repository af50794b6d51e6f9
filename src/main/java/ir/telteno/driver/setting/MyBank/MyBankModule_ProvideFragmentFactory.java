/*
 * Supplies the fragment held by a MyBankModule; the component wraps this factory in DoubleCheck.
 * get, provideFragment and providesFragment all lead to providesFragmentChecked, which throws
 * NullPointerException if the module returns null.
 */
package ir.telteno.driver.setting.MyBank;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyBankModule_ProvideFragmentFactory
    implements Factory<MyBankFragment> {
  private final MyBankModule module;

  public MyBankModule_ProvideFragmentFactory(MyBankModule module) {
    this.module = module;
  }

  @Override
  public MyBankFragment get() {
    return provideFragment();
  }

  public MyBankFragment provideFragment() {
    return providesFragment(module);
  }

  public static MyBankFragment providesFragment(MyBankModule instance) {
    return providesFragmentChecked(instance);
  }

  /**
   * Only captures the module; nothing is read until get() is called.
   */
  public static MyBankModule_ProvideFragmentFactory create(MyBankModule module) {
    return new MyBankModule_ProvideFragmentFactory(module);
  }

  public static MyBankFragment providesFragmentChecked(MyBankModule instance) {
    return Preconditions.checkNotNull(
        instance.getFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
