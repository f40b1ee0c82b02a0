/*
 * Works in three steps. doInBackground names a nameless station from the geocoder, fetches the
 * forecast with Retrofit and inserts date rows into its hourly list. onPostExecute then stores the
 * data on the station and passes the station to the listener. The station is changed from both
 * threads: the name in the background and the forecast on the main thread. A failed or empty
 * response keeps the station's earlier forecast and skips the listener.
 */
package com.peltemex.weatherapp.apiutils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.peltemex.weatherapp.converter.Converter;
import com.peltemex.weatherapp.datamodel.WeatherStation;
import com.peltemex.weatherapp.datamodel.weather_models.Currently;
import com.peltemex.weatherapp.datamodel.weather_models.WeatherData;
import com.peltemex.weatherapp.interfaces.OnWeatherListener;
import com.peltemex.weatherapp.interfaces.api_interfaces.WeatherListener;

import java.util.List;
import java.util.Locale;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fetches the forecast of a station off the main thread, keeps it on the station and tells the
 * listener on the main thread. A station without a name is named after its place.
 */
public class ServiceTask extends AsyncTask<Void, Void, WeatherData> {
    private static final String TAG = ServiceTask.class.getName();
    private final Context mContext;
    private final WeatherStation mWeatherStation;
    private final OnWeatherListener mListener;

    public ServiceTask(Context context, WeatherStation weatherStation, OnWeatherListener listener) {
        // The application context is kept, so a task that outlives its activity doesn't hold on to
        // the activity.
        mContext = context.getApplicationContext();
        mWeatherStation = weatherStation;
        mListener = listener;
    }

    @Override
    protected WeatherData doInBackground(Void... voids) {
        if (TextUtils.isEmpty(mWeatherStation.getName())) {
            // If no place is found, the name is set to null and stays empty.
            mWeatherStation.setName(getPlaceName());
        }
        try {
            // Built on each run. execute is a blocking call, which works here because this method
            // runs off the main thread.
            WeatherListener api = new Retrofit.Builder().baseUrl(Urls.getWeatherBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create()).build().create(WeatherListener.class);
            // "si" selects metric units, and the language comes from the device locale.
            Response<WeatherData> response = api.getWeather(Urls.getWeatherApiKey(), mWeatherStation.getLatitude(),
                    mWeatherStation.getLongitude(), "si", Locale.getDefault().getLanguage()).execute();
            // Null for a non-success response, which then ends the same way as a failure.
            WeatherData weatherData = response.body();
            if (weatherData != null) addDateRows(weatherData);
            return weatherData;
        } catch (Exception e) {
            Log.e(TAG, "forecast not loaded: " + e);
            return null;
        }
    }

    /** The place's name from the platform's reverse geocoder: "locality, country". */
    private String getPlaceName() {
        try {
            List<Address> addresses = new Geocoder(mContext).getFromLocation(mWeatherStation.getLatitude(), mWeatherStation.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // Takes the locality first, or the admin area if there is none. With locality
                // "Lyon" and country "France" the name is "Lyon, France"; with neither, only
                // "France" is returned.
                String place = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
                return TextUtils.isEmpty(place) ? address.getCountryName() : place + ", " + address.getCountryName();
            }
        } catch (Exception e) {
            Log.e(TAG, "no place name: " + e);
        }
        return null;
    }

    /** The hourly list shows a DATE row where a new day starts. */
    private void addDateRows(WeatherData weatherData) {
        if (weatherData.getHourly() == null || weatherData.getHourly().getData() == null) return;
        List<Currently> hours = weatherData.getHourly().getData();
        Converter converter = new Converter(mContext);
        // Walks backwards so an inserted row doesn't shift the hours still to be checked. For
        // hours t0 and t1, then t2 where compareDates(t1, t2) is false, i=2 inserts a row at index
        // 2, giving t0, t1, DATE(t2), t2, and i=1 adds nothing. The first hour never gets a row.
        for (int i = hours.size() - 1; i > 0; i--) {
            long time = hours.get(i).getTime();
            if (!converter.compareDates(hours.get(i - 1).getTime(), time, weatherData.getTimezone())) {
                // Inserts into the parsed list itself, so that list must be mutable.
                hours.add(i, Currently.dateRow(time));
            }
        }
    }

    @Override
    protected void onPostExecute(WeatherData weatherData) {
        // Runs on the main thread; returning early keeps the station's old forecast.
        if (weatherData == null) return;
        mWeatherStation.setWeatherData(weatherData);
        if (mListener != null) mListener.onWeatherUpdate(mWeatherStation);
    }
}
