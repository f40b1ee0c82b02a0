package com.peltemex.weatherapp.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The state pager adapter of the place pages.
 */
public abstract class CustomFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    public CustomFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
