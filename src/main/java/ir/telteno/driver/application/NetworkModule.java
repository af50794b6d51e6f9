/*
 * Builds the HTTP stack: a 10 MB disk cache in the app's cache directory, a logging interceptor,
 * and OkHttp clients with fixed timeouts. One client is set up to trust only the certificate
 * bundled as a raw resource. On that path, provideTrustManager produces an X509TrustManager, which
 * feeds provideSslSocketFactory, and both then go into the OkHttpClient builder together. The
 * module also creates the LoginManager.
 */
package ir.telteno.driver.application;

import android.content.Context;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.R;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class NetworkModule {
    public HttpLoggingInterceptor provideLoggingInterceptor() {
        // Lines go to a Logger whose log() does nothing, so the BASIC request and response lines
        // are formed but never written anywhere.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new
                HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String s) {
                        // log output is discarded
                    }
                });
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return logging;
    }

    public Cache provideCache(File cacheDir) {
        // 1 * 1000 * 1000 * 10 evaluates to 10,000,000 bytes, the size OkHttp lets the cache reach
        // before it evicts entries.
        return new okhttp3.Cache(cacheDir, 1 * 1000 * 1000 * 10/*10 MB*/);
    }

    public File provideCacheDirectory(Context context) {
        return new File(context.getCacheDir(), "okhttp_cache");
    }

    public LoginManager provideLoginManager(Context context) {
        return new LoginManager(context);
    }

    public X509TrustManager provideTrustManager(Context context) throws CertificateException,
            IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {

        // Certificate authority
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // Reads the certificate from the raw resource ssl_certificate; a malformed file throws
        // CertificateException.
        Certificate ca = cf.generateCertificate(context.getResources().openRawResource(R.raw
                .ssl_certificate));

        // Creating a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // load(null, null) initializes an empty in-memory store, since entries can't be added to
        // an unloaded KeyStore. The store then holds only the bundled certificate, under the alias
        // ca.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Creating a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);
        // The factory returns its managers as an array; this takes the first one and relies on it
        // being an X509TrustManager, as the cast requires.
        return (X509TrustManager) tmf.getTrustManagers()[0];
    }

    //use just to create the okhttpclient
    public SSLSocketFactory provideSslSocketFactory(X509TrustManager tm) throws
            NoSuchAlgorithmException,
            KeyManagementException {
        // Creating an SSLSocketFactory that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("SSL");
        // Only the trust managers are given; passing null for key managers and SecureRandom leaves
        // those to the provider's defaults.
        sslContext.init(null, new TrustManager[] { tm }, null);
        return sslContext.getSocketFactory();
    }

    public OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor, Context context,
                                                             Cache cache) {
        SSLSocketFactory sslSocketFactory = null;
        X509TrustManager nullableTrustManager = null;

        // Any exception from the certificate chain is printed and dropped. The builder below then
        // receives whichever of the two values were set before the failure.
        try {
            nullableTrustManager = provideTrustManager(context);
            sslSocketFactory = provideSslSocketFactory(nullableTrustManager);
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return new OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .sslSocketFactory(sslSocketFactory, nullableTrustManager)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // the certificate must be issued for this host name
                        return okhttp3.internal.tls.OkHostnameVerifier.INSTANCE.verify(hostname, session);
                    }
                })
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .cache(cache)
                .build();
    }

    /**
     * Same timeouts and cache, but no interceptor, custom TLS settings or hostname verifier, so
     * OkHttp's defaults apply to those.
     */
    public OkHttpClient provideOkHttpClientWithoutSsl(Context context, Cache cache) {
        return new OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .cache(cache)
                .build();
    }

}
