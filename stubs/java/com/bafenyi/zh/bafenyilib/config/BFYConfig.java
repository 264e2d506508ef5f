/*
 * Stand-in for the bafenyi SDK's remote configuration: the values its server would send are read
 * from the data file bfy-config.json (class path resource "/bfy-config.json", in stubs/data/).
 * The system property "standin.bfyconfig", when set, holds the whole configuration as JSON and is
 * read instead of the file.
 */
package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class BFYConfig {
    private static JSONObject config;
    private static Application application;
    private static String oaid = "";

    public static void init(String appName, String packageName, String appId, String appSecret, String versionName,
                            String versionCode, String channel, Application app) {
        application = app;
    }

    public static void init(String appName, String packageName, String appId, String appSecret, String versionName,
                            String versionCode, String channel, String oaidValue, Application app) {
        oaid = oaidValue;
        application = app;
    }

    /**
     * The Application given to init, or null before the first init.
     */
    public static Application getApplication() {
        return application;
    }

    public static String getOaid() {
        return oaid;
    }

    /**
     * The value of a configuration key, or def when the file has no such key.
     */
    public static String getOtherParamsForKey(String key, String def) {
        JSONObject json = config();
        return json.has(key) ? json.optString(key) : def;
    }

    public static String getAdServer() {
        return config().optString("adServer");
    }

    public static String getUpdateVersion() {
        return config().optString("updateVersion");
    }

    public static String getAppVersionCode() {
        return config().optString("appVersionCode");
    }

    public static boolean getTenseCity() {
        return config().optBoolean("tenseCity");
    }

    /**
     * The more-apps pictures, or null when the file has none.
     */
    public static ArrayList<String> getMoreAppPics() {
        JSONArray array = config().optJSONArray("moreAppPics");
        if (array == null) {
            return null;
        }
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            urls.add(array.optString(i));
        }
        return urls;
    }

    private static synchronized JSONObject config() {
        String override = System.getProperty("standin.bfyconfig");
        if (override != null) {
            try {
                return new JSONObject(override);
            } catch (JSONException e) {
                throw new IllegalStateException("standin.bfyconfig cannot be read", e);
            }
        }
        if (config == null) {
            try (InputStream in = BFYConfig.class.getResourceAsStream("/bfy-config.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                config = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("bfy-config.json cannot be read", e);
            }
        }
        return config;
    }
}
