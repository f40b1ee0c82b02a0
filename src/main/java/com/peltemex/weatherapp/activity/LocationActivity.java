/*
 * Lets the user pick a weather location and returns it to the calling activity as a result.
 * Selecting a saved location from the embedded LocationFragment or picking a new place through the
 * Places autocomplete fragment both end with setResult and finish. A new place is saved through
 * DatabaseHelper only when there is room and it is not a duplicate; otherwise an AlertManager
 * dialog explains why. A Google API client with location services is connected while the activity
 * is resumed and disconnected on pause. Back handling closes the action-bar search first and, when
 * the launch intent asks for it, shows a dialog whose cancel action returns an exit result.
 */
package com.peltemex.weatherapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.adapters.LocationsRecycleAdapter;
import com.peltemex.weatherapp.datamodel.WeatherStation;
import com.peltemex.weatherapp.fragments.LocationFragment;
import com.peltemex.weatherapp.interfaces.AlertCallback;
import com.peltemex.weatherapp.utils.AlertManager;
import com.peltemex.weatherapp.utils.Constants;
import com.peltemex.weatherapp.utils.DatabaseHelper;

import java.util.Arrays;

/**
 * Acts as its own Google API connection listener and as the AlertCallback given to the
 * disable-back dialog.
 */
public class LocationActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, AlertCallback {
    private static String TAG = LocationActivity.class.getName();
    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(new LatLng(0, 0), new LatLng(0, 0));

