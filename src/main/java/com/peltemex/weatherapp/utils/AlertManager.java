/*
 * Builds and shows the app's modal alert dialogs from one Context. Each dialog is kept in its own
 * field, built on first use and shown again on later calls. The location-enable, location-select
 * and disable-back dialogs report button presses to an AlertCallback as an ALERT_TYPE and
 * ALERT_ACTION pair. The save-location dialog only closes itself. The no-internet dialog is
 * instead rebuilt on every call and can be closed from code with dismissNoInternetDialog.
 */
package com.peltemex.weatherapp.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.interfaces.AlertCallback;

public class AlertManager {
    /**
     * Every builder and string lookup below goes through this Context.
     */
    private Context mContext = null;
    /**
     * Each dialog field starts null, meaning not built yet, and once built holds the same dialog
     * for later calls.
     */
    private AlertDialog dialogLocationEnable = null;
    private AlertDialog dialogSaveLocationDisabled = null;
    private AlertDialog dialogLocationSelect = null;
    private AlertDialog dialogDisableBack = null;
    private AlertDialog dialogInternet = null;

    public AlertManager(Context context) {
        this.mContext = context;
    }

    //location enable alert
    public void showLocationEnableDialog(final AlertCallback alertCallback) {
        // Returning while the dialog is up stops repeated calls from stacking. A button press
        // dismisses an AlertDialog, so a later call shows the cached dialog again.
        if ((dialogLocationEnable != null) && (dialogLocationEnable.isShowing())) {
            return;
        }
        // The callback captured here stays wired to this dialog for its whole life. Callbacks
        // passed on later calls are not attached.
        if (dialogLocationEnable == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getString(R.string.location_enable_dialog_title));
            builder.setMessage(mContext.getString(R.string.location_enable_dialog_message));
            // Non-cancelable means back presses and taps outside do nothing, so the dialog closes
            // only through one of its buttons, and each button reports to the callback.
            builder.setCancelable(false);
            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    alertCallback.onAlertClick(Constants.ALERT_TYPE.LOCATION_ENABLE, Constants.ALERT_ACTION.OK);

                }
            });
            builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    alertCallback.onAlertClick(Constants.ALERT_TYPE.LOCATION_ENABLE, Constants.ALERT_ACTION.CANCEL);

                }
            });
            dialogLocationEnable = builder.create();
            dialogLocationEnable.show();
        } else {
            dialogLocationEnable.show();
        }
    }

    //save location disabled alert
    public void showSaveLocationDisabledDialog(int reason) {
        if ((dialogSaveLocationDisabled != null) && (dialogSaveLocationDisabled.isShowing())) {
            return;
        }
        if (dialogSaveLocationDisabled == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getString(R.string.cannot_add_location_title));
            // The reason picks the message. Only SAVE_LOCATION_LIMIT_EXCEEDED and
            // SAVE_LOCATION_ALREADY_ADDED set one.
            if (reason == Constants.SAVE_LOCATION_LIMIT_EXCEEDED) {
                builder.setMessage(mContext.getString(R.string.cannot_add_location_limit_exceeded_message));
            } else if (reason == Constants.SAVE_LOCATION_ALREADY_ADDED) {
                builder.setMessage(mContext.getString(R.string.cannot_add_location_already_saved__message));
            }
            builder.setCancelable(false);
            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Nothing is reported back here; OK only closes the dialog.
                    dialogInterface.dismiss();
                }
            });
            dialogSaveLocationDisabled = builder.create();
            dialogSaveLocationDisabled.show();
        } else {
            // The cached dialog is reused, so its message is swapped to match this reason. A
            // reason matching neither constant keeps the message set on the earlier call.
            if (reason == Constants.SAVE_LOCATION_LIMIT_EXCEEDED) {
                dialogSaveLocationDisabled.setMessage(mContext.getString(R.string.cannot_add_location_limit_exceeded_message));
            } else if (reason == Constants.SAVE_LOCATION_ALREADY_ADDED) {
                dialogSaveLocationDisabled.setMessage(mContext.getString(R.string.cannot_add_location_already_saved__message));
            }
            dialogSaveLocationDisabled.show();
        }
    }

    //location select alert
    public void showLocationSelectDialog(final AlertCallback alertCallback) {
        if ((dialogLocationSelect != null) && (dialogLocationSelect.isShowing())) {
            return;
        }
        if (dialogLocationSelect == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getString(R.string.location_select_dialog_title));
            builder.setMessage(mContext.getString(R.string.location_select_dialog_message));
            builder.setCancelable(false);
            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    alertCallback.onAlertClick(Constants.ALERT_TYPE.LOCATION_SELECT, Constants.ALERT_ACTION.OK);
                }
            });
            builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    alertCallback.onAlertClick(Constants.ALERT_TYPE.LOCATION_SELECT, Constants.ALERT_ACTION.CANCEL);
                }
            });
            dialogLocationSelect = builder.create();
            dialogLocationSelect.show();
        } else {
            dialogLocationSelect.show();
        }
    }

    //disable back alert
    public void showDisableBackDialog(final AlertCallback alertCallback) {
        if ((dialogDisableBack != null) && (dialogDisableBack.isShowing())) {
            return;
        }
        if (dialogDisableBack == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getString(R.string.disable_back_dialog_title));
            builder.setMessage(mContext.getString(R.string.disable_back_dialog_message));
            builder.setCancelable(false);
            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    alertCallback.onAlertClick(Constants.ALERT_TYPE.DISABLE_BACK, Constants.ALERT_ACTION.OK);
                }
            });
            // This button is labelled exit but reports ALERT_ACTION.CANCEL, leaving the callback
            // to decide what exiting means.
            builder.setNegativeButton(mContext.getString(R.string.exit_app), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    alertCallback.onAlertClick(Constants.ALERT_TYPE.DISABLE_BACK, Constants.ALERT_ACTION.CANCEL);
                }
            });
            dialogDisableBack = builder.create();
            dialogDisableBack.show();
        } else {
            dialogDisableBack.show();
        }
    }

    //no internet alert
    public void showNoInternetDialog(final AlertCallback alertCallback) {
        // Unlike the other dialogs, this one is rebuilt on every call after any earlier instance
        // is closed. That way the newest callback is the one wired in, and at most one copy from
        // this manager is showing.
        if (dialogInternet != null) {
            dialogInternet.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.no_internet_title));
        builder.setMessage(mContext.getString(R.string.no_internet_message));
        builder.setCancelable(false);
        // The retry button reports ALERT_ACTION.OK, and the exit button below reports CANCEL.
        builder.setPositiveButton(mContext.getString(R.string.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                alertCallback.onAlertClick(Constants.ALERT_TYPE.INTERNET, Constants.ALERT_ACTION.OK);
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.exit_app), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                alertCallback.onAlertClick(Constants.ALERT_TYPE.INTERNET, Constants.ALERT_ACTION.CANCEL);
            }
        });
        dialogInternet = builder.create();
        dialogInternet.show();
    }

    //dismiss internet alert
    public void dismissNoInternetDialog() {
        // Does nothing when the dialog was never built or is already closed.
        if ((dialogInternet != null) && (dialogInternet.isShowing())) {
            dialogInternet.dismiss();
        }
    }

}
