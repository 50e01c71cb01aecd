package com.telsavik.oneplace.data.model.response;

/**
 * The answer to a create, update or other action: {"message":"..","data":{..}}; data may be
 * absent.
 */
public class SuccessResponse<T> {

    private String message;
    private T data;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
