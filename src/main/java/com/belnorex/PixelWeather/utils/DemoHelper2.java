/*
 * Asks MdidSdkHelper for device identifiers, registering itself as the IIdentifierListener, and
 * reports results to an optional AppIdsUpdater. getDeviceIds turns four of the known return codes
 * from InitSdk into OnFaild messages. Identifiers come back through OnSupport, which forwards only
 * the OAID.
 */
package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class DemoHelper2 implements IIdentifierListener {
    private static final String TAG = "DemoHelper2";

    private AppIdsUpdater _listener;

    public DemoHelper2(AppIdsUpdater _listener) {
        this._listener = _listener;
    }

    public void getDeviceIds(Context cxt) {
        Log.i(TAG, "getDeviceIds: ");
        // If InitSdk throws, errCode stays 0, which matches no branch below, so the listener hears
        // nothing from this method.
        int errCode = 0;
        try {
            errCode = initSdk(cxt);
        } catch (Exception e) {
        }
        if (errCode == 1008612) {
            if (null != _listener)
                _listener.OnFaild("不支持的设备");
        } else if (errCode == 1008613) {
            if (null != _listener)
                _listener.OnFaild("加载配置文件出错");
        } else if (errCode == 1008611) {
            if (null != _listener)
                _listener.OnFaild("不支持的设备厂商");
        } else if (errCode == 1008614) {
            // no failure is reported for this code
        } else if (errCode == 1008615) {
            if (null != _listener)
                _listener.OnFaild("反射调用出错");
        }

    }


    private int initSdk(Context cxt){
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }


    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier means no identifiers can be read, so OnFaild is sent and the method
        // returns before any getter is called.
        if (null == _supplier){
            if (null != _listener)
                _listener.OnFaild("不支持");
            return;
        }
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");

        if (null != _listener) {
            _listener.OnIdsAvalid(oaid);
        }
    }

    /**
     * OnIdsAvalid receives the OAID string and OnFaild receives a message. Each call is skipped
     * when no listener was given.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
        void OnFaild(String msg);
    }

}
