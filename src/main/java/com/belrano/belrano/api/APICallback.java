/*
 * Carries the result of one API call back from Retrofit as an APIResult, and holds the last call
 * made so it can be replayed. On success it only hides the progress overlay, and only when
 * showOverlay is set. On failure it also hides the overlay. A 401 status or a message containing
 * "authentication" then goes to api.reLogin with this callback. Any other failure goes to
 * api.showError with either the server's error body or a generic "Unknown Error" result.
 */
package com.belrano.belrano.api;

import com.belrano.belrano.models.APIResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class APICallback<T> implements Callback<APIResult> {

    public API api;
    public String tag;
    public Boolean showOverlay = true;

    /**
     * Both stay null until addCall runs, so Run must follow at least one addCall.
     */
    private Method lastCall;
    private Object[] lastCallParams;

    public APICallback(API api) {
        this.api = api;
    }

    public void addCall(Method method, Object[] params) {
        lastCall = method;
        lastCallParams = params;
    }

    public void Run() {
        try {
            // Reflection failures, including exceptions thrown by the invoked method, are only
            // printed, so the caller of Run sees no error.
            lastCall.invoke(api, lastCallParams);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(APIResult apiResult, Response response) {
        Timber.d("API: Success");

        if (showOverlay) {
            api.hideProgress();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Timber.d("API: Error");

        APIResult result = new APIResult();
        result.error = "Unknown Error";

        if (showOverlay) {
            api.hideProgress();
        }


        if (error == null) {
            api.showError(result);
        }
        else if ((error.getResponse() != null && error.getResponse().getStatus() == 401) || (error.getMessage() != null && error.getMessage().contains("authentication"))) {
            // Session expired: log in again and replay the last call
            api.reLogin(this);
        }
        else if (error.getResponse() != null) {
            try {
                if (error.getBody() != null) {
                    // A body that cannot be cast to APIResult is swallowed, which leaves the
                    // "Unknown Error" default in place.
                    result = (APIResult) error.getBody();
                }
            } catch (Exception e) {}
            api.showError(result);
        }
        else {
            // No response at all, such as a timeout or a refused connection.
            api.showError(result);
        }
    }
}
