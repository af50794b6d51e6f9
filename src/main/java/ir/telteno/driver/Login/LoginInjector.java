/*
 * Static setters that write the session and presenter into LoginActivity's package-visible fields;
 * LoginComponent calls both during inject.
 */
package ir.telteno.driver.Login;

public final class LoginInjector {

    public static void injectSession(LoginActivity instance, LoginManager session) {
        instance.session = session;
    }

    public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
