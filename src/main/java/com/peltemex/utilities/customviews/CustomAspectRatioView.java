/*
 * Layout container that sizes itself from the width it is offered, ignoring the parent's height
 * constraint.
 */
package com.peltemex.utilities.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * This is a customview whose height is roughly half its width
 */
public class CustomAspectRatioView extends RelativeLayout {


    private static final String TAG = CustomAspectRatioView.class.getName();

    public CustomAspectRatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomAspectRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Height is derived as width * 0.48828125 (500/1024) and truncated, e.g. 1080 px gives 527
        // px; both go to RelativeLayout as EXACTLY so children measure against that fixed box.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        //calculate the height from the width (about 2:1)
        int height = (int) (width * 0.48828125f);

        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));


    }


}
