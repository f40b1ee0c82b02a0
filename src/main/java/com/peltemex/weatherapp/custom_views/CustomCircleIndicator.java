/*
 * A horizontal row of dots kept in step with a ViewPager. setViewPager builds one dot for each
 * page and listens for page changes to mark the selected dot. The dots are rebuilt only when
 * setViewPager is called, or when the DataSetObserver from getDataSetObserver reports a change,
 * which requires the caller to register it on the adapter.
 */
package com.peltemex.weatherapp.custom_views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot a page of the pager, the current one marked.
 */
public class CustomCircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };

    public CustomCircleIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public CustomCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Removing first means repeated calls never register this view twice.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        createDots();
    }

    public DataSetObserver getDataSetObserver() {
        return mDataSetObserver;
    }

    private void createDots() {
        // Clears first, so a pager without an adapter leaves no stale dots.
        removeAllViews();
        if (mViewPager == null || mViewPager.getAdapter() == null) return;
        // 8 dp in pixels: at density 2, each dot is 16 px wide with 8 px of margin on either side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mViewPager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // Every dot is opaque white; the selection is shown by alpha only.
            circle.setColor(0xFFFFFFFF);
            dot.setBackground(circle);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        markDot(mViewPager.getCurrentItem());
    }

    private void markDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The current page gets full alpha and the rest get 0.4; a position outside the dots
            // leaves all of them dimmed.
            getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        markDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
