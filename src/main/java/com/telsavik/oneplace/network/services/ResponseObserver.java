/*
 * Base observer for API streams: it forwards each item to onNextVerified and turns an error into
 * an onErrorVerified call with an ApiResponse. For an HTTP error whose body mentions "message" or
 * "error", the body is parsed into ApiResponse. Otherwise, or when reading or parsing fails, a
 * locally built response flagged isAutoResponse with a generic message is sent. Subclasses
 * implement the two verified callbacks; onComplete does nothing.
 */
package com.telsavik.oneplace.network.services;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;

import retrofit2.HttpException;

import app.util2.StringUtils;

public abstract class ResponseObserver<T> extends DisposableObserver<T> {
    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        boolean isAutoResponse = true;
        if (e instanceof HttpException) {
                if (e != null) {
                try {
                    // string() reads the whole error body and closes it, so it can be read only
                    // once here.
                    String resoponse = ((HttpException) e).response().errorBody().string();
                    Log.d("Response", "ResponseMessage " + resoponse);
                    // This is a plain substring match anywhere in the text, so a key like "errors"
                    // also passes. An HTML error page without either word goes to the fallback.
                    if (resoponse != null && (StringUtils.containsIgnoreCase(resoponse, "message") || StringUtils.containsIgnoreCase(resoponse, "error"))) {
                        ApiResponse apiResponse = new Gson().fromJson(resoponse, ApiResponse.class);
                        // Cleared only after parsing succeeds, so a JsonParseException leaves it
                        // true and the fallback below still runs.
                        isAutoResponse = false;
                        onErrorVerified(e,apiResponse);
                    }
                } catch (IOException exception) {
                    exception.printStackTrace();
                } catch (JsonParseException exception) {
                    exception.printStackTrace();
                }
            }
        }
        if (isAutoResponse){
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.setAutoResponse(true);
            apiResponse.setMessage("Something went wrong");
            onErrorVerified(e,apiResponse);
        }
    }

    @Override
    public void onNext(T t) {
        onNextVerified(t);
    }

    public abstract void onNextVerified(T t);

    public abstract void onErrorVerified(Throwable e, ApiResponse apiResponse);

    private void parseErrors() {

    }

}
