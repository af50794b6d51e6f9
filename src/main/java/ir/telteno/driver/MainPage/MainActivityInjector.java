/*
 * Static setters that assign a Picasso, a LoginManager and a MainPageController directly into
 * MainActivity's fields; DaggerMainComponent calls them in that order during inject.
 */
package ir.telteno.driver.MainPage;

import com.squareup.picasso.Picasso;

import ir.telteno.driver.Login.LoginManager;

public final class MainActivityInjector {

    public static void setPicasso(MainActivity instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static void setUserDataStore(MainActivity instance, LoginManager loginManager) {
        instance.loginManager = loginManager;
    }

    public static void setPresenter(MainActivity instance, MainPageController presenter) {
        instance.presenter = presenter;
    }
}
