/*
 * Feeds ResponseObserver.onError with Retrofit HTTP errors and an IOException and checks the
 * ApiResponse it passes on. A JSON body with a message or error is used as sent. Anything else
 * gets a generic response flagged by isAutoResponse.
 */
package com.telsavik.oneplace.network.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ResponseObserverTest {
    /**
     * Holds the response from the latest onError, since each call replaces it.
     */
    private ApiResponse received;

    private final ResponseObserver<Object> observer = new ResponseObserver<Object>() {
        @Override
        public void onNextVerified(Object o) {
        }

        @Override
        public void onErrorVerified(Throwable e, ApiResponse apiResponse) {
            received = apiResponse;
        }
    };

    private static HttpException httpError(int code, String body) {
        // Builds the HttpException Retrofit raises for a non-2xx response carrying this JSON body.
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.get("application/json"), body)));
    }

    @Test
    public void serverErrorBodyReachesTheObserverWithItsMessages() {
        observer.onError(httpError(422, "{\"message\":\"The given data was invalid.\",\"errors\":{\"name\":[\"The name field is required.\"]}}"));
        assertFalse(received.isAutoResponse());
        assertEquals("The given data was invalid.", received.getMessage());
        // The default message is the message, then each error field as "key : JSON array", each
        // line ended by CRLF.
        assertEquals("The given data was invalid.\r\nname : [\"The name field is required.\"]\r\n", received.getDefaultMessage());

        observer.onError(httpError(401, "{\"error\":\"invalid_request\"}"));
        // A body with only an error field uses that text as its default message.
        assertEquals("invalid_request", received.getDefaultMessage());
    }

    @Test
    public void errorsWithoutAServerMessageGetTheGenericResponse() {
        // A body that is not JSON falls back to the generic response.
        observer.onError(httpError(502, "<html>Bad Gateway</html>"));
        assertTrue(received.isAutoResponse());
        assertEquals("Something went wrong", received.getDefaultMessage());

        observer.onError(new IOException("connection refused"));
        assertTrue(received.isAutoResponse());
        assertEquals("Something went wrong", received.getMessage());

        // An ApiResponse parsed from an empty object has its own default, which ends with a
        // period, unlike the observer's generic message.
        assertEquals("Something went wrong.", new Gson().fromJson("{}", ApiResponse.class).getDefaultMessage());
    }
}
