// Stand-in for the Guopan SDK (sign-in and billing, not rebuilt here): the factory hands over one API. Init answers 0
// with an app id and key, else 2; login answers 0 with the player a caller signed in (signIn), else 1;
// logout ends it and tells the inner-event observer; buy answers unpaid (the code a test sets, else
// cancel 4); exit answers cancel 7 unless a test sets it; upload, destroy and activity results are logged.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

public class GPApiFactory {
    public static final String TAG = "gp.sdk";
    private static final Api API = new Api();

    public interface OnCallBack {
        void onCallBack(IGPApi api);
    }

    public static void getGPApiForMarshmellow(Activity activity, OnCallBack callBack) {
        callBack.onCallBack(API);
    }

    public static Api api() {
        return API;
    }

    public static class Api implements IGPApi {
        private String uin;
        private String token;
        private int payCode = 4;
        private int exitCode = 7;
        private IGPSDKInnerEventObserver innerEventObserver;

        /** The player the next login answers with; a null uin signs out. */
        public void signIn(String uin, String token) {
            this.uin = uin;
            this.token = token;
        }

        public void setPayCode(int payCode) {
            this.payCode = payCode;
        }

        public void setExitCode(int exitCode) {
            this.exitCode = exitCode;
        }

        @Override
        public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv observer) {
            GPSDKInitResult result = new GPSDKInitResult();
            result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
            observer.onInitFinish(result);
        }

        @Override
        public void login(Activity activity, IGPUserObsv observer) {
            GPUserResult result = new GPUserResult();
            result.mErrCode = uin == null ? 1 : 0;
            observer.onFinish(result);
        }

        @Override
        public String getLoginUin() {
            return uin;
        }

        @Override
        public String getLoginToken() {
            return token;
        }

        @Override
        public void logout() {
            uin = null;
            token = null;
            if (innerEventObserver != null) innerEventObserver.onSdkLogout();
        }

        @Override
        public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
            innerEventObserver = observer;
        }

        @Override
        public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
            Log.i(TAG, "buy " + new Gson().toJson(payment));
            GPPayResult result = new GPPayResult();
            result.mErrCode = payCode;
            observer.onPayFinish(result);
        }

        @Override
        public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv observer) {
            Log.i(TAG, "uploadPlayerInfo " + new Gson().toJson(playerInfo));
            observer.onUploadFinish(new GPUploadPlayerInfoResult());
        }

        @Override
        public void exit(IGPExitObsv observer) {
            GPExitResult result = new GPExitResult();
            result.mResultCode = exitCode;
            observer.onExitFinish(result);
        }

        @Override
        public void onDestroy(Activity activity) {
            Log.i(TAG, "onDestroy");
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
        }
    }
}
