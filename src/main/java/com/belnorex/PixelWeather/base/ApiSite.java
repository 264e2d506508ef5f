/*
 * Retrofit endpoint that fetches weather data from a full URL given on each call and returns it as
 * an RxJava Observable of WeatherModel.
 */
package com.belnorex.PixelWeather.base;

import com.belnorex.PixelWeather.db.WeatherModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiSite {
    @GET
    Observable<WeatherModel> getWeather(@Url String url);


}
