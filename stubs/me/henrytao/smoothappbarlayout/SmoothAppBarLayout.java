// Stand-in for smooth-app-bar-layout (not served here): a plain AppBarLayout.
package me.henrytao.smoothappbarlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class SmoothAppBarLayout extends AppBarLayout {
    public SmoothAppBarLayout(Context context) {
        super(context);
    }

    public SmoothAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
