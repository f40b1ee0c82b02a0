package com.peltemex.weatherapp.interfaces.api_interfaces;

import com.peltemex.weatherapp.datamodel.weather_models.WeatherData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WeatherListener {
    /**
     * @param api_key api key of the weather service
     * @param lat  latitude of location of which weather is needs to fetch
     * @param lon longitude of location of which weather is needs to fetch
     * @param units unit system of the returned values
     * @param lang language of the returned texts
     */

    @GET("{api_key}/{lat},{lon}")
    Call<WeatherData> getWeather(@Path("api_key") String api_key,
                                 @Path("lat") double lat,
                                 @Path("lon") double lon,
                                 @Query("units") String units,
                                 @Query("lang") String lang);
}
