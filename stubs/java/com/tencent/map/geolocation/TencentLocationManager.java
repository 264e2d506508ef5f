/*
 * Stand-in for the Tencent location SDK (a device's position and Tencent's server): each request
 * gets one answer, posted on the main looper, from the data file location.json (class path
 * resource "/location.json", in stubs/data/): {"city", "province", "district", "street"} is a fix;
 * {"error": code, "reason": text} is that error. Without the file the answer is error 404.
 * The system property "standin.location", when set, holds such a JSON and is read instead of the file.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class TencentLocationManager {
    private static final int ERROR_UNKNOWN = 404;
    private static TencentLocationManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TencentLocationListener> listeners = new ArrayList<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /**
     * Always accepted (0). The answer is read when it is delivered; a listener removed before
     * then gets none.
     */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        handler.post(() -> {
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    return;
                }
            }
            answer(listener);
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private static void answer(TencentLocationListener listener) {
        JSONObject fix = readFix();
        if (fix == null) {
            listener.onLocationChanged(new Fix(new JSONObject()), ERROR_UNKNOWN, "no location set");
        } else if (fix.has("error")) {
            listener.onLocationChanged(new Fix(new JSONObject()), fix.optInt("error"), fix.optString("reason", "error"));
        } else {
            listener.onLocationChanged(new Fix(fix), TencentLocation.ERROR_OK, "OK");
        }
    }

    private static JSONObject readFix() {
        String override = System.getProperty("standin.location");
        if (override != null) {
            try {
                return new JSONObject(override);
            } catch (JSONException e) {
                throw new IllegalStateException("standin.location cannot be read", e);
            }
        }
        try (InputStream in = TencentLocationManager.class.getResourceAsStream("/location.json")) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("location.json cannot be read", e);
        }
    }

    /**
     * A fix from the data file; missing parts are empty strings.
     */
    private static class Fix implements TencentLocation {
        private final JSONObject json;

        Fix(JSONObject json) {
            this.json = json;
        }

        @Override
        public String getCity() {
            return json.optString("city");
        }

        @Override
        public String getProvince() {
            return json.optString("province");
        }

        @Override
        public String getDistrict() {
            return json.optString("district");
        }

        @Override
        public String getStreet() {
            return json.optString("street");
        }
    }
}
