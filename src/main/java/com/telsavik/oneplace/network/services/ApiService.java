package com.telsavik.oneplace.network.services;

import com.telsavik.oneplace.network.api.ApiInterface;

public class ApiService extends BaseService {

    /**
     * Each call builds a new Retrofit and a new client through BaseService, pointed at the url.
     */
    public ApiInterface getApiInterface(String url) {
        return getRetrofit().newBuilder().baseUrl(url).build().create(ApiInterface.class);
    }
}
