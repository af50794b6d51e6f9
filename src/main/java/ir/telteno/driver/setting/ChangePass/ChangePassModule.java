/*
 * Holds the fragment given at construction and returns that same instance from each
 * provideFragment call.
 */
package ir.telteno.driver.setting.ChangePass;

public class ChangePassModule {
    private final ChangePassFragment fragment;

    public ChangePassModule(ChangePassFragment fragment) {
        this.fragment = fragment;
    }

    public ChangePassFragment provideFragment() {
        return fragment;
    }
}
