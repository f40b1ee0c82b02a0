/*
 * Supplies the pager with one WeatherFragment per station, caching the fragments in a list indexed
 * like the station list. getItem reuses the cached fragment at a position or creates and stores a
 * new one, and it always rebinds that position's station. removeItem drops the same index from
 * both lists, and getItemPosition reports each cached fragment's current index, returning
 * POSITION_NONE for a fragment no longer in the cache.
 */
package com.peltemex.weatherapp.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.peltemex.weatherapp.datamodel.WeatherStation;
import com.peltemex.weatherapp.fragments.WeatherFragment;

import java.util.ArrayList;
import java.util.List;

public class ScreenSlidePagerAdapter extends CustomFragmentStatePagerAdapter {
    private List<WeatherStation> mWeatherStations;
    /**
     * May hold null holes for positions that have not yet been requested.
     */
    ArrayList<WeatherFragment> weatherFragments = new ArrayList<>();

    public ScreenSlidePagerAdapter(FragmentManager fm, List<WeatherStation> list) {
        super(fm);
        mWeatherStations = list;
    }

    @Override
    public Fragment getItem(int position) {
        WeatherFragment frag = null;
        if (weatherFragments != null && weatherFragments.size() > position && position > -1) {
            frag = weatherFragments.get(position);
        }

        if (frag == null) {
            frag = new WeatherFragment();
            // Pads with nulls up to the requested index: with size 1 and position 3, nulls go in
            // at 1 and 2, then the else branch appends the fragment at index 3. A position that
            // lands on an existing null hole is filled by set.
            while (weatherFragments.size() < position) {
                weatherFragments.add(null);
            }
            if (position < weatherFragments.size() && position > -1) {
                weatherFragments.set(position, frag);
            } else {
                weatherFragments.add(frag);
            }
        }
        // The station and index are set even on a reused fragment, so each fragment learns its
        // shifted index after a removal.
        frag.setWeatherStation(mWeatherStations.get(position), position);
        return frag;
    }

    @Override
    public int getCount() {
        return mWeatherStations.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // After removeItem the later fragments shift down, so they report their new index and the
        // pager repositions them.
        if (weatherFragments.contains(object)) {
            return weatherFragments.indexOf(object);
        } else {
            return POSITION_NONE;
        }
    }

    /**
     * Going through getItem means a refresh can create and cache a fragment for a position not yet
     * requested; an out-of-range position throws and is printed.
     */
    public void refreshItem(int position) {
        try {
            Fragment fragment = getItem(position);
            ((WeatherFragment) fragment).refreshData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the station only by equals, without the id fallback used by getWeatherStationPosition.
     */
    public void refreshItem(WeatherStation weatherStation) {
        try {
            int position = mWeatherStations.indexOf(weatherStation);
            if (position != -1) {
                Fragment fragment = getItem(position);
                ((WeatherFragment) fragment).refreshData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // for removing the item from fragment
    public int removeItem(WeatherStation weatherStation) {
        // Removes the same index from both lists so they stay aligned; the cache entry is removed
        // only if the cache reaches that far. Returns the removed index, or -1.
        if (mWeatherStations != null) {
            int position = getWeatherStationPosition(weatherStation);
            if (position > -1) {
                if (position < weatherFragments.size())
                    weatherFragments.remove(position);
                mWeatherStations.remove(position);
            }
            return position;
        } else {
            return -1;
        }
    }


    /**
     * Tries equals first, then falls back to the first station whose getId matches by ==.
     */
    public int getWeatherStationPosition(WeatherStation weatherStation) {
        if (mWeatherStations != null) {
            int position = mWeatherStations.indexOf(weatherStation);
            if (position == -1) {
                for (int i = 0; i < mWeatherStations.size(); i++) {
                    if (mWeatherStations.get(i).getId() == weatherStation.getId()) {
                        return i;
                    }
                }
            } else {
                return position;
            }
        }
        return -1;
    }
}
