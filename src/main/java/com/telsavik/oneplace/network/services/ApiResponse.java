/*
 * Holds the fields of an error response body, which Gson fills by field name, and turns them into
 * one display string. getDefaultMessage picks its source in a fixed order: the errors object (with
 * message as its first line), else message, else error, else a fixed fallback. isAutoResponse
 * marks an instance built locally rather than parsed.
 */
package com.telsavik.oneplace.network.services;

import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ApiResponse {

    String message;
    String error;
    JsonObject errors;
    boolean isAutoResponse;

    public String getDefaultMessage(){
        if (getErrors()!=null){
            // Example: message "Invalid" with errors {"email":["taken"]} gives the lines "Invalid"
            // and "email : ["taken"]", each ending in \r\n. Each value prints as its JSON text, so
            // arrays keep their brackets and quotes.
            StringBuilder builder = new StringBuilder();
            if (getMessage()!=null){
                builder.append(getMessage());
                builder.append("\r\n");
            }
            Set<Map.Entry<String,JsonElement>> set = getErrors().entrySet();
            for (Map.Entry<String, JsonElement> entry : set) {
                try {
                    builder.append(entry.getKey() + " : " + entry.getValue());
                    builder.append("\r\n");
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            return builder.toString();
        }else if (message!=null){
            return message;
        }else if (error!=null){
            return error;
        }else {
            // Reached only when errors, message and error are all null.
            return "Something went wrong.";
        }
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public JsonObject getErrors() {
        return errors;
    }

    public void setErrors(JsonObject errors) {
        this.errors = errors;
    }

    public boolean isAutoResponse() {
        return isAutoResponse;
    }

    public void setAutoResponse(boolean autoResponse) {
        isAutoResponse = autoResponse;
    }
}
