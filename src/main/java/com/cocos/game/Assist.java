/*
 * Static entry points that the game script calls for device services and for the login SDK. init
 * stores the Activity and the vibrator service, and many of the other methods read them
 * afterwards, so init must run first. The device helpers vibrate, copy text to the clipboard, and
 * report OS, app version and package details. The login helpers forward to the SDKHelper singleton
 * to start SDK setup, query login state, relay the login response and pass back the secondary
 * validation result. Role reports build a GameRoleParams and submit it through WXinSDK, and unzip
 * turns a Base64 zip into one delimited string.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.WindowManager;

import com.lingwan.lssuedsdk.bean.params.GameRoleParams;
import com.wx.fx.core.WXinSDK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Assist {
    /**
     * Every log call here uses this tag, and SDKHelper logs under the same string.
     */
    public static final String TAG = "dogz.log";
    /**
     * Only init sets this, and callers cast it to Activity or to AppActivity, so it must be the
     * game's activity.
     */
    private static Context context;
    private static Vibrator vibrator;

    private static long initTimeMillis;//初始化时的毫秒时间戳

    /**
     * gameContext must be an Activity, or the cast below throws ClassCastException. The screen
     * stays on while this window is shown.
     */
    public static void init(Context gameContext) {
        context = gameContext;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initTimeMillis = System.currentTimeMillis();
    }

    /**
     * milliseconds is the vibration duration. Calling this before init fails, because vibrator
     * is still null.
     */
    public static void vibrate(int milliseconds) {
        if (vibrator.hasVibrator()) {
            Log.d(TAG, "call vibrate:" + milliseconds);
            // VibrationEffect needs API 26 (O), so older devices fall back to the plain duration
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else
                vibrator.vibrate(milliseconds);
        } else
            Log.d(TAG, "no vibrate");
    }

    public static void debugPrint(String message) {
        Log.d(TAG, message);
    }

    /**
     * Builds "release|versionName|versionCode|manufacturer(model)", for example
     * "13|1.2.0|42|maker(model)". Anything thrown outside the package lookup, such as a null
     * context before init, is swallowed and yields an empty string.
     */
    public static String getOsInfo() {
        String str = "";
        try {
            String system = android.os.Build.VERSION.RELEASE;
            String firm = android.os.Build.MANUFACTURER;
            String model = android.os.Build.MODEL;

            PackageManager manager = context.getPackageManager();
            // These defaults remain only if the package lookup below throws NameNotFoundException.
            String versionName = "1.0.0";
            String versionCode = "1";
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
                // getLongVersionCode exists from API 28 (P), and older devices read the int
                // versionCode field. Both are turned into text by concatenating with an empty
                // string.
                versionCode = "" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            str = system + "|" + versionName + "|" + versionCode + "|" + firm + "(" + model + ")";//系统版本|应用版本号|构建版本号|厂商(型号)
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * loginResp must be Base64 text of a zip archive. Each entry becomes name + "<<|>>" + its
     * UTF-8 text, and the entries are joined with "%&&%". For example, entries a.json holding {}
     * and b.txt holding hi give "a.json<<|>>{}%&&%b.txt<<|>>hi". Invalid Base64 throws
     * IllegalArgumentException from decode, outside the try. Entries completed before a read error
     * are still returned.
     */
    public static String unzip(String loginResp) {
        byte[] input = Base64.getDecoder().decode(loginResp);
        ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(input));//实例化解压流
        ZipEntry entry = null; //实体对象
        byte[] buffer = new byte[1024]; //定义缓冲区
        List<String> fileList = new ArrayList<>();
        try {
            while ((entry = zin.getNextEntry()) != null) {
                ByteArrayOutputStream entryContent = new ByteArrayOutputStream();
                int len;
                // read returns -1 at the end of the current entry, so this loop gathers exactly
                // one entry before getNextEntry advances.
                while((len = zin.read(buffer, 0, buffer.length)) >= 0) {
                    entryContent.write(buffer,0,len);
                }
                fileList.add(entry.getName() + "<<|>>" + entryContent.toString("UTF-8"));
            }
            zin.close();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        String str = "";
        // The first entry stands alone and each later one is preceded by the separator, so an
        // archive with no entries gives an empty string.
        for (int i = 0; i < fileList.size(); i++) {
            if (i == 0)
                str = fileList.get(i);
            else str = str + "%&&%" + fileList.get(i);
        }
        return str;
    }

    public static boolean isSdkInit() {
        return SDKHelper.getInstance().getIsSDKInit();
    }

    /**
     * True once the login response shows a bound ID card, or once the SDK's real-name callback
     * succeeds.
     */
    public static boolean isRealName() {
        return SDKHelper.getInstance().getIsRealName();
    }

    /**
     * The clipboard is written on the UI thread through runOnUiThread. context must be an
     * AppActivity for this cast to succeed.
     */
    public static void copyText(String str) {
        Log.d(TAG, "copyText1->:" + str);
        ((AppActivity) context).runOnUiThread(
                new Runnable() {
                    public void run() {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, str));
                        if (clipboard.hasPrimaryClip()) {
                            ClipData clipData = clipboard.getPrimaryClip();
                            ClipData.Item item = clipData.getItemAt(0);
                            item.getText();
                        }
                    }
                });
    }

    public static void switchAccount() {
        Log.d(TAG, "切换账号");
        WXinSDK.getInstance().switchAccount((Activity) context);
    }

    /**
     * Starts a login only when no login is in flight and no uuid is held. Returns whether doLogin
     * was called.
     */
    public static boolean reLogin() {
        if (SDKHelper.getInstance().getNeedReLogin()) {
            Log.d(TAG, "reLogin");
            SDKHelper.getInstance().doLogin();
            return true;
        }
        return false;
    }

    /**
     * Runs SDKHelper.init on the UI thread only while uuid is empty. Once secondary validation has
     * set uuid, this call does nothing. Before that, each call re-runs init and registers the
     * callbacks again.
     */
    public static void initAppSdk() {
        if (SDKHelper.getInstance().getUUID().equals("")) {
            ((Activity) context).runOnUiThread(
                new Runnable() {
                    public void run() {
                        Log.d(TAG, "initAppSdk");
                        SDKHelper.getInstance().init((Activity) context);
                    }
                });
        }
    }

    /**
     * The inverse of getNeedReLogin: true while a login is pending or a uuid is held.
     */
    public static boolean checkReLogin() {
        return !SDKHelper.getInstance().getNeedReLogin();
    }

    public static String getLoginSuccessResp() {
        return SDKHelper.getInstance().getLoginSuccessResp();
    }

    public static void setSecondaryValidation(String result) {
        SDKHelper.getInstance().setSecondaryValidation(result);
    }

    /**
     * The log omits roleBalance and serverCreatedTime. The int roleId widens to long when passed
     * to getRoleInfo.
     */
    public static void submitRoleInfo(int reportType, int roleId, int roleLevel, int roleBalance, int serverId, String serverName, String roleName, String serverCreatedTime) {
        Log.d(TAG, "submitRole1: "
                + " type: " + reportType
                + " roleId: " + roleId
                + " roleLevel: " + roleLevel
                + " serverId: " + serverId
                + " serverName: " + serverName
                + " roleName: " + roleName);

        GameRoleParams info = getRoleInfo(reportType, roleId, roleLevel, roleBalance, serverId, serverName, roleName, serverCreatedTime);
        WXinSDK.getInstance().submitRoleInfo((Activity) context, info);
        Log.d(TAG, "submitRole2");
    }

    public static void submitRoleInfoV2(int reportType, String roleId, int roleLevel, int roleBalance, int serverId, String serverName, String roleName, String serverCreatedTime) {
        Log.d(TAG, "submitRoleV21: "
                + " type: " + reportType
                + " roleId: " + roleId
                + " roleLevel: " + roleLevel
                + " serverId: " + serverId
                + " serverName: " + serverName
                + " roleName: " + roleName);

        // roleId arrives as text so that ids beyond int range fit. Long.parseLong throws
        // NumberFormatException on empty or non-numeric input, and nothing here catches it.
        GameRoleParams info = getRoleInfo(reportType, Long.parseLong(roleId), roleLevel, roleBalance, serverId, serverName, roleName, serverCreatedTime);
        WXinSDK.getInstance().submitRoleInfo((Activity) context, info);
        Log.d(TAG, "submitRoleV22");
    }

    /**
     * A zero roleId or roleLevel becomes an empty string rather than "0". Role creation time and
     * level-up time are both stamped with the current epoch milliseconds. Union name, VIP level
     * "0" and total recharge 0 are fixed values.
     */
    private static GameRoleParams getRoleInfo(int reportType, long roleId, int roleLevel, int roleBalance, int serverId, String serverName, String roleName, String serverCreatedTime) {
        Log.d(TAG, "createServerTime:" + serverCreatedTime);
        GameRoleParams params = new GameRoleParams();
        params.setReportType(reportType);
        if (roleId == 0)
            params.setRoleId("");
        else params.setRoleId(String.valueOf(roleId));
        if (roleLevel == 0)
            params.setRoleLevel("");
        else params.setRoleLevel(String.valueOf(roleLevel));
        params.setRoleName(roleName);
        long time = System.currentTimeMillis();
        Log.d(TAG, " time:" + time);
        params.setRoleUnionName("");
        params.setServerId(String.valueOf(serverId));
        params.setServerName(serverName);
        params.setServerCreatedTime(serverCreatedTime);
        params.setRoleCreateTime(time);
        params.setRoleVipLevel("0");
        params.setRoleUpLevelTime(time);
        params.setRoleBalance(roleBalance);
        params.setTotal_recharge(0);
        return params;
    }

    /**
     * Returns versionName, or "1.0.0" if the package lookup fails. It returns an empty string only
     * if something else throws, for example a null context before init.
     */
    public static String getVersionName() {
        String str = "";
        try {
            PackageManager manager = context.getPackageManager();
            String versionName = "1.0.0";
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "getVersionName=" + versionName);
            return versionName;
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Returns the package name from PackageInfo. It is an empty string if the lookup fails or
     * anything else throws.
     */
    public static String getBundleIdentifier() {
        String str = "";
        try {
            PackageManager manager = context.getPackageManager();
            String packageName = "";
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                packageName = info.packageName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "packageName=" + packageName);
            return packageName;
        } catch (Exception e) {
        }
        return str;
    }

}
