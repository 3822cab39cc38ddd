/*
 * Contract for the sy core's app and device details: key and secret, OAID and other device ids,
 * channel, versions, screen facts and extra data. SyGlobalUtils.init calls init right after it
 * makes the factory. syncOAID answers later through a callback, while oaid() returns its value
 * directly.
 */
package com.torritor.sy.sdk.core.utils.app.msg;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;

import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;

import java.util.Map;

/**
 * The app and device info of the sy core, made by BaseMessageFactoryImpl.make.
 */
public interface BaseMessageFactory {
    void init(Application application);

    String appKey();

    String appSecret();

    String oaid();

    void syncOAID(RequestOAIDCallback callback);

    String deviceId();

    String localUUID();

    String androidId();

    String imei();

    String wlanMac();

    String deviceName();

    String channelId();

    String appName();

    int getSdkStatus();

    String getSdkVersion();

    String getAppVersionName();

    int getAppVersionCode();

    boolean isPad();

    Point ResolutionRatio(Activity activity);

    String oaIdForUUID();

    String getDeviceName();

    String getExtraData();

    Map<String, String> getExtraDataMap();

    String loadPemFromAssetFile(Context context, String fileName);
}
