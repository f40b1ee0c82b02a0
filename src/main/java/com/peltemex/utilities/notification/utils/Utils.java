/*
 * Picks black or white as a readable contrast colour for a background colour.
 */
package com.peltemex.utilities.notification.utils;

import android.graphics.Color;

public class Utils {
    public static int getBlackWhiteColor(int color) {
        // Weighted luma scaled to 0..1 and inverted. For example, white (255,255,255) gives
        // darkness 0, so black is returned; pure red gives 1 - 0.299 = 0.701, so white is
        // returned.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (darkness < 0.5) {
            return Color.BLACK; // It's a light color
        } else {
            return Color.WHITE; // It's a dark color
        }
    }
}
