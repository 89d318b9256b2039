package com.bravevel.webservice;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The portal's API over Retrofit and Gson. The base URL is the system property "portal.url",
 * so runs and tests point it at another portal; by default it is the channel's portal.
 */
public class RestClient {

    private static final String BASE_URL = "http://admango.cdn.mangomolo.com/analytics/";

    private static String baseUrl;
    private static API apiService;

    public static synchronized API getApiService() {
        String url = System.getProperty("portal.url", BASE_URL);
        if (apiService == null || !url.equals(baseUrl)) {
            baseUrl = url;
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(API.class);
        }
        return apiService;
    }
}
