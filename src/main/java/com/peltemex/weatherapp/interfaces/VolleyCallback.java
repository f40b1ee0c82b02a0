/*
 * Callback for a request result: the response string on success, an error string on failure.
 */
package com.peltemex.weatherapp.interfaces;

public interface VolleyCallback {
    void onSuccess(String response);
    void onFailure(String error);
}
