package ir.telteno.driver.setting.MyBank;

/**
 * A dagger module for the given fragment
 */
public class MyBankModule {

    private final MyBankFragment fragment;


    /**
     * Holds the fragment to be injected. A null fragment is rejected only when it is provided, not
     * here.
     */
    public MyBankModule(MyBankFragment fragment) {
        this.fragment = fragment;
    }

    public MyBankFragment getFragment() {
        return fragment;
    }


}
