/*
 * Stand-in for the bafenyi SDK's server requests: the more-apps picture list is answered from the
 * configuration data file (see BFYConfig) instead of the SDK's server.
 */
package com.bafenyi.zh.bafenyilib.request;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import java.util.ArrayList;

public class BFYRequest {

    /**
     * Answers at once: success with the file's pictures, or failure with an empty list when the
     * file has none.
     */
    public static void getMoreAppPic(MoreAppPicCallback callback) {
        ArrayList<String> urls = BFYConfig.getMoreAppPics();
        if (urls == null) {
            callback.onResult(false, new ArrayList<>());
        } else {
            callback.onResult(true, urls);
        }
    }

    public interface MoreAppPicCallback {
        void onResult(boolean isSuccess, ArrayList<String> urls);
    }
}
