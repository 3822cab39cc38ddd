/*
 * Adapts the IGPApi channel SDK to the AbstractPlatformInterface contract: init obtains an IGPApi
 * instance and initializes it, login turns the SDK's login uin and token into an FxAuthInfo, pay
 * converts a fen amount into a GPSDKGamePayment, and reportedData and exitApp upload role state.
 * Calls must follow that order, because login does nothing until initialization succeeds and most
 * other methods dereference mIGPApi, which is set only inside init's asynchronous factory
 * callback. mActivity is shared state that several flow and lifecycle methods refresh, so
 * meta-data lookups and device checks use the latest activity. roleInfo persists between reports
 * so exitApp can resend the last reported role.
 */
package com.lanneza.third.fx.guopan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.icu.text.NumberFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.Stack;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUserObsv;
import com.google.gson.Gson;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.FxSdkInfo;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.torritor.fx.sdk.core.utils.AppUtil;

import java.text.ParseException;
import java.util.Locale;

public class GuoPanGamePlugins extends AbstractPlatformInterface {
    private static final String TAG = "fx-third-果盘";
    /**
     * Set to true only when initSdk reports code 0; login returns early while it is false.
     */
    private boolean isInit = false;
    private PayResultListener wxPayCallback;//支付回调
    private LoginCallback loginCallback;//登陆回调
    private LogoutCallback logoutCallback;//登出回调
    private FxSdkInfo fxSdkInfo;//设备信息
    private InitCallback initCallback;//初始化回调
    /**
     * In login this takes precedence over fxSdkInfo's oaid whenever it is non-empty.
     */
    private String sdkOaid = "";
    /**
     * Separator that joins the user id and the token into the session id built in login.
     */
    private String linkChar = "__gpqg__";
    /**
     * Replaced by init, login, initUserInfo, onCreate and onActivityResult; getSDkInfo and the
     * login callback read it for permission checks, system services and meta-data.
     */
    private Activity mActivity;

    private IGPApi mIGPApi;
    /**
     * Created by the first qualifying reportedData call and reused afterward, so its fields hold
     * the most recently reported role; exitApp checks it for null to tell whether any role was
     * reported.
     */
    private GPSDKPlayerInfo roleInfo;
    private boolean isLogin = false;


    @Override
    public void initApplication(Application application) {
        Log.w(TAG, "initApplication: ");
    }

    @Override
    public void showSplashView(Activity activity, FxSplashListener fxSplashListener) {
        Log.w(TAG, "showSplashView: ");
    }

    @Override
    public void init(Activity mActivity, FxInitConfig fxInitConfig, InitCallback initCallback) {
        Log.w(TAG, "init: ");
        this.initCallback = initCallback;
        this.mActivity = mActivity;
        // The IGPApi arrives asynchronously through this callback, so mIGPApi stays null and
        // isInit stays false until it runs.
        GPApiFactory.getGPApiForMarshmellow(mActivity, iGPApi -> {
            mIGPApi = iGPApi;
            // Manifest meta-data values for GP_APPID and GP_APPKEY override these fallback values.
            String appId = AppUtil.getMetaData(this.mActivity, "GP_APPID", "154561");
            String appKey = AppUtil.getMetaData(this.mActivity, "GP_APPKEY", "7CWRBOR3D3FL6T1A");
            mIGPApi.initSdk(this.mActivity, appId, appKey, result -> {
                // Only code 0 marks the plugin initialized and calls initCallback; the network,
                // configuration and update codes only log, so initCallback is not called for them.
                switch (result.mInitErrCode) {
                    case 0:
                        Log.i(TAG, "初始化成功");
                        isInit = true;
                        initCallback.initFinish();
                        break;
                    case 1:
                        Log.e(TAG, "初始化网络异常");
                        break;
                    case 2:
                        Log.e(TAG, "初始化回调:appId,secret配置错误");
                        break;
                    case 3:
                        Log.w(TAG, "初始化回调:游戏需要更新,接入方不用操作");
                        break;
                    default:
                        break;
                }
            });
        });
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        Log.w(TAG, "setLoginCallback: ");
        this.loginCallback = loginCallback;
    }

