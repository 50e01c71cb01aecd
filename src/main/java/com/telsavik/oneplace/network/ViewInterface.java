package com.telsavik.oneplace.network;

import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.network.services.ApiResponse;

import org.json.JSONObject;

/**
 * What a screen offers a presenter: the results of create, update and delete requests, their
 * errors, and the loading state around them.
 */
public interface ViewInterface<T> {
    void showLoading(boolean show);

    void showPullRefreshLoading(boolean show);

    void showSnackMessage(String message);

    void showError(Throwable error, ApiResponse response);

    void clearInputs();

    void itemCreated(SuccessResponse<T> response);

    void itemUpdated(SuccessResponse<T> response);

    void itemDeleted(int position, JSONObject response);
}
