/*
 * The contract for filling in LoginActivity's injected fields; LoginComponent implements it.
 */
package ir.telteno.driver.Login;

public interface ActivityInjector {
    void inject(LoginActivity activity);
}