    /**
     * Created in onCreate, connected in onResume and disconnected in onPause; its callbacks only
     * log.
     */
    protected GoogleApiClient mGoogleApiClient;
    private Paint paint = new Paint();
    private LinearLayoutManager mLinearLayoutManager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private int edit_position;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MenuItem mSearchAction;
    /**
     * Toggled only by handleMenuSearch; while true, the back key closes the search instead of
     * leaving.
     */
    private boolean isSearchOpened = false;
    /**
     * Set from whether the launch intent has "key_disable_back" at all; the extra's value is
     * ignored.
     */
    private boolean disableBack = false;
    private LocationFragment locationFragment;
    private EditText edtPlaces;
    InputMethodManager imm;
    /**
     * Created lazily on the first save-location error and reused afterwards.
     */
    private AlertManager alertManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is built before any view work so that onResume can always call it without a
        // null check.
        buildGoogleApiClient();
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        toolbar.setBackgroundResource(R.drawable.rectangle);
        toolbar.setTitle(R.string.locations);
        setSupportActionBar(toolbar);
        getBackStatus();
        setupAutocompleteSupportFragment();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Saved-location clicks finish this activity only when the layout's fragment is a
        // LocationFragment.
        if (fragment != null && fragment instanceof LocationFragment) {
            locationFragment = (LocationFragment) fragment;
            locationFragment.setOnItemClickListener(new LocationsRecycleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(WeatherStation weatherStation) {
                    Intent data = new Intent();
                    // The chosen station travels back under the "weather" extra.
                    data.putExtra("weather", weatherStation);
                    setResult(RESULT_OK, data);
                    finish();
                }

                @Override
                public void onCurrentLocationClick() {
                    Intent data = new Intent();
                    // A current-location choice returns RESULT_OK with no "weather" extra; the
                    // missing extra is what tells the caller it is this case.
                    setResult(RESULT_OK, data);
                    finish();
                }

                @Override
                public void onSavedLocationRemoved() {

                }
            });
        }
        mRecyclerView = findViewById(R.id.recyclerView);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        ActionBar supportActionBar = getSupportActionBar();
        // Without an action bar, the search view is never inflated and edtPlaces stays null.
        if (supportActionBar == null) return;
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent, so the layout params are set by hand to fill the action bar's
        // custom area.
        View view = inflater.inflate(R.layout.view_search, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        supportActionBar.setCustomView(view);
        // The search field is looked up through the custom view just set, not through the activity
        // layout.
        edtPlaces = (EditText) supportActionBar.getCustomView().findViewById(R.id.txt_places);
    }

    /**
     * Initialize AutoCompleteSupportFragment that will serach for places
     */
    private void setupAutocompleteSupportFragment() {
        AutocompleteSupportFragment autocompleteSupportFragment =
                (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.autocomplete_support_fragment);

        // Only address and coordinates are requested, and onPlaceSelected reads nothing else from
        // the Place.
        autocompleteSupportFragment.setPlaceFields(
                Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG));
        autocompleteSupportFragment.setHint(getString(R.string.locations));
        autocompleteSupportFragment.setOnPlaceSelectedListener(getPlaceSelectionListener());
    }

    /**
     * Returns listener for place selection
     *
     * @return PlaceSelectionListener
     */
    private PlaceSelectionListener getPlaceSelectionListener() {
        return new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(@NonNull Place place) {
                Log.d(TAG, "onPlaceSelected: place: " + place.getAddress() + " lat: " + place.getLatLng().latitude);
                String addressStr = place.getAddress().toString();
                // The address string serves as both the station name and the duplicate key checked
                // below.
                WeatherStation weatherStation = new WeatherStation(addressStr, place.getLatLng().latitude, place.getLatLng().longitude);
                DatabaseHelper databaseInstance = DatabaseHelper.getInstance(getApplicationContext());
                // A place is stored only when there is room and the address is new. The limit is
                // tested first, so a duplicate address when the list is full shows the
                // limit-exceeded dialog.
                if (databaseInstance.canAddMoreStations() && !databaseInstance.isStationAdded(addressStr)) {//saving place ..so it can be listed to saved locations
                    databaseInstance.addStation(weatherStation);
                    // The list is refreshed before finishing; without the fragment, the station is
                    // still saved but no result is returned and the activity stays open.
                    if (locationFragment != null) {
                        locationFragment.notifySavedLocationList();
                        Intent data = new Intent();
                        data.putExtra("weather", weatherStation);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                } else if (!databaseInstance.canAddMoreStations()) {
                    showSaveLocationDisabledDialog(Constants.SAVE_LOCATION_LIMIT_EXCEEDED);
                } else if (databaseInstance.isStationAdded(addressStr)) {
                    showSaveLocationDisabledDialog(Constants.SAVE_LOCATION_ALREADY_ADDED);
                }
            }

            @Override
            public void onError(@NonNull Status status) {
                Log.d(TAG, "onError: " + status.getStatusMessage());
            }
        };
    }

    /**
     * Shows an alert dialog when location limit reached or same location was searched.
     *
     * @param errorType Constants.SAVE_LOCATION_LIMIT_EXCEEDED or Constants.SAVE_LOCATION_ALREADY_ADDED
     */
    private void showSaveLocationDisabledDialog(int errorType) {
        if (alertManager == null) alertManager = new AlertManager(this);
        alertManager.showSaveLocationDisabledDialog(errorType);
    }

    /**
     * Checks for back button is visible
     */
    private void getBackStatus() {
        // Run during onCreate, so the back-button state matches the launch intent before any menu
        // or search interaction.
        disableBack = getIntent().hasExtra("key_disable_back");
        if (disableBack) {
            disableBackButton();
        } else {
            enableBackButton();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cached on every menu preparation because handleMenuSearch swaps this item's icon when
        // search opens or closes.
        mSearchAction = menu.findItem(R.id.action_search);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            handleMenuSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registers this activity for both connection callbacks and adds only the location services
     * API.
     */
    protected synchronized void buildGoogleApiClient() {
        this.mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.e("Google API Callback", "Connection Done");
    }

    @Override
    public void onConnectionSuspended(int code) {
        Log.e("Google API Callback", "Connection Suspended");
        Log.e("Code", String.valueOf(code));
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e("Google API Callback", "Connection Failed");
        Log.e("Error Code", String.valueOf(connectionResult.getErrorCode()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking both states avoids calling connect again while a connection is in progress or
        // already open.
        if (!this.mGoogleApiClient.isConnected()
                && !this.mGoogleApiClient.isConnecting()) {
            Log.e("Google API", "Connecting");
            this.mGoogleApiClient.connect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disconnecting only when connected mirrors the guard in onResume.
        if (this.mGoogleApiClient.isConnected()) {
            Log.e("Google API", "Dis-Connecting");
            this.mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onBackPressed() {
        // An open search takes precedence over the disable-back dialog, and both consume the back
        // press.
        if (isSearchOpened) {
            handleMenuSearch();
            return;
        } else if (disableBack) {
            // This activity is passed as the callback, so the dialog's choice arrives in
            // onAlertClick.
            new AlertManager(this).showDisableBackDialog(this);
            return;
        }

        super.onBackPressed();
    }

    // Show search from menu
    protected void handleMenuSearch() {
        {

            ActionBar action = getSupportActionBar(); //get the actionbar
            if (action == null) return;

            // Closing restores the title, back button and search icon, then clears the field so it
            // reopens empty.
            if (isSearchOpened) { //test if the search is open

                action.setDisplayShowCustomEnabled(false); //disable a custom view inside the actionbar

                action.setDisplayShowTitleEnabled(true); //show the title in the action bar

                enableBackButton();

                //reload the default search icon
                mSearchAction.setIcon(ResourcesCompat.getDrawable(getResources(), android.R.drawable.ic_menu_search, null));
                isSearchOpened = false;
                if (edtPlaces != null) {
                    edtPlaces.setText("");//Resetting editText so that when user again open it, it doesn't show previously editted text
                    edtPlaces.clearFocus();
                    showKeyboard(false);
                }

            } else { //open the search entry
                // Opening swaps the title for the custom search view and disables back until
                // search closes.
                action.setDisplayShowCustomEnabled(true); //enable it to display a
                // custom view in the action bar.

                action.setDisplayShowTitleEnabled(false); //hide the title

                disableBackButton();

                // Focus is requested first because showSoftInput is given this field as its target
                // view.
                edtPlaces.requestFocus();
                showKeyboard(true);
                //replace the search icon with "close (X)" icon
                mSearchAction.setIcon(ResourcesCompat.getDrawable(getResources(), android.R.drawable.ic_menu_close_clear_cancel, null));

                isSearchOpened = true;
            }
        }
    }


    @Override
    public void onAlertClick(Constants.ALERT_TYPE alertType, Constants.ALERT_ACTION action) {
        // Only cancelling the disable-back dialog acts; the "key_exit" extra carries an empty
        // value, so the caller can rely only on its presence.
        if (alertType.equals(Constants.ALERT_TYPE.DISABLE_BACK) && action.equals(Constants.ALERT_ACTION.CANCEL)) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("key_exit", "");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Shows or hides the soft keyboard for the places field.
     *
     * @param value true to show the keyboard, false to hide it
     */
    private void showKeyboard(boolean value) {
        // Fetched lazily on first use and kept for later calls.
        if (imm == null)
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (edtPlaces != null) {
            if (value) {
                imm.showSoftInput(edtPlaces, 0);
            } else {
                // Hiding uses the field's window token, so it affects the window the field is
                // attached to.
                imm.hideSoftInputFromWindow(edtPlaces.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }

    }

}
