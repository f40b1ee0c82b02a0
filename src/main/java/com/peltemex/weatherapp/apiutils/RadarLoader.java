/*
 * Fetches a radar loop in a background AsyncTask and hands the decoded frames and the world-file
 * lines to the listener on the main thread. One volatile cancel flag is shared by every load this
 * object starts. Setting it stops further frame downloads and suppresses delivery, and it stays
 * set until setCancel(false) is called.
 */
package com.peltemex.weatherapp.apiutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.peltemex.weatherapp.interfaces.api_interfaces.RadarImageDownloadListener;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the frames of an NWS radar loop (oldest first) and the world file that places them.
 */
public class RadarLoader {
    private static final int FRAME_COUNT = 8;
    private RadarImageDownloadListener mListener;
    private volatile boolean mCancel = false;

    public RadarLoader(Context context) {
    }

    public void setRadarImageDownloadListener(RadarImageDownloadListener listener) {
        mListener = listener;
    }

    public void setCancel(boolean cancel) {
        mCancel = cancel;
    }

    public void loadRadar(final String radarType, final String code) {
        new AsyncTask<Void, Void, Void>() {
            final ArrayList<Bitmap> images = new ArrayList<>();
            ArrayList<String> locations = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                // With radarType "T" and code "ABC", frame 3 is fetched from the radar base URL
                // followed by "T/ABC_T_3.gif".
                String base = Urls.getRadarBaseUrl() + radarType + "/" + code + "_" + radarType + "_";
                // Asks for frame 7 down to frame 0 and keeps the frames in that order. A frame
                // that fails or won't decode is skipped, so the list can hold fewer than eight
                // frames, or none.
                for (int frame = FRAME_COUNT - 1; frame >= 0 && !mCancel; frame--) {
                    try (InputStream in = new URL(base + frame + ".gif").openStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) images.add(bitmap);
                    } catch (Exception e) {
                        Log.d(RadarLoader.class.getName(), "no radar frame " + frame + ": " + e);
                    }
                }
                try {
                    // Read after the frames even when the load was cancelled; on failure,
                    // locations stays the empty list.
                    locations = RadarLocationLoaderTask.readLines(base + "0.gfw");
                } catch (Exception e) {
                    Log.e(RadarLoader.class.getName(), "world file not loaded: " + e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread; the listener always gets both lists, either of which
                // may be empty.
                if (!mCancel && mListener != null) mListener.onDownloadCompleted(images, locations);
            }
        }.execute();
    }
}
