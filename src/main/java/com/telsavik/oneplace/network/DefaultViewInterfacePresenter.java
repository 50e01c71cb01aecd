/*
 * Implements every ViewInterface callback as a no-op. A screen can subclass it and override only
 * the results it handles, such as itemCreated, while loading, errors and the rest stay silent.
 */
package com.telsavik.oneplace.network;

import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.network.services.ApiResponse;

import org.json.JSONObject;

/**
 * A ViewInterface that ignores every callback; screens override the ones they handle.
 */
public class DefaultViewInterfacePresenter<T> implements ViewInterface<T> {
    @Override
    public void showLoading(boolean show) {
    }

    @Override
    public void showPullRefreshLoading(boolean show) {
    }

    @Override
    public void showSnackMessage(String message) {
    }

    @Override
    public void showError(Throwable error, ApiResponse response) {
    }

    @Override
    public void clearInputs() {
    }

    @Override
    public void itemCreated(SuccessResponse<T> response) {
    }

    @Override
    public void itemUpdated(SuccessResponse<T> response) {
    }

    /**
     * Unlike the create and update callbacks, the delete result arrives as a raw JSONObject
     * together with a list position.
     */
    @Override
    public void itemDeleted(int position, JSONObject response) {
    }
}
