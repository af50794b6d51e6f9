/*
 * Builds the Retrofit client behind TaxiApi. provideGson makes a Gson that reads Joda DateTime
 * fields through TravelTypeAdapter, and provideRetrofit combines that Gson with the given OkHttp
 * client and the RxJava2 call adapter. provideTaxiApi then creates the interface from the
 * resulting Retrofit.
 */
package ir.telteno.driver.application;

import ir.telteno.driver.api.TaxiApi;
import ir.telteno.driver.api.TravelTypeAdapter;

import okhttp3.OkHttpClient;

public  class RetrofitModule{
    public TaxiApi provideTaxiApi(retrofit2.Retrofit retrofit) {
        return retrofit.create(TaxiApi.class);
    }

    public com.google.gson.Gson provideGson() {
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        // Every DateTime field goes through this adapter, so TravelListResponse's created_at
        // arrives as a DateTime.
        gsonBuilder.registerTypeAdapter(org.joda.time.DateTime.class, new TravelTypeAdapter());
        return gsonBuilder.create();
    }

    /**
     * The base URL is read from teltenoPartnerApplication.serverUrl when this runs, so the API
     * shares the socket's address.
     */
    public retrofit2.Retrofit provideRetrofit(OkHttpClient okHttpClient, com.google.gson.Gson gson) {
        // The RxJava2 adapter lets TaxiApi methods return Rx streams, which TravelListFragment
        // schedules and subscribes to.
        return new retrofit2.Retrofit
                .Builder()
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())

                .client(okHttpClient)
                .baseUrl(teltenoPartnerApplication.serverUrl)
                .build();
    }

}
