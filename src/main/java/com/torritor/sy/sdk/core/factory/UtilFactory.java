/*
 * Gathers the app- and device-level lookups the sy core needs around one Application. The
 * constructor makes the BaseMessageFactory through BaseMessageFactoryImpl.make and hands it this
 * factory, so base() is ready once the constructor returns, and the made object can call back into
 * these methods. activity(), metaDataName() and http() return this same object, so chained calls
 * such as http().ip() reach methods defined here. Every lookup asks the system again on each call;
 * nothing is cached here except what is written to the global SharedPreferences.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactoryImpl;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The sy core's utils for one Application. One class serves each role the core asks for:
 * activity() (the global SharedPreferences and the manifest's meta-data), metaDataName() (the
 * meta-data keys) and http() (network facts).
 */
public class UtilFactory {
    private static final String GLOBAL_SP_NAME = "sy_global";
    public static final String META_DATA_KEY_SDK_STATUS = "sy_sdk_status";
    private final Application application;
    /**
     * One Gson instance shared by everyone who asks this factory for it.
     */
    private final Gson gson = new Gson();
    private final BaseMessageFactory base;

    public UtilFactory(Application application) {
        this.application = application;
        // this is handed to make before the constructor ends: application and gson are already
        // set, but base stays null until make returns, so make must not call base().
        base = BaseMessageFactoryImpl.make(this);
    }

    public Application application() {
        return application;
    }

    public BaseMessageFactory base() {
        return base;
    }

    public Gson gson() {
        return gson;
    }

    public UtilFactory activity() {
        return this;
    }

    public UtilFactory metaDataName() {
        return this;
    }

    public UtilFactory http() {
        return this;
    }

    public SharedPreferences globalSP() {
        // Always the same private file, so a value written by putSp is seen by any later globalSP
        // read.
        return application.getSharedPreferences(GLOBAL_SP_NAME, Context.MODE_PRIVATE);
    }

    public void putSp(String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a crash right afterwards can lose the write.
        globalSP().edit().putString(key, value).apply();
    }

    /**
     * The meta-data value as text (aapt stores numbers and booleans as such), or defaultValue.
     */
    public String getMetaData(String key, String defaultValue) {
        try {
            // The PackageManager is asked again on every call; metaData is null when the manifest
            // declares no meta-data, which the next line turns into defaultValue.
            Bundle metaData = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // A missing key and a key mapped to null both give defaultValue.
            return value == null ? defaultValue : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }

    public String appKeyName() {
        return BaseMessageFactoryImpl.META_DATA_KEY_YW_APP_KEY;
    }

    public String appSecretName() {
        return BaseMessageFactoryImpl.META_DATA_KEY_APP_SECRET;
    }

    public String sdkStatusName() {
        return META_DATA_KEY_SDK_STATUS;
    }

    @SuppressWarnings("deprecation")
    public String getWifiName() {
        WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        // Gives "" only when there is no WifiManager; otherwise the text is whatever getSSID
        // reports, which the platform may wrap in double quotes.
        return wifiManager == null ? "" : wifiManager.getConnectionInfo().getSSID();
    }

    @SuppressWarnings("deprecation")
    public String netWorkType() {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Gives "none" when there is no active network; otherwise the type name, such as WIFI or
        // MOBILE.
        return info == null ? "none" : info.getTypeName();
    }

    public String getOperator() {
        TelephonyManager manager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM operator name may be empty when no SIM is present.
        return manager == null ? "" : manager.getSimOperatorName();
    }

    /**
     * The first IPv4 address of this device that is not loopback, or "".
     */
    public String ip() {
        try {
            // Interfaces and their addresses are walked in enumeration order, so on a device with
            // both Wi-Fi and cellular the address returned depends on that order.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        // Reached when no address qualifies or a SocketException ends the walk.
        return "";
    }

    /**
     * Only a server sees the outer address, and the device info asks none, so it is "".
     */
    public String outerNetIp() {
        return "";
    }
}
