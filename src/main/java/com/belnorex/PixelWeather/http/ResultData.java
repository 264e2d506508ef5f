/*
 * Fetches weather JSON for cities over HTTP and writes each parsed result into that city's
 * CityManageSQL row. Every public entry point funnels into getCityWeather1, which starts a plain
 * thread that only builds and enqueues an OkHttp call. The response then arrives on OkHttp's own
 * callback thread, so each listener call is posted back through activity.runOnUiThread. When the
 * listener is to be told, a network failure reports error(404), and a null or unparsable result
 * reports error(0). On success the json, temperature, weatherState and info columns are stored
 * first, and then succeed is called with the model.
 */
package com.belnorex.PixelWeather.http;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.WeatherModel;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.litepal.LitePal;

public class ResultData {

    /**
     * Starts one request per city. Only the last city in the list gets notifyListener true, so the
     * listener hears about that one alone. An empty list starts nothing and never calls the
     * listener.
     */
    public static void getAllCityWeather(final FragmentActivity activity, List<CityManageSQL> localCityList, final RequestResultListener listener) {
        for (int i = 0; i < localCityList.size(); i++) {
            String code = localCityList.get(i).getCode();
            String name = localCityList.get(i).getName();
            getCityWeather1(activity, code, name, i == localCityList.size() - 1, listener);
        }
    }

    /**
     * notifyListener only decides whether the listener is told. A successful parse updates the
     * database row either way.
     */
    private static void getCityWeather1(final FragmentActivity activity, final String code, final String name, final boolean notifyListener, final RequestResultListener listener) {
        new Thread(() -> {
            String url = "http://tqapi.mobile.360.cn//v4//" + code + ".json";
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // This path runs when no response arrived at all, so the row is left
                    // untouched.
                    if (notifyListener) activity.runOnUiThread(() -> listener.error(404));
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole body into a single string before any parsing.
                    final String responseData = response.body().string();
                    // An empty body skips the update and calls neither listener method, even when
                    // notifyListener is true.
                    if (!TextUtils.isEmpty(responseData)) {
                        try {
                            // Gson returns null for a body holding only JSON null, which the next
                            // check reports as error(0); malformed JSON throws instead and reaches
                            // the catch below.
                            final WeatherModel weatherModel = new Gson().fromJson(responseData, new TypeToken<WeatherModel>(){}.getType());
                            if (weatherModel == null) {
                                if (notifyListener)
                                    activity.runOnUiThread(() -> listener.error(0));
                                return;
                            }
                            // If realtime or its weather part is missing, the resulting
                            // NullPointerException is caught below and reported as error(0), and
                            // no row is written.
                            WeatherModel.RealtimeBean.WeatherBean todayWeatherDetail = weatherModel.getRealtime().getWeather();
                            ContentValues values = new ContentValues();
                            // The model is serialised again instead of storing responseData, so
                            // only the fields that WeatherModel maps survive in the json column.
                            values.put("json", new Gson().toJson(weatherModel));
                            values.put("temperature", todayWeatherDetail.getTemperature());
                            values.put("weatherState", todayWeatherDetail.getImg());
                            values.put("info", todayWeatherDetail.getInfo());
                            Log.e("asfaf", "000= " + new Gson().toJson(weatherModel));
                            // Rows are matched by code, so a city that shares its name with
                            // another keeps its own reading.
                            LitePal.updateAll(CityManageSQL.class, values, "code = ?", code);
                            // The row update has already run by this point, so a listener that
                            // reads the table inside succeed sees the new values.
                            if (notifyListener) {
                                activity.runOnUiThread(() -> listener.succeed(weatherModel));
                            }
                        }catch (Exception e){
                            if (notifyListener)
                                activity.runOnUiThread(() -> listener.error(0));
                        }
                    }
                }
            });

        }).start();
    }

    /**
     * Refreshes a single city and always notifies the listener.
     */
    public static void getCityWeather(final FragmentActivity activity, final CityManageSQL city, final RequestResultListener listener) {
        getCityWeather1(activity,city.getCode(),city.getName(), true, listener);
    }

    public static void getCityWeather(final FragmentActivity activity, final String code, final String name, final RequestResultListener listener) {
        getCityWeather1(activity,code,name, true, listener);
    }

    /**
     * Used raw in this class, so succeed is handed the WeatherModel as T; error carries 404 for a
     * failed call and 0 for a null or unparsable result.
     */
    public interface RequestResultListener<T> {
        void succeed(T t);

        void error(int code);
    }
}
