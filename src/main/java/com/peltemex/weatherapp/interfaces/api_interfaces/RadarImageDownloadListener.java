/*
 * Callback contract that delivers a list of Bitmaps, with an overload that also passes a String
 * list of urls.
 */
package com.peltemex.weatherapp.interfaces.api_interfaces;

import android.graphics.Bitmap;

import java.util.ArrayList;

public interface RadarImageDownloadListener {
    void onDownloadCompleted(ArrayList<Bitmap> mBitmapList);
    void onDownloadCompleted(ArrayList<Bitmap> mBitmapList , ArrayList<String> urls);
}
