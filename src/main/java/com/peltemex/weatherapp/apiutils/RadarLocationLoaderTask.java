/*
 * Runs readLines on a background thread and passes the lines to the listener on the main thread;
 * RadarLoader calls readLines directly from its own task.
 */
package com.peltemex.weatherapp.apiutils;

import android.os.AsyncTask;
import android.util.Log;

import com.peltemex.weatherapp.interfaces.api_interfaces.RadarPreLoadedListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads a radar image's world file (.gfw: six numbers, one a line) for the listener.
 */
public class RadarLocationLoaderTask extends AsyncTask<Void, Void, ArrayList<String>> {
    private final String mUrl;
    private final RadarPreLoadedListener mListener;

    public RadarLocationLoaderTask(String url, RadarPreLoadedListener listener) {
        mUrl = url;
        mListener = listener;
    }

    /**
     * Blocks on the network, so it must run off the main thread. Lines are trimmed and blank ones
     * dropped, and a failure is thrown to the caller.
     */
    static ArrayList<String> readLines(String url) throws java.io.IOException {
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) lines.add(line.trim());
            }
        }
        return lines;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... voids) {
        try {
            return readLines(mUrl);
        } catch (Exception e) {
            Log.e(RadarLocationLoaderTask.class.getName(), "world file not loaded: " + e);
            // A null result makes onPostExecute skip the listener, so a failed read calls nothing,
            // while an empty file still delivers an empty list.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<String> locations) {
        if (locations != null && mListener != null) mListener.onRadarLocationLoaded(locations);
    }
}
