/*
 * Holds a data string and a success flag. With no @SerializedName, Gson matches the JSON keys data
 * and success.
 */
package com.telsavik.oneplace.data.model.other;

public class SuccessData {
    String data;
    Boolean success;

    public String getData () {
        return data;
    }

    public Boolean getSuccess () {return success; }

    public void setData (String data) {
        this.data = data;
    }

    public void setSuccess (Boolean status) {this.success = status;}
}
