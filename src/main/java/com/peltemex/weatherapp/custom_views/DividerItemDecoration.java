/*
 * Draws a one-pixel line after each visible item except the last, in the decoration's onDraw pass.
 */
package com.peltemex.weatherapp.custom_views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin line between the items of a list, across a vertical list or down a horizontal one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final Paint mPaint = new Paint();

    public DividerItemDecoration(int orientation) {
        mOrientation = orientation;
        // A mostly transparent white.
        mPaint.setColor(0x33FFFFFF);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Stops before the last child, so five visible items get four lines.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // Any orientation other than VERTICAL is treated as horizontal.
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // A 1 px rectangle along the child's bottom edge, spanning the parent inside its
                // left and right padding.
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, mPaint);
            } else {
                canvas.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + 1, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
