/*
 * Declares the single injection entry point, which MyBankFragment calls from onAttach.
 */
package ir.telteno.driver.setting.MyBank;

public interface MyBankComponent {
    void inject(MyBankFragment fragment);
}
