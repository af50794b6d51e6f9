/*
 * Declares the single injection method that the generated component implements to fill a
 * ChangePassFragment's dependency fields.
 */
package ir.telteno.driver.setting.ChangePass;

public interface ChangePassComponent {
    void inject(ChangePassFragment changePassFragment);
}
