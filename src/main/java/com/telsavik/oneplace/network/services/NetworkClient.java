/*
 * Lazily builds one OkHttp client and one Retrofit and keeps them in static fields, so later calls
 * return the same instances. getRetroClient goes through getRetrofit, which gets its client from
 * getAuthClient. The client adds JSON and authorization headers to each request, logs bodies,
 * caches responses on disk and times out after 30 seconds. Only the context from the call that
 * first builds the client is used; later contexts are ignored while the fields stay set.
 */
package com.telsavik.oneplace.network.services;

import android.content.Context;

import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.network.api.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import config.ApiConstants;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetworkClient {

    public static OkHttpClient client;
    public static Retrofit retrofit;


    public static OkHttpClient getAuthClient(Context context) {

        if (client==null) {
        // 10 * 1024 * 1024 gives 10,485,760 bytes of response cache, kept in a "responses" folder
        // under the app's cache directory.
        long cacheSize = 10 * 1024 * 1024;
        File cacheDirectory = new File(context.getCacheDir(), "responses");
        Cache cache = new Cache(cacheDirectory, cacheSize);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Application interceptors run in the order added. The logging interceptor therefore sees
        // the request before the headers below are added, while the response it logs is the one
        // finally returned.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    // Adds the JSON headers and, when a token is present, the authorization header
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // header replaces any value the caller already set for the same name, so
                        // these two always override per-call values.
                        Request.Builder requestBuilder = request.newBuilder()
                                .header("Content-Type", "application/json")
                                .header("Accept", "application/json")
                                .removeHeader("Pragma");

                        // The token is read on every request rather than when the client is built,
                        // so a token set or cleared later still applies without rebuilding the
                        // client. Example: token type "Bearer" and access token "abc" give "Bearer
                        // abc".
                        if(BoilerplateApplication.getInstance(context).token!=null)
                            requestBuilder.header(ApiConstants.authHeaderName,
                                    BoilerplateApplication.getInstance(context).token.getToken_type()+" "+BoilerplateApplication.getInstance(context).token.getAccess_token());

                        Request newRequest = requestBuilder.build();
                        Response response =  chain.proceed(newRequest);
                        return response;
                    }
                });

        // The same 30-second limit applies separately to connecting, writing and reading.
        client = clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(cache)
                .build();
        }
        return client;
    }


    static public ApiInterface getRetroClient(Context context) {
        return getRetrofit(context).create(ApiInterface.class);
    }

    public static Retrofit getRetrofit(Context context) {
        if (retrofit == null) {

            Gson gson = new GsonBuilder()
                    .setLenient()
                    .serializeNulls()
                    .create();

            // Retrofit tries converters in the order added: scalars handles String and primitive
            // bodies, and anything else falls through to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConstants.baseUrl)
                    .client(getAuthClient(context))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

}
