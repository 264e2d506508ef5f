package com.belnorex.PixelWeather.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.belnorex.PixelWeather.dialog.MyProgressDialog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * One-shot location behind a wait dialog, like SplashActivity's: show() starts the request, and
 * the first answer removes the listener, closes the dialog and goes to the LocationResult. The
 * caller must hold the location permission.
 */
public class LocationDialog extends MyProgressDialog {

    public interface LocationResult {
        /**
         * @param city the located city without a trailing 市, e.g. "北京" for "北京市"
         */
        void succeed(String city, TencentLocation location);

        void error(String msg);
    }

    private final Activity activity;
    private final LocationResult locationResult;
    private TencentLocationManager manager;

    public LocationDialog(Activity activity, LocationResult locationResult) {
        super(activity, "定位中...", true);
        setCanceledOnTouchOutside(false);
        this.activity = activity;
        this.locationResult = locationResult;
    }

    @Override
    public void show() {
        super.show();
        TencentLocationRequest request = TencentLocationRequest.create();
        // Level 4 as in SplashActivity: the answer carries district and street too.
        request.setRequestLevel(4);
        manager = TencentLocationManager.getInstance(activity);
        manager.requestLocationUpdates(request, listener);
    }

    private final TencentLocationListener listener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
            manager.removeUpdates(this);
            if (isShowing()) {
                dismiss();
            }
            if (activity.isFinishing()) return;
            switch (error) {
                case TencentLocation.ERROR_OK:
                    String city = tencentLocation.getCity();
                    if (TextUtils.isEmpty(city)) {
                        locationResult.error("未找到当前城市天气");
                    } else {
                        if (city.endsWith("市")) {
                            city = city.substring(0, city.length() - 1);
                        }
                        locationResult.succeed(city, tencentLocation);
                    }
                    break;
                case TencentLocation.ERROR_NETWORK:
                    locationResult.error("请检查网络状态");
                    break;
                case 404:
                case 2:
                    locationResult.error("此功能需要定位权限");
                    break;
                default:
                    locationResult.error("定位失败");
                    break;
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    };
}
