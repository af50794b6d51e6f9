/*
 * Adapts ChangePassModule to Dagger's Factory interface. The component wraps the instance from
 * create() in DoubleCheck, so get() is reached once per component. A null fragment from the module
 * is rejected instead of being returned.
 */
package ir.telteno.driver.setting.ChangePass;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Every path through this factory, get(), provideFragment() and the static variants, ends in the
 * module's provideFragment().
 */
public final class ChangePassModuleProvideFragmentFactory implements Factory<ChangePassFragment> {
    private final ChangePassModule module;

    public ChangePassModuleProvideFragmentFactory(ChangePassModule module) {
        this.module = module;
    }

    @Override
    public ChangePassFragment get() {
        return provideFragment();
    }

    public ChangePassFragment provideFragment() {
        return provideFragment(module);
    }

    public static ChangePassFragment provideFragment(ChangePassModule instance) {
        return proxyProvideFragment(instance);
    }

    public static ChangePassModuleProvideFragmentFactory create(ChangePassModule module) {
        return new ChangePassModuleProvideFragmentFactory(module);
    }

    public static ChangePassFragment proxyProvideFragment(ChangePassModule instance) {
        // The module accepts a null fragment in its constructor, and such a module makes this call
        // throw NullPointerException with the given message.
        return Preconditions.checkNotNull(instance.provideFragment(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
