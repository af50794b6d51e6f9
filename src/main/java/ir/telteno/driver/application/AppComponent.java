package ir.telteno.driver.application;

import com.squareup.picasso.t;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.api.TaxiApi;

import okhttp3.x;

/**
 * onCreate takes the client and the API service from this component.
 */
public interface AppComponent {
    t getPicasso();
    x getOkHttpClient();
    TaxiApi getApiService();
    LoginManager getLoginManager();
}
