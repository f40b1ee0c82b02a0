/*
 * Checks the map screen when it is opened with a position and a place name in its intent. For a US
 * place it expects a marker, a URL tile overlay that points at the local server, and a ground
 * overlay whose bitmap changes over time while the progress bar hides. For a place outside the US
 * it expects no ground overlay, and it expects the map type to change through the settings bottom
 * sheet. A JUnit rule runs the servers around each test, and the helpers build the activity, reach
 * the fragment's private map by reflection and find the progress bar.
 */
package com.peltemex.weatherapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.UrlTileProvider;
import com.peltemex.weatherapp.activity.MapActivity;
import com.peltemex.weatherapp.fragments.MapFragment;
import com.peltemex.weatherapp.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    @Rule
    public final TestServers.Running servers = new TestServers.Running();

    /**
     * Builds MapActivity through its full lifecycle with two extras: the position under KEY_LATLNG
     * and the display name under KEY_STATION_NAME.
     */
    private MapActivity open(String name, double lat, double lon) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
        intent.putExtra(Constants.KEY_LATLNG, new LatLng(lat, lon));
        intent.putExtra(Constants.KEY_STATION_NAME, name);
        return Robolectric.buildActivity(MapActivity.class, intent).setup().get();
    }

    private static GoogleMap map(MapActivity activity) throws Exception {
        // mMap is a private field of MapFragment, so it is read by reflection. Renaming it breaks
        // this helper at run time, not at compile time.
        Field map = MapFragment.class.getDeclaredField("mMap");
        map.setAccessible(true);
        MapFragment fragment = (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        // The field may still be null right after setup, so this waits until it is set.
        TestServers.waitFor(() -> map.get(fragment) != null);
        return (GoogleMap) map.get(fragment);
    }

    private static View progress(MapActivity activity) {
        // Only direct children of the content frame are searched, so a progress bar nested deeper
        // is not found and the caller gets null.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ProgressBar) return content.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aUsPlaceShowsItsMarkerTheRainTilesAndTheAnimatedRadar() throws Exception {
        MapActivity activity = open("Boston, United States", 42.36, -71.06);
        GoogleMap map = map(activity);
        // When the map is first ready, the progress bar must still be showing, because no radar
        // overlay exists yet.
        assertEquals(View.VISIBLE, progress(activity).getVisibility());
        assertEquals(42.36, map.getMarkers().get(0).getPosition().latitude, 0);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        UrlTileProvider tiles = (UrlTileProvider) map.getTileOverlays().get(0).getTileProvider();
        // Tile x=9, y=11 at zoom 5 must map to the base URL plus tiles/zoom/x/y.png, which is
        // tiles/5/9/11.png.
        assertEquals(servers.server.getBaseUrl() + "tiles/5/9/11.png", tiles.getTileUrl(9, 11, 5).toString());

        // Once a ground overlay exists, the progress bar must be gone, and the overlay's bounds
        // must contain the place's latitude.
        TestServers.waitFor(() -> !map.getGroundOverlays().isEmpty());
        assertEquals(View.GONE, progress(activity).getVisibility());
        GroundOverlay radar = map.getGroundOverlays().get(0);
        assertTrue(radar.getBounds().southwest.latitude < 42.36 && radar.getBounds().northeast.latitude > 42.36);
        Bitmap first = radar.getBitmap();
        // assertNotSame compares identity, so the animation must put in a different Bitmap object,
        // not redraw the same one.
        TestServers.waitFor(() -> radar.getBitmap() != first);
        assertNotSame(first, radar.getBitmap());
    }

    @Test
    public void aPlaceOutsideTheUsHasNoRadarAndTheBottomSheetChangesTheMapType() throws Exception {
        MapActivity activity = open("Paris, France", 48.85, 2.35);
        GoogleMap map = map(activity);
        // The marker shows the map has been set up; by then a place outside the US must have no
        // ground overlay.
        TestServers.waitFor(() -> !map.getMarkers().isEmpty());
        assertTrue(map.getGroundOverlays().isEmpty());

        activity.findViewById(R.id.img_map_settings).performClick();
        // The bottom sheet is added as a second fragment beside the map fragment, and it is then
        // found by its class name used as the tag.
        TestServers.waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > 1);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(
                com.peltemex.weatherapp.bottom_sheets.CustomBottomSheetDialogFragment.class.getName());
        sheet.getDialog().findViewById(R.id.rdb_map_type_satellite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
    }
}
