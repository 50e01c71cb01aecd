/*
 * Builds a new OkHttp client and a new Retrofit on every call, keeping nothing between calls. The
 * client logs full request and response bodies. The Retrofit uses the ApiConstants base URL,
 * lenient Gson and RxJava2 call adapters. getRetrofit calls getClient itself, so each Retrofit
 * gets its own client, and subclasses such as ApiService change the base URL through newBuilder.
 */
package com.telsavik.oneplace.network.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import config.ApiConstants;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseService {

    public OkHttpClient getClient(){
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .build();
        return client;
    }

    public Retrofit getRetrofit(){
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.baseUrl)
                .client(getClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

}
