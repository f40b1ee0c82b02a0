/*
 * Shows a swipeable pager of weather stations. setCurrentWeatherStation puts the optional passed
 * station first and the database stations after it, then refreshes the pager and starts a
 * ServiceTask for every saved entry; onWeatherUpdate pushes each result into the adapter.
 * Selecting a page makes its WeatherFragment the active one: its wind animation starts, the
 * previous one's stops, and compass bearings go to it. Location callbacks rewrite the first
 * entry's coordinates and fetch its weather again. Database add and remove callbacks keep the list
 * and pager in step from onViewCreated until onDestroyView.
 */
package com.peltemex.weatherapp.fragments;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.activity.MainActivity;
import com.peltemex.weatherapp.adapters.ScreenSlidePagerAdapter;
import com.peltemex.weatherapp.apiutils.ServiceTask;
import com.peltemex.weatherapp.custom_views.CustomCircleIndicator;
import com.peltemex.weatherapp.custom_views.CustomViewPager;
import com.peltemex.weatherapp.datamodel.WeatherStation;
import com.peltemex.weatherapp.interfaces.OnPreviousLocation;
import com.peltemex.weatherapp.interfaces.OnStationAddOrRemoveListener;
import com.peltemex.weatherapp.interfaces.OnWeatherListener;
import com.peltemex.weatherapp.utils.BearingToNorthProvider;
import com.peltemex.weatherapp.utils.DatabaseHelper;
import com.peltemex.weatherapp.utils.PreferenceConstants;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends LocationBaseFragment
        implements BearingToNorthProvider.ChangeEventListener, ViewPager.OnPageChangeListener, OnWeatherListener, OnStationAddOrRemoveListener, OnPreviousLocation {

    private final static String TAG = MainFragment.class.getName();
    /**
     * Cleared after the first settled onPageScrolled call stands in for onPageSelected(0), so the
     * initial page is activated exactly once.
     */
    boolean pageScrolledForFirst = true;
    @BindView(R.id.pager)
    CustomViewPager mPager;
    @BindView(R.id.content_main)
    RelativeLayout rootView;
    /**
     * The page fragment that is active now: it gets the compass bearing and has the wind animation
     * running; null until a page is first selected.
     */
    WeatherFragment mCurrentWeatherFragment = null;
    private BearingToNorthProvider mBearingProvider;
    /**
     * Entry 0 is the station whose coordinates loadLocation overwrites; the same list object is
     * handed to the pager adapter in onViewCreated.
     */
    private List<WeatherStation> mWeatherStations = new ArrayList<>();
    private ScreenSlidePagerAdapter mPagerAdapter = null;
    private DatabaseHelper mDatabaseHelper = null;
    private LatLng currentLatLng = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Compass bearing updates are only used when the device supports a compass
        if (((MainActivity) getActivity()).supportsCompass()) {
            // Built only on compass-capable devices; otherwise mBearingProvider stays null and the
            // null checks in onResume and onPause skip it.
            mBearingProvider = new BearingToNorthProvider(getContext());
            mBearingProvider.setChangeEventListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBearingProvider != null) {
            // Started in onResume and stopped in onPause, so bearing updates arrive only while the
            // fragment is in the foreground.
            mBearingProvider.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBearingProvider != null) {
            mBearingProvider.stop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSnackBarRootLayout(rootView);
        mDatabaseHelper = DatabaseHelper.getInstance(getContext());
        mDatabaseHelper.setOnStationAddOrRemoveListener(this);
        // Keeps up to 11 pages on each side of the current one alive, so swiping doesn't destroy
        // station fragments.
        mPager.setOffscreenPageLimit(11);
        mPagerAdapter = new ScreenSlidePagerAdapter(getFragmentManager(), mWeatherStations);
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        // DatabaseHelper is obtained through getInstance and holds this listener, so it is cleared
        // here to stop callbacks into a fragment whose view is gone.
        mDatabaseHelper.setOnStationAddOrRemoveListener(null);
        super.onDestroyView();
    }

    /**
     * Does nothing if called before onViewCreated, because mPager and mPagerAdapter are still null
     * then.
     */
    public void setPagerIndicator(CustomCircleIndicator mCircleIndicator) {
        if (mCircleIndicator != null && mPager != null && mPagerAdapter != null) {
            mCircleIndicator.setViewPager(mPager);
            mPagerAdapter.registerDataSetObserver(mCircleIndicator.getDataSetObserver());
        }
    }

    public void setCurrentWeatherStation(WeatherStation mWeatherStation) {
        // Rebuilds the list from scratch, so repeated calls don't duplicate database stations.
        mWeatherStations.clear();
        if (mWeatherStation != null) {
            mWeatherStations.add(mWeatherStation);
        }
        mWeatherStations.addAll(getDataFromDB());
        showData();
        loadSavedStations();
    }

    private void loadSavedStations() {
        // Fetches start at index 1 and leave the first entry to loadLocation; with three entries,
        // two ServiceTasks run.
        if (mWeatherStations.size() > 1) {
            for (int i = 1; i < mWeatherStations.size(); i++) {
                new ServiceTask(getContext(), mWeatherStations.get(i), this).execute();
            }
        }
    }

    private ArrayList<WeatherStation> getDataFromDB() {
        return mDatabaseHelper.getAllStations();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        PreferenceConstants.PREFERENCE.fromString(key).ordinal();
    }

    private void showData() {
        // Hides any progress indicator before the pager redraws with the new list.
        dismissProgress();
        if (mPagerAdapter != null) {
            mPagerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onBearingChanged(double bearing) {
        // Exceptions are printed and swallowed so that a failure here does not reach the sensor
        // callback.
        try {
            if (mCurrentWeatherFragment != null) {
                mCurrentWeatherFragment.setCompassNorth((float) bearing);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageScrolledForFirst) {
            // The first scroll event with zero offset means the pager has settled on page 0.
            if (positionOffset == 0 && positionOffsetPixels == 0) {
                onPageSelected(0);
                pageScrolledForFirst = false;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The activity can be gone during teardown, and the cast below needs it.
        if (getActivity() != null) {
            // Check we've got some data
            if (mWeatherStations != null && mWeatherStations.size() > position) {
                // The size check above ensures a page index past the end of the list is ignored.
                WeatherStation mCurrentWeatherStation = mWeatherStations.get(position);
                if (mCurrentWeatherStation != null) {
                    ((MainActivity) getActivity()).setCurrentStation(mCurrentWeatherStation);
                }
                WeatherFragment mNewWeatherFragment = (WeatherFragment)
                        mPagerAdapter.getItem(position);
                onStationChanged(mNewWeatherFragment);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    private void onStationChanged(WeatherFragment mNewWeatherFragment) {
        // The new fragment starts first, and the old one stops only if it differs, so reselecting
        // the same page keeps its animation running.
        if (mPagerAdapter != null && mNewWeatherFragment != null) {
            mNewWeatherFragment.startWindTurb();
            if (mCurrentWeatherFragment != null && mCurrentWeatherFragment != mNewWeatherFragment)
                mCurrentWeatherFragment.stopWindTurb();
            mCurrentWeatherFragment = mNewWeatherFragment;
            mCurrentWeatherFragment.updateScrollPosition();

        }
    }

    @Override
    public void onWeatherUpdate(final WeatherStation updatedStation) {
        Log.e(TAG, "onWeatherUpdate : " + updatedStation.getName());
        if (mPagerAdapter != null) {
            // The adapter matches the updated station to its page and refreshes only that item.
            mPagerAdapter.refreshItem(updatedStation);
        }
    }

    @Override
    public void onStationAddedOrRemoved(ACTION action, WeatherStation station) {
        if (mWeatherStations == null) return;
        switch (action) {
            case ADDED: {
                mWeatherStations.add(station);
                if (mPagerAdapter != null) {
                    mPagerAdapter.notifyDataSetChanged();
                }
                break;
            }
            case REMOVED: {
                if (mPagerAdapter != null) {
                    mPagerAdapter.removeItem(station);
                    mPagerAdapter.notifyDataSetChanged();
                    onStationChanged((WeatherFragment)mPagerAdapter.getItem(mPager.getCurrentItem()));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Matches on the station's getIndex() value, not its list position; the first match is
     * removed.
     */
    private void removeWeatherStationAtIndex(int index) {
        WeatherStation targetStation = null;
        for (WeatherStation weatherStation : mWeatherStations) {
            if (weatherStation != null && weatherStation.getIndex() == index) {
                targetStation = weatherStation;
                break;
            }
        }
        mWeatherStations.remove(targetStation);
        if (mPagerAdapter != null) {
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    public void moveToWeatherStation(WeatherStation mWeatherStationToMove) {
        if (mPagerAdapter != null) {
            // -1 means the adapter has no page for that station, and the pager stays where it is.
            int index = mPagerAdapter.getWeatherStationPosition(mWeatherStationToMove);
            if (index != -1) {
                mPager.setCurrentItem(index);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void previousLocation(LatLng latLng) {
        if (getContext() != null && latLng != null) {
            loadLocation(latLng);
        }
    }

    /**
     * Only when the list is non-empty: entry 0's coordinates are changed in place, then its
     * weather is fetched again and comes back through onWeatherUpdate.
     */
    private void loadLocation(LatLng newLatLng) {
        if (getContext() != null && newLatLng != null) {
            if (mWeatherStations != null && mWeatherStations.size() > 0) {
                currentLatLng = newLatLng;
                WeatherStation station = mWeatherStations.get(0);
                station.setmLatitude(currentLatLng.latitude);
                station.setmLongitude(currentLatLng.longitude);
                new ServiceTask(getContext(), station, this).execute();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.e(TAG, "onLocationChanged : " + location.getLatitude() + ":" + location.getLongitude());
        if (getContext() != null && location != null)
            loadLocation(new LatLng(location.getLatitude(), location.getLongitude()));
    }

}
