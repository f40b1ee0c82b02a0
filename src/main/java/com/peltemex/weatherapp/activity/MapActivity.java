/*
 * Opens the map screen for one place. onCreate passes the station name and location from the
 * launching intent to the map fragment in the layout, and the settings icon opens a bottom sheet.
 */
package com.peltemex.weatherapp.activity;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.bottom_sheets.CustomBottomSheetDialogFragment;
import com.peltemex.weatherapp.fragments.MapFragment;
import com.peltemex.weatherapp.utils.Constants;

/**
 * A place on the map (MapFragment); its button opens the map and radar settings.
 */
public class MapActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // The cast and the calls after it assume activity_map declares a MapFragment with id
        // map_fragment; setContentView must run first so that the fragment exists.
        MapFragment mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        mapFragment.setStationName(getIntent().getStringExtra(Constants.KEY_STATION_NAME));
        // A missing extra is passed on as null.
        mapFragment.setStationLocation((LatLng) getIntent().getParcelableExtra(Constants.KEY_LATLNG));
        findViewById(R.id.img_map_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click shows a new sheet, tagged with the sheet's class name.
                new CustomBottomSheetDialogFragment().show(getSupportFragmentManager(), CustomBottomSheetDialogFragment.class.getName());
            }
        });
    }
}
