/*
 * Hands out Retrofit service proxies with Gson and RxJava2 support; one Retrofit and its OkHttp
 * client serve a base URL and are rebuilt when that URL changes.
 */
package com.cyretor.security_guard_android.network;

import com.cyretor.security_guard_android.constant.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the REST services on one cached Retrofit. The base URL is ApiConfig.SERVER_URL unless the
 * system property {@code security_guard.server_url} names another.
 */
public class ApiClient {

    public static final String SERVER_URL_PROPERTY = "security_guard.server_url";

    private static Retrofit retrofit;
    private static String retrofitUrl;

    /**
     * synchronized keeps two threads from building the instances at the same time.
     */
    public static synchronized <T> T create(Class<T> service) {
        // The property is read on every call, so setting it redirects the next service created,
        // while services already created keep the old URL.
        String url = System.getProperty(SERVER_URL_PROPERTY, ApiConfig.SERVER_URL);
        if (retrofit == null || !url.equals(retrofitUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Retrofit rejects a base URL whose path does not end in a slash, so an overriding
            // property must end in one too.
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitUrl = url;
        }
        return retrofit.create(service);
    }
}
