package ir.telteno.driver.setting.ChangePass;

/**
 * Every path through this factory, a(), provideFragment() and the static variants, ends in the
 * module's provideFragment().
 */
public final class ChangePassModuleProvideFragmentFactory implements a.a.b_2<ChangePassFragment> {
    private final ChangePassModule module;

    public ChangePassModuleProvideFragmentFactory(ChangePassModule module) {
        this.module = module;
    }

    @Override
    public ChangePassFragment a() {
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
        return a.a.d_2.a(instance.provideFragment(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
