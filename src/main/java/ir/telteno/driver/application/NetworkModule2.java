package ir.telteno.driver.application;

import ir.telteno.driver.api.TaxiApi;
import ir.telteno.driver.api.TravelTypeAdapter;

import okhttp3.x;

public  class NetworkModule2{
    public TaxiApi provideTaxiApi(d.n retrofit) {
        return retrofit.a(TaxiApi.class);
    }

    public com.google.a.f provideGson() {
        com.google.a.g gsonBuilder = new com.google.a.g();
        gsonBuilder.a(org.joda.time.DateTime.class, new TravelTypeAdapter());
        return gsonBuilder.a();
    }

    /**
     * The base URL is read from teltenoPartnerApplication.serverUrl when this runs, so the API
     * shares the socket's address.
     */
    public d.n provideRetrofit(x okHttpClient, com.google.a.f gson) {
        return new d.n
                .a_2()
                .a(d.b.a.a_2.a(gson))
                .a(d.a.a.h.a())

                .a(okHttpClient)
                .a(teltenoPartnerApplication.serverUrl)
                .a();
    }

}
