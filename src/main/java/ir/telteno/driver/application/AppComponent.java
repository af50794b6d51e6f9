/*
 * Declares the four objects the application reads from its dependency component; onCreate uses
 * getApiService and getOkHttpClient.
 */
package ir.telteno.driver.application;

import com.squareup.picasso.Picasso;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.api.TaxiApi;

import okhttp3.OkHttpClient;

public interface AppComponent {
    Picasso getPicasso();
    OkHttpClient getOkHttpClient();
    TaxiApi getApiService();
    LoginManager getLoginManager();
}
