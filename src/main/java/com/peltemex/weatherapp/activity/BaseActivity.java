/*
 * Adds a helper that shows or hides the action bar's up arrow, and makes that arrow act as the
 * back key.
 */
package com.peltemex.weatherapp.activity;

import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.peltemex.utilities.UtilitiesBaseActivity;

/**
 * Base of the app's activities; each layout's root is R.id.root_view.
 */
public class BaseActivity extends UtilitiesBaseActivity {
    ViewGroup rootView;

    protected void enableBackButton() {
        setBackButton(true);
    }

    protected void disableBackButton() {
        setBackButton(false);
    }

    private void setBackButton(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        // Does nothing when the activity has no support action bar.
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Returning true ends handling of the item here.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
