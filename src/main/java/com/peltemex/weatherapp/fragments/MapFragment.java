/*
 * Shows the selected station on a Google map with a rain-radar tile layer. When the station name
 * points to the United States, it also shows an animated radar image from the nearest radar
 * station. The map arrives asynchronously in onMapReady, which applies the map type, tile layer,
 * marker and radar. The name and location must be set before then, because setRadar runs only from
 * there. RadarLoader sends the frames and six location strings to onDownloadCompleted, which
 * places the first frame as a ground overlay and starts a Handler loop that shows the next frame
 * every second. Changes to the map-type and radar-type preferences re-apply the map type or reload
 * the radar.
 */
package com.peltemex.weatherapp.fragments;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.UrlTileProvider;
import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.apiutils.RadarLoader;
import com.peltemex.weatherapp.apiutils.Urls;
import com.peltemex.weatherapp.converter.Converter;
import com.peltemex.weatherapp.datamodel.RadarStation;
import com.peltemex.weatherapp.interfaces.api_interfaces.RadarImageDownloadListener;
import com.peltemex.weatherapp.utils.Constants;
import com.peltemex.weatherapp.utils.NearestStationFinder;
import com.peltemex.weatherapp.utils.PreferenceConstants;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MapFragment extends BaseFragment implements OnMapReadyCallback, RadarImageDownloadListener {
    private String TAG = MainFragment.class.getName();
    @BindView(R.id.container_root)
    RelativeLayout containerRoot;

    private MarkerOptions markerOptions = null;
    private Marker stationMarker = null;
    private GoogleMap mMap;
    private LatLng stationLocation = null;
    private String stationName = null;

    private TileOverlay tileOverlay = null;
    private RadarLoader radarLoader = null;
    /**
     * Runs the radar frame loop; the runnable posts itself here again after each frame.
     */
    private Handler radarHandler = new Handler();
    /**
     * Position in mRadarImages of the frame shown now; it goes back to 0 on each download.
     */
    private int radarImageIndex = 0;
    private RadarStation radarStation = null;
    private ArrayList<Bitmap> mRadarImages = new ArrayList<>();
    /**
     * Six numeric strings that come with each download and are used to work out the overlay
     * bounds.
     */
    private ArrayList<String> mRadarLocations = new ArrayList<>();
    /**
     * When true, the runnable stops posting itself again; it is set false only while more than one
     * frame is animating.
     */
    private boolean removeCallback = false;
    private GroundOverlay imageOverlay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_location);
        // onMapReady is called later, once the map is ready; until then mMap stays null.
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        PreferenceConstants.PREFERENCE preference = PreferenceConstants.PREFERENCE.fromString(key);
        switch (preference) {
            case MAP_TYPE: {
                setMapType();
                break;
            }
            case RADAR_TYPE: {
                // The radar is reloaded only if a nearest radar station has already been found.
                if (radarStation != null) {
                    loadRadar(radarStation.getCode());
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        setMapType();
        setTileOverlay();
        showStationMarker();
        // Returning true consumes marker clicks, so the map's default behaviour of centering on
        // the marker and opening its info window is skipped.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker arg0) {
                return true;
            }
        });
        setRadar();
    }

    private void setMapType() {
        Converter.MAP_TYPE mapTypeUnit = preferenceManager.getMapTypeUnit();
        // Only NORMAL, SATELLITE and HYBRID are handled; any other value leaves the map type as it
        // is.
        switch (mapTypeUnit) {
            case NORMAL: {
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            }
            case SATELLITE: {
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            }
            case HYBRID: {
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;
            }
        }
    }

    public void setStationLocation(LatLng stationPosition) {
        // Safe to call before the map is ready: showStationMarker then does nothing, and
        // onMapReady shows the marker later.
        this.stationLocation = stationPosition;
        showStationMarker();
    }

    public void setStationName(String stationNamePosition) {
        // Only stored; isUsStation reads it when setRadar runs.
        this.stationName = stationNamePosition;
    }

    private void showStationMarker() {
        if (mMap != null && stationLocation != null) {
            markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_current_location_thumb))
                    .position(stationLocation);
            // The old marker is removed so that only one station marker is on the map.
            if (stationMarker != null) stationMarker.remove();
            stationMarker = mMap.addMarker(markerOptions);
            stationMarker.showInfoWindow();
            // A zoom deeper than the default is kept, and a shallower one is raised to the
            // default, so moving the camera never zooms out.
            float zoomLevel = mMap.getCameraPosition().zoom > Constants.defaultZoomLevelMap ? mMap.getCameraPosition().zoom : Constants.defaultZoomLevelMap;
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(stationLocation, zoomLevel));
        }
    }

    private void setTileOverlay() {
        // Fills the rain-radar URL pattern with zoom, x and y, in that order, for each 256×256
        // tile.
        UrlTileProvider tileProvider = new UrlTileProvider(256, 256) {
            @Override
            public URL getTileUrl(int x, int y, int z) {
                String urlString = String.format(Urls.getRainRadarUrl(), z, x, y);
                try {
                    return new URL(urlString);
                } catch (MalformedURLException e) {
                    throw new AssertionError(e);
                }
            }
        };
        if (mMap != null) {
            tileOverlay = mMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider));
        }
    }

    private void setRadar() {
        // Only stations that isUsStation accepts get a nearest radar station and a radar image.
        if (stationLocation == null) return;
        boolean isUsStation = this.isUsStation();
        if (isUsStation) {
            radarStation = new NearestStationFinder().getNearestStation(getContext(), stationLocation);
            if (radarStation != null) {
                loadRadar(radarStation.getCode());
            }
        }
    }

    private void loadRadar(String radarCode) {
        showProgress();
        // The previous loader loses its listener and is cancelled, so its late results don't
        // overwrite those of the new request.
        if (radarLoader != null) {
            radarLoader.setRadarImageDownloadListener(null);
            radarLoader.setCancel(true);
        }
        radarLoader = new RadarLoader(getContext());
        radarLoader.setRadarImageDownloadListener(this);
        // The radar-type preference is passed as text, with the radar station code.
        radarLoader.loadRadar(preferenceManager.getRadarTypeUnit().toString(), radarCode);
    }

    private boolean isUsStation() {
        if (!TextUtils.isEmpty(stationName)) {
            // Pattern.quote makes the resource text match literally, anywhere in the name and in
            // any case.
            Pattern p = Pattern.compile(Pattern.quote(getResources().getString(R.string.united_states)), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(stationName);
            if (m.find()) return true;

            // The abbreviation must stand as a whole word, so it doesn't match inside a longer
            // word.
            Pattern pAbbr = Pattern.compile("\\b" + Pattern.quote(getResources().getString(R.string.usa)) + "\\b", Pattern.CASE_INSENSITIVE);
            Matcher mAbbr = pAbbr.matcher(stationName);

            if (mAbbr.find()) return true;
        }
        return false;
    }

    @Override
    public void onDownloadCompleted(ArrayList<Bitmap> images) {

    }

    @Override
    public void onDownloadCompleted(ArrayList<Bitmap> images, ArrayList<String> locations) {
        try {
            // Each download replaces the stored frames, removes the old overlay and cancels any
            // pending frame step before anything new is shown.
            mRadarImages.clear();
            mRadarImages.addAll(images);
            mRadarLocations.clear();
            mRadarLocations.addAll(locations);
            if (imageOverlay != null) {
                imageOverlay.remove();
            }
            if (radarHandler != null) {
                radarHandler.removeCallbacks(runnable);
            }
            removeCallback = true;
            // An overlay is placed only when there is at least one frame and exactly six location
            // strings.
            if (mMap != null && mRadarImages != null && mRadarImages.size() > 0 && mRadarLocations != null && mRadarLocations.size() == 6) {
                radarImageIndex = 0;
                int height = mRadarImages.get(radarImageIndex).getHeight();
                int width = mRadarImages.get(radarImageIndex).getWidth();
                // Entries 5 and 4 give the start latitude and longitude, and entries 3 and 0 are
                // per-pixel steps scaled by height and width. With entry 5 = 40, entry 3 = -0.01
                // and height 100, lat2 = 39; with entry 4 = -100, entry 0 = 0.01 and width 200,
                // lon2 = -98. The box then runs from a southwest corner of (39, -100) to a
                // northeast corner of (40, -98).
                double lat2 = Double.parseDouble(mRadarLocations.get(5)) + (Double.parseDouble(mRadarLocations.get(3)) * height);
                double lon1 = Double.parseDouble(mRadarLocations.get(4));
                double lat1 = Double.parseDouble(mRadarLocations.get(5));
                double lon2 = Double.parseDouble(mRadarLocations.get(4)) + (Double.parseDouble(mRadarLocations.get(0)) * width);
                LatLngBounds box = new LatLngBounds(new LatLng(lat2, lon1), new LatLng(lat1, lon2));
                GroundOverlayOptions radarOverlayOptions = new GroundOverlayOptions()
                        .image(BitmapDescriptorFactory.fromBitmap(mRadarImages.get(radarImageIndex)))
                        .anchor(0, 1)
                        .positionFromBounds(box);

                imageOverlay = mMap.addGroundOverlay(radarOverlayOptions);
                // A single frame stays fixed; with two or more frames, the loop starts one second
                // later.
                if (mRadarImages.size() > 1) {
                    removeCallback = false;
                    radarHandler.postDelayed(runnable, 1000);
                }
            }
        } catch (Exception e) {
            // Errors in parsing or placing the overlay are printed, and progress is still
            // dismissed below.
            e.printStackTrace();
        }
        dismissProgress();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends without posting again once the fragment has no context or no overlay
            // exists.
            if (getContext() != null && imageOverlay != null) {
                Log.e(TAG, "postDelayed " + radarImageIndex);
                radarImageIndex++;
                // The index wraps around: with five frames it goes 0, 1, 2, 3, 4 and then back to
                // 0.
                if (radarImageIndex >= mRadarImages.size()) {
                    radarImageIndex = 0;
                }
                imageOverlay.setImage(BitmapDescriptorFactory.fromBitmap(mRadarImages.get(radarImageIndex)));
                if (!removeCallback)
                    radarHandler.postDelayed(this, 1000);
            }
        }
    };

}
