// Stand-in for the publisher's game SDK, a sign-in service that is not rebuilt here. Init answers
// success; login answers (later, on the main thread) the account callback with the response a caller signed in with (signIn),
// else a failure; logout and switchAccount end that sign-in and call the logout callback;
// finishRealName answers the real-name callback. Float view, user info and role info are logged.
package com.wx.fx.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.lingwan.baselibrary.interfaces.LWCallBackListener;
import com.lingwan.lssuedsdk.bean.info.Orientation;
import com.lingwan.lssuedsdk.bean.params.GameRoleParams;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LogoutCallback;

public class WXinSDK {
    public static final String TAG = "wx.sdk";
    public static final int CODE_NOT_SIGNED_IN = 2;
    private static WXinSDK instance;
    private CallBackListener accountCallback;
    private LogoutCallback logoutCallback;
    private LWCallBackListener realNameCallback;
    private String signedIn;

    public static WXinSDK getInstance() {
        if (instance == null) instance = new WXinSDK();
        return instance;
    }

    /** The login response the next login answers with; null signs out. */
    public void signIn(String loginResponse) {
        signedIn = loginResponse;
    }

    public void finishRealName() {
        if (realNameCallback != null) realNameCallback.onSuccess("real name done");
    }

    public void init(Activity activity, boolean debug, Orientation orientation, CallBackListener callback) {
        Log.i(TAG, "init " + orientation);
        callback.onSuccess("init success");
    }

    public void setAccountCallBackLister(Activity activity, CallBackListener callback) {
        accountCallback = callback;
    }

    public void setLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    public void setRealNameCallbackListener(Activity activity, LWCallBackListener callback) {
        realNameCallback = callback;
    }

    public void login(Activity activity, String extra) {
        Log.i(TAG, "login");
        // Answered later on the main thread, as the sign-in page would.
        String response = signedIn;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response != null) accountCallback.onSuccess(response);
            else accountCallback.onFailure(CODE_NOT_SIGNED_IN, "not signed in");
        });
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
        signedIn = null;
        if (logoutCallback != null) logoutCallback.logout();
    }

    public void switchAccount(Activity activity) {
        logout(activity);
    }

    public void showFloatView(Activity activity) {
        Log.i(TAG, "showFloatView");
    }

    public void dismissFloatView(Activity activity) {
        Log.i(TAG, "dismissFloatView");
    }

    public void initUserInfo(Activity activity, String token, String userId, String userName) {
        Log.i(TAG, "initUserInfo " + userId + " " + userName + " " + token);
    }

    public void submitRoleInfo(Activity activity, GameRoleParams params) {
        Log.i(TAG, "submitRoleInfo " + new Gson().toJson(params));
    }

    /** The second-validation server's address, from the setting wx.fx.token.url. */
    public String TOKEN() {
        return System.getProperty("wx.fx.token.url", "");
    }
}
