/*
 * Callback reporting which alert type was clicked and which action was chosen.
 */
package com.peltemex.weatherapp.interfaces;

import com.peltemex.weatherapp.utils.Constants;

public interface AlertCallback {
    void onAlertClick(Constants.ALERT_TYPE type, Constants.ALERT_ACTION action);
}
