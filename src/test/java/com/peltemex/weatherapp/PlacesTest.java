/*
 * Tests saving, refusing, removing and picking places. The main screen and the places screen run
 * as separate activities that the test joins by hand: a menu click records the request to start
 * the places screen, the test builds that activity from the recorded intent, and the result is fed
 * back to the main screen. Before each test the geocoder knows Boston, Paris and Oslo, and the
 * rule points the app at local servers. One test drives the pager adapter directly to check where
 * its fragments sit.
 */
package com.peltemex.weatherapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.weatherapp.activity.LocationActivity;
import com.peltemex.weatherapp.activity.MainActivity;
import com.peltemex.weatherapp.adapters.LocationsRecycleAdapter;
import com.peltemex.weatherapp.adapters.ScreenSlidePagerAdapter;
import com.peltemex.weatherapp.datamodel.WeatherStation;
import com.peltemex.weatherapp.utils.DatabaseHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestServers.Running servers = new TestServers.Running();
    private MainActivity main;

    @Before
    public void knownPlaces() {
        TestServers.place("Boston", "United States", 42.36, -71.06);
        TestServers.place("Paris", "France", 48.85, 2.35);
        TestServers.place("Oslo", "Norway", 59.91, 10.75);
    }

    /** Opens the places screen from the main screen's menu. */
    private ShadowActivity.IntentForResult openPlaces() {
        // Robolectric only records the start request and does not start the activity. Callers must
        // build the places screen from request.intent themselves.
        shadowOf(main).clickMenuItem(R.id.action_locations);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private static void search(FragmentActivity places, String text) {
        // The autocomplete fragment's root view is cast to the EditText. The text is then sent
        // with the IME search action, as the keyboard's search key would send it.
        EditText field = (EditText) places.getSupportFragmentManager().findFragmentById(R.id.autocomplete_support_fragment).getView();
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void returnToMain(ShadowActivity.IntentForResult request, Activity places) {
        // Delivers the places screen's result code and data to the main screen as the reply to the
        // recorded request, in place of the platform's result routing.
        shadowOf(main).receiveResult(request.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
    }

    private String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the message of the latest dialog, and throws if no dialog was shown.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void searchedPlacesAreSavedAndShownAsNewPages() throws Exception {
        // With the device in Boston the main screen starts with one page, so adding Paris and then
        // Oslo should give three pages.
        AppDriver.deviceAt(42.36, -71.06);
        main = AppDriver.mainScreen(AppDriver.launch().get());
        for (String place : new String[]{"Paris", "Oslo"}) {
            ShadowActivity.IntentForResult request = openPlaces();
            LocationActivity places = Robolectric.buildActivity(LocationActivity.class, request.intent).setup().get();
            search(places, place);
            // A successful search must finish the places screen at once.
            assertTrue(places.isFinishing());
            returnToMain(request, places);
        }
        // The pager must move to the newest page, index 2, which is Oslo's.
        TestServers.waitFor(() -> AppDriver.pages(main).getCurrentItem() == 2);
        assertEquals(3, AppDriver.pages(main).getAdapter().getCount());
        TestServers.waitFor(() -> AppDriver.page(main, 2) != null && AppDriver.text(AppDriver.page(main, 2), R.id.txt_current_city).equals("Oslo, Norway"));
        // The search must also save the place under its "locality, country" name.
        assertTrue(DatabaseHelper.getInstance(app).isStationAdded("Paris, France"));
    }

    @Test
    public void pagesMadeOutOfOrderKeepTheirPlacesAndAPlaceWhosePageWasNeverMadeIsRemoved() {
        // The list is made mutable so that a place can be appended after the adapter is built.
        List<WeatherStation> stations = new ArrayList<>(Arrays.asList(new WeatherStation("Boston, United States", 42.36, -71.06),
                new WeatherStation("Paris, France", 48.85, 2.35), new WeatherStation("Oslo, Norway", 59.91, 10.75)));
        ScreenSlidePagerAdapter adapter = new ScreenSlidePagerAdapter(
                Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager(), stations);
        // Asking for position 2 first must still give Oslo its own fragment, different from
        // position 0's, and the adapter must report position 2 for it.
        Fragment oslo = adapter.getItem(2);
        assertNotSame(oslo, adapter.getItem(0));
        assertEquals(2, adapter.getItemPosition(oslo));

        // Rome is appended after the adapter was built, and no page is ever made for it. Removing
        // it must return its index, 3, and leave a count of three.
        WeatherStation rome = new WeatherStation("Rome, Italy", 41.9, 12.5);
        stations.add(rome);
        assertEquals(3, adapter.removeItem(rome));
        assertEquals(3, adapter.getCount());
    }

    @Test
    public void aPlaceAlreadySavedOrOnePastTheCapIsRefusedWithADialog() {
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        // Paris is saved before the places screen opens, so searching for Paris must be refused as
        // already saved.
        db.addStation(new WeatherStation("Paris, France", 48.85, 2.35));
        LocationActivity places = Robolectric.buildActivity(LocationActivity.class).setup().get();
        search(places, "Paris");
        assertEquals(app.getString(R.string.cannot_add_location_already_saved__message), dialogMessage());
        // A refusal must leave the places screen open under its dialog.
        assertFalse(places.isFinishing());

        // Adds MAX_SAVED_STATIONS - 1 more places after Paris, which fills the store exactly to
        // the cap. If the cap were 10, Place 1 to Place 9 plus Paris would make ten, and Oslo
        // would be the eleventh.
        for (int i = 1; i < DatabaseHelper.MAX_SAVED_STATIONS; i++) db.addStation(new WeatherStation("Place " + i, i, i));
        LocationActivity full = Robolectric.buildActivity(LocationActivity.class).setup().get();
        search(full, "Oslo");
        assertEquals(app.getString(R.string.cannot_add_location_limit_exceeded_message), dialogMessage());
        assertFalse(db.isStationAdded("Oslo, Norway"));
    }

    @Test
    public void aSwipedPlaceGoesAfterTheUndoTimeAnUndoneOneStaysAndAPickedOneIsShown() throws Exception {
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        // The two saved places plus the current location give three pages.
        db.addStation(new WeatherStation("Paris, France", 48.85, 2.35));
        db.addStation(new WeatherStation("Oslo, Norway", 59.91, 10.75));
        AppDriver.deviceAt(42.36, -71.06);
        main = AppDriver.mainScreen(AppDriver.launch().get());
        assertEquals(3, AppDriver.pages(main).getAdapter().getCount());

        ShadowActivity.IntentForResult request = openPlaces();
        LocationActivity places = Robolectric.buildActivity(LocationActivity.class, request.intent).setup().get();
        RecyclerView list = places.findViewById(R.id.rv_locations);
        LocationsRecycleAdapter adapter = (LocationsRecycleAdapter) list.getAdapter();
        // Marks rows 0 and 1 for removal. The test then expects row 1's undo text to show, undoes
        // only that row, and expects row 0's place, Paris, to leave the database after a delay.
        adapter.pendingRemoval(0);
        adapter.pendingRemoval(1);
        TestServers.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null
                && list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_undo).isShown());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_undo).performClick();
        // Waiting runs the main looper until Paris is gone. After that, the main screen must have
        // two pages and the list one row, while Oslo stays saved.
        TestServers.waitFor(() -> !db.isStationAdded("Paris, France"));
        assertTrue(db.isStationAdded("Oslo, Norway"));
        assertEquals(2, AppDriver.pages(main).getAdapter().getCount());
        assertEquals(1, adapter.getItemCount());

        TestServers.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Tapping the remaining row picks Oslo. Feeding the result back must move the pager to
        // page 1, which comes right after the current location's page.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        returnToMain(request, places);
        TestServers.waitFor(() -> AppDriver.pages(main).getCurrentItem() == 1);
    }
}