    @Override
    public void login(Activity mActivity) {
        Log.w(TAG, "login ");
        this.mActivity = mActivity;
        // Before initSdk has succeeded, login only logs and returns, so loginCallback is not
        // called.
        if (!isInit) {
            Log.e(TAG, "login: 初始化还未成功");
            return;
        }
        // Called with an empty callback for its side effect of creating fxSdkInfo and filling in
        // its IMEI, which the success branch below reads.
        getSDkInfo((fxResult, fxSdkInfo, s) -> {
        });
        mIGPApi.login(mActivity, new IGPUserObsv() {
            @Override
            public void onFinish(GPUserResult result) {
                // Code 0 builds the auth info from the SDK's login uin and token, code 1 reports
                // failure, and any other code ends without a callback.
                switch (result.mErrCode) {
                    case 0:
                        Log.i(TAG, "login succ");
                        String userId = mIGPApi.getLoginUin();
                        String token = mIGPApi.getLoginToken();
                        // Example: user id 123 and token abc give the session id 123__gpqg__abc;
                        // the user id also fills the second and third constructor arguments.
                        String sessionId = userId + linkChar + token;
                        FxAuthInfo fxAuthInfo = new FxAuthInfo(sessionId, userId, userId);
                        // Each platform identifier comes from manifest meta-data with an
                        // empty-string fallback; WX_FX_GAME_ID fills both extInfo and gameId.
                        fxAuthInfo.setAppKey(AppUtil.getMetaData(GuoPanGamePlugins.this.mActivity, "YW_APPKEY", ""));
                        fxAuthInfo.setExtInfo(AppUtil.getMetaData(GuoPanGamePlugins.this.mActivity, "WX_FX_GAME_ID", ""));
                        fxAuthInfo.setChannel(AppUtil.getMetaData(GuoPanGamePlugins.this.mActivity, "WX_FX_CHANNEL_ID", ""));
                        fxAuthInfo.setGameId(AppUtil.getMetaData(GuoPanGamePlugins.this.mActivity, "WX_FX_GAME_ID", ""));
                        fxAuthInfo.setGameSecret(AppUtil.getMetaData(GuoPanGamePlugins.this.mActivity, "WX_FX_GAME_SECRET", ""));
                        Log.w(TAG, "onLoginSuccess: " + sdkOaid);
                        fxAuthInfo.setImei(TextUtils.isEmpty(fxSdkInfo.getImei()) ? "" : fxSdkInfo.getImei());
                        // If both oaids are empty the result is empty; otherwise a non-empty
                        // sdkOaid wins, and fxSdkInfo's oaid is used only when sdkOaid is empty.
                        fxAuthInfo.setOaid(TextUtils.isEmpty(fxSdkInfo.getOaid()) && TextUtils.isEmpty(sdkOaid) ? "" : TextUtils.isEmpty(sdkOaid) ? fxSdkInfo.getOaid() : sdkOaid);
                        Log.i(TAG, "onLoginSuccess :\n " + AppUtil.toJson(fxAuthInfo));
                        if (null != loginCallback)
                            loginCallback.loginResult(FxResult.SUCCESS, fxAuthInfo, "登录成功", false);
                        break;
                    case 1:
                        Log.e(TAG, "登录回调:登录失败");
                        loginCallback.loginResult(FxResult.FAILURE, null, "登录失败", false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initUserInfo(Activity activity, String s, String s1, String s2) {
        Log.w(TAG, "initUserInfo: ");
        mActivity = activity;
        isLogin = true;
        // Registers for logout events raised inside the SDK so that they reach the game's
        // logoutCallback; account-switch events raised there are ignored.
        mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
            @Override
            public void onSdkLogout() {
                if (null != logoutCallback) logoutCallback.logout();
            }

            @Override
            public void onSdkSwitchAccount() {
            }
        });
    }

    @Override
    public void pay(Activity mCurrentActivity, PlatformPayParams platformPayParams, PayResultListener payResultListener) {
        Log.w(TAG, "pay: " + AppUtil.toJson(platformPayParams));
        // When the activity or the params are missing, pay returns without calling
        // payResultListener.
        if (mCurrentActivity == null || platformPayParams == null) {
            Log.d(TAG, "pay>>>>activity or payMap is null");
            return;
        }
        // getTotalFee is in fen; fenToYuan turns, for example, 1999 into 19.99, which is then
        // parsed as a float for both the current and the original price.
        String totalFee = fenToYuan(String.valueOf(platformPayParams.getTotalFee()));
        // Stored in a field because onPayFinish reads wxPayCallback at the moment the result
        // arrives, not the method parameter.
        wxPayCallback = payResultListener;
        GPSDKGamePayment gpsdkGamePayment = new GPSDKGamePayment();
        gpsdkGamePayment.mItemName = platformPayParams.getProduct();//商品名
        gpsdkGamePayment.mPaymentDes =  platformPayParams.getBody();//游戏支付描述
        gpsdkGamePayment.mItemPrice = Float.parseFloat(totalFee);
        gpsdkGamePayment.mItemOrigPrice = Float.parseFloat(totalFee);
        gpsdkGamePayment.mItemId = platformPayParams.getProductId();
        gpsdkGamePayment.mSerialNumber = platformPayParams.getCpTradeNo();
        gpsdkGamePayment.mCurrentActivity = mCurrentActivity;
        gpsdkGamePayment.mPlayerId = platformPayParams.getAppRoleId();//角色ID
        gpsdkGamePayment.mPlayerNickName = platformPayParams.getAppRoleName();//角色名
        gpsdkGamePayment.mServerId = platformPayParams.getServerId();
        gpsdkGamePayment.mServerName = platformPayParams.getServerName();
        gpsdkGamePayment.mRate = 10;
        mIGPApi.buy(gpsdkGamePayment, new IGPPayObsv() {
            @Override
            public void onPayFinish(GPPayResult gpPayResult) {
                Log.w(TAG, "onPayFinish: " + new Gson().toJson(gpPayResult));
                // Codes 0 and 7 count as success, 4 counts as cancel, and every other code,
                // including unlisted ones, counts as failure, each with its own message for the
                // game.
                switch (gpPayResult.mErrCode) {
                    case 0:
                        wxPayCallback.finish(FxPayResult.SUCCESS, "支付成功");
                        break;
                    case -1:
                        wxPayCallback.finish(FxPayResult.FAILURE, "无登录");
                        break;
                    case -2:
                        wxPayCallback.finish(FxPayResult.FAILURE, "参数错误");
                        break;
                    case 1:
                        wxPayCallback.finish(FxPayResult.FAILURE, "支付失败-限制购买");
                        break;
                    case 2:
                        wxPayCallback.finish(FxPayResult.FAILURE, "支付失败-余额不足");
                        break;
                    case 3:
                        wxPayCallback.finish(FxPayResult.FAILURE, "该订单已经完成");
                        break;
                    case 4:
                        wxPayCallback.finish(FxPayResult.CANCEL, "支付取消");
                        break;
                    case 5:
                        wxPayCallback.finish(FxPayResult.FAILURE, "服务器错误");
                        break;
                    case 6:
                        wxPayCallback.finish(FxPayResult.FAILURE, "支付失败-尝试轮训购买");
                        break;
                    case 7:
                        wxPayCallback.finish(FxPayResult.SUCCESS, "后台购买成功");
                        break;
                    case 8:
                        wxPayCallback.finish(FxPayResult.FAILURE, "支付失败-TimeOut");
                        break;
                    case 9:
                        wxPayCallback.finish(FxPayResult.FAILURE, "登录态失效");
                        break;
                    case 1000:
                        wxPayCallback.finish(FxPayResult.FAILURE, "支付失败-OtherError");
                        break;
                    default:
                        wxPayCallback.finish(FxPayResult.FAILURE, "未知错误");
                        break;
                }
            }
        });
    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        Log.v(TAG, "reportedData: " + report + ": " + AppUtil.toJson(roleMessage));
        // Only role creation, entering the game and level-up are uploaded; every other report type
        // returns before roleInfo is touched.
        if (report != Report.CREATE_ROLE && report != Report.ENTER_GAME && report != Report.UPGRADE_LEVEL) {
            return;
        }
        if (roleInfo == null) roleInfo = new GPSDKPlayerInfo();
        roleInfo.mServerId = roleMessage.getServerId();
        roleInfo.mServerName = roleMessage.getServerName();
        roleInfo.mPlayerId = roleMessage.getRoleId();
        roleInfo.mPlayerNickName = roleMessage.getRoleName();
        roleInfo.mGameLevel = String.valueOf(roleMessage.getLevel());
        // Each accepted report type sets its own mType: 102 for creation, 100 for entering and 101
        // for level-up.
        switch (report) {
            case CREATE_ROLE:
                roleInfo.mType = 102;
                break;
            case ENTER_GAME:
                roleInfo.mType = 100;
                break;
            case UPGRADE_LEVEL:
                roleInfo.mType = 101;
                break;
        }
        // The upload result is only logged, so a failed upload never reaches the game.
        mIGPApi.uploadPlayerInfo(roleInfo, result -> Log.i(TAG, "uploadPlayerInfo: " + result.mResultCode));
    }

    @Override
    public void exitApp(final Activity activity) {
        Log.w(TAG, "exitApp: ");
        // 未上报过角色时不上传退出信息
        if (roleInfo != null) roleInfo.mType = 103;
        // exit shows the SDK's exit prompt and reports back asynchronously; result 1 finishes the
        // activity and ends the process, while 6 and 7 only log and leave the app running.
        mIGPApi.exit(result -> {
            switch (result.mResultCode) {
                case 1:
                    Log.i(TAG, "exitApp: CodeExitGame");
                    activity.finish();
                    System.exit(0);
                    break;
                case 6:
                    Log.e(TAG, "exitApp:调用退出弹框失败 ");
                    break;
                case 7:
                    Log.w(TAG, "exitApp: 取消退出");
                    break;
                default:
                    break;
            }
        });
        // The upload starts right after exit is requested, without waiting for the prompt's
        // result, and resends the last reported role with the exit type set above.
        if (roleInfo != null)
            mIGPApi.uploadPlayerInfo(roleInfo, result -> Log.i(TAG, "uploadPlayerInfo exitApp: " + result.mResultCode));
    }

    //登出
    @Override
    public void setLogoutCallback(LogoutCallback mlogoutCallback) {
        // The listener is kept both by the superclass and in logoutCallback, which the SDK logout
        // observer registered in initUserInfo reads.
        super.setLogoutCallback(mlogoutCallback);
        Log.w(TAG, "setLogoutCallback: ");
        logoutCallback = mlogoutCallback;
    }

    //登出
    @Override
    public void logout(boolean b) {
        // This only logs; no SDK logout is issued from here.
        Log.w(TAG, "logout: ");
    }

    //切换账户
    @Override
    public void switchingAccount(Activity activity) {
        super.switchingAccount(activity);
        Log.w(TAG, "switchingAccount: ");
        // Switching accounts only logs the player out of the SDK here; this method does not notify
        // the game itself.
        mIGPApi.logout();
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        Log.w(TAG, "onCreate: ");
        mActivity = activity;
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        Log.w(TAG, "onStart: ");
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        Log.w(TAG, "onResume: ");
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        Log.w(TAG, "onPause: ");
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        Log.w(TAG, "onRestart: ");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.w(TAG, "onNewIntent: ");
        super.onNewIntent(activity, intent);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        Log.w(TAG, "onConfigurationChanged: ");
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean b) {
        super.onWindowFocusChanged(activity, b);
        Log.w(TAG, "onWindowFocusChanged: ");
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        Log.w(TAG, "onDestroy: ");
        // Forwarded to the SDK, so init must have delivered mIGPApi before this lifecycle event
        // arrives.
        mIGPApi.onDestroy(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int i, String[] strings, int[] ints) {
        Log.w(TAG, "onRequestPermissionsResult: ");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(activity, requestCode, resultCode, intent);
        Log.w(TAG, "onActivityResult: ");
        mActivity = activity;
        // Updates the shared activity and forwards the result to the SDK, which needs mIGPApi to
        // have been set by init.
        mIGPApi.onActivityResult(activity, requestCode, resultCode, intent);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
        super.onSaveInstanceState(activity, bundle);
        Log.w(TAG, "onSaveInstanceState: ");
    }

    @Override
    public void getSDkInfo(SdkInfoCallback sdkInfoCallback) {
        super.getSDkInfo(sdkInfoCallback);
        Log.w(TAG, "getSDkInfo: ");
        // fxSdkInfo is created once and reused, so later calls only refresh its IMEI.
        if (null == fxSdkInfo) {
            fxSdkInfo = new FxSdkInfo();
        }
        //手机状态 权限检查
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // The IMEI is read only below Android 10 and only when READ_PHONE_STATE is granted;
            // otherwise it is set to an empty string, so login never sees an earlier value.
            String imei = Stack.getDeviceId((TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE));
            Log.w(TAG, "getSDkInfo Imei: " + imei);
            fxSdkInfo.setImei(imei);
        } else {
            fxSdkInfo.setImei("");
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        Log.w(TAG, "onBackPressed: ");
    }

    //金额分转元
    private String fenToYuan(String amount) {
        String currency = amount;//订单金额
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        try {
            // The amount is parsed with US formatting, divided by 100 and printed without grouping
            // and with at most two decimals: 1999 gives 19.99, 100 gives 1 and 123456789 gives
            // 1234567.89.
            Number number = format.parse(currency);
            Double totalFee = number.doubleValue() / 100;
            format.setGroupingUsed(false);
            // 设置数的小数部分所允许的最大位数
            format.setMaximumFractionDigits(2);

            currency = format.format(totalFee);
        } catch (ParseException e) {
            // On a parse failure the input is returned unchanged, so pay's Float.parseFloat then
            // receives the raw string.
            e.printStackTrace();
        }
        return currency;
    }

    //获取应用名称
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            // The label resource id is resolved through the current resources; any failure,
            // including a label with no resource id, is caught and yields null.
            int labelRes = applicationInfo.labelRes;

            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
