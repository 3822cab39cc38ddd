/*
 * Lazily created singleton that holds the game's login state and connects WXinSDK with the Cocos
 * script side. init registers the SDK init, login and logout callbacks. A successful SDK init
 * triggers doLogin, and the login callback stores the raw response and emits script events. The
 * script then returns the secondary validation result through setSecondaryValidation, which fills
 * uuid and accessToken. uuid and logining together decide getNeedReLogin, and a logout with a held
 * uuid clears it and starts a new login.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.lingwan.baselibrary.interfaces.LWCallBackListener;
import com.lingwan.baselibrary.utils.NetworkUtils;
import com.lingwan.baselibrary.utils.Security;
import com.lingwan.baselibrary.utils.TimeUtils;
import com.lingwan.lssuedsdk.bean.info.Orientation;
import com.lingwan.lssuedsdk.bean.info.PlayerInfo;
import com.wx.fx.core.WXinSDK;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LogoutCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKHelper {
    private final String TAG = "dogz.log";
    /**
     * Created on the first getInstance call, with no synchronization guarding it.
     */
    private static SDKHelper _inst;
    /**
     * Only the SDK init success callback sets this true, and nothing here resets it.
     */
    private boolean isInitSuccess = false;
    private Activity activity;
    private boolean isRealName = false;
    private String accessToken = "";
    /**
     * Holds the user id from secondary validation, and an empty value means no game login.
     * clearUUID resets it on logout.
     */
    private String uuid = "";
    /**
     * True from doLogin until a login callback arrives or the 5 s timer fires.
     */
    private boolean logining = false;
    /**
     * Raw text of the last SDK login success, which the script reads through
     * Assist.getLoginSuccessResp. It resets to an empty string on login failure, and on a logout
     * while a uuid is held.
     */
    private String loginSuccessResp = "";
    /**
     * Bound to the main looper, so the login timeout runs on the UI thread whichever thread calls
     * doLogin.
     */
    private final Handler loginTimeout = new Handler(Looper.getMainLooper());

    /**
     * Replaced on each login response that reports no bound ID card.
     */
    private LWCallBackListener realNameCallback;

    private SDKHelper() {
    }

    public boolean getIsSDKInit() {
        return isInitSuccess;
    }

    public boolean getIsRealName() {
        return isRealName;
    }

    public static SDKHelper getInstance() {
        if (_inst == null)
            _inst = new SDKHelper();
        return _inst;
    }

    /**
     * eventMsg is placed inside double quotes in the script without escaping, so it must not
     * contain quotes or backslashes. For example, "sdk_login_success" evaluates
     * cc.director.emit("sdk_login_success").
     */
    public void emit2Javascript(final String eventMsg) {
        CocosHelper.runOnGameThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "emit: " + eventMsg);
                        CocosJavascriptJavaBridge.evalString(String.format("cc.director.emit(\"%s\")", eventMsg));
                    }
                }
        );
    }
    /**
     * Adds param as a second string argument. On login failure, code 3 gives
     * cc.director.emit("sdk_login_fail", "3").
     */
    public void emit2JavascriptWithParam(final String eventMsg, final String param) {
        CocosHelper.runOnGameThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "emit: " + eventMsg);
                        CocosJavascriptJavaBridge.evalString(String.format("cc.director.emit(\"%s\", \"%s\")", eventMsg, param));
                    }
                }
        );
    }

    /**
     * activity is set before the SDK init call because the init success callback calls doLogin,
     * which passes activity to login. The account and logout listeners are registered right after
     * the init call.
     */
    public void init(Activity context) {
        activity = context;
        Log.d(TAG, "try initial sdk");
        WXinSDK.getInstance().init(
                activity, false, Orientation.LANDSCAPE, new CallBackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.d(TAG, "init success");
                        isInitSuccess = true;
                        // Login starts as soon as the SDK is ready. Ads are then initialised, and
                        // the floating view stays hidden until setSecondaryValidation shows it.
                        SDKHelper.getInstance().doLogin();

                        Ads.init(context);

                        WXinSDK.getInstance().dismissFloatView(context);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Log.d(TAG, "init fail");
                    }
                });
        CallBackListener loginCallback = new CallBackListener() {
            @Override
            public void onSuccess(final Object response) {
                Log.d(TAG, "login success: " + response.toString());
                logining = false;
                // The response is stored before parsing, so the script can read it even when the
                // JSON is malformed. In that case neither event below is emitted.
                loginSuccessResp = response.toString();
                try {
                    // optString returns "" for a missing key, so a missing flag is handled like a
                    // bound ID card. With "0", isRealName is false and realName_check_succ comes
                    // later from the SDK callback. Otherwise it is emitted before sdk_login_success.
                    if ("0".equals((new JSONObject(response.toString())).optString("is_bind_ID_card"))) {
                        isRealName = false;
                        realNameCallback =
                            new LWCallBackListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    Log.d(TAG, "实名信息成功" + o.toString());
                                    isRealName = true;

                                    emit2Javascript("realName_check_succ");
                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    Log.i(TAG, "实名信息是吧" + response.toString());
                                }
                            };
                        WXinSDK.getInstance().setRealNameCallbackListener(activity, realNameCallback);
                    } else {
                        isRealName = true;
                        emit2Javascript("realName_check_succ");
                    }
                    // Emitted after the real-name handling in both branches, so a bound card
                    // yields realName_check_succ first.
                    emit2Javascript("sdk_login_success");
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }

            // Clears the stored response and the in-flight flag so reLogin can try again, then
            // forwards the error code to the script.
            @Override
            public void onFailure(int i, String s) {
                Log.d(TAG, "login fail: " + i + s);
                loginSuccessResp = "";
                logining = false;
                failLoginGame(activity);
                emit2JavascriptWithParam("sdk_login_fail", String.valueOf(i));
            }
        };
        WXinSDK.getInstance().setAccountCallBackLister(activity, loginCallback);
        // sdk_login_out is always emitted. Only when a uuid is held is it cleared, followed by
        // "logout" and a fresh login. A logout before validation therefore does not restart the
        // login.
        LogoutCallback logoutCallback = new LogoutCallback() {
            @Override
            public void logout() {
                Log.d(TAG, "logout");
                emit2Javascript("sdk_login_out");

                if (!SDKHelper.getInstance().getUUID().equals("")) {
                    SDKHelper.getInstance().clearUUID();
                    loginSuccessResp = "";
                    SDKHelper.getInstance().emit2Javascript("logout");
                    // clearUUID has just reset logining, so the doLogin guard does not skip this
                    // call.
                    SDKHelper.getInstance().doLogin();
                }
            }
        };
        WXinSDK.getInstance().setLogoutCallback(logoutCallback);
        Log.d(TAG, "try initial sdk 2");
    }

    /**
     * content must be JSON. With ret 1, "content" supplies user_id, user_name and access_token.
     * Setting uuid makes getNeedReLogin false. Any other ret shows "msg" and logs out. Missing
     * "content" or "msg" is caught as JSONException. The Toast is shown on the UI thread, as the
     * game thread has no Looper.
     */
    public void setSecondaryValidation(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            Log.d(TAG, "onResponse: 登录二次验证:" + jsonObject.optInt("ret"));
            int ret = jsonObject.optInt("ret");
            // Only ret 1 counts as success. A missing ret reads as 0 through optInt and takes the
            // failure branch.
            if (1 == ret) {
                JSONObject data = jsonObject.getJSONObject("content");
                String uid = data.optString("user_id");
                String userName = data.optString("user_name");
                accessToken = data.optString("access_token");
                uuid = uid;
                PlayerInfo info = new PlayerInfo();
                info.setPlayerId(data.optString("user_id"));
                info.setPlayerName(data.optString("user_name"));
                info.setToken(data.optString("access_token"));
                // Shows the floating view that was hidden after init, then registers the user with
                // the SDK.
                WXinSDK.getInstance().showFloatView(activity);
                WXinSDK.getInstance().initUserInfo(activity, accessToken, uid, userName);
            } else {
                String content1 = jsonObject.getString("msg");
                activity.runOnUiThread(() -> Toast.makeText(activity, "二次验证：" + content1, Toast.LENGTH_SHORT).show());
                WXinSDK.getInstance().logout(activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * @param authorization_code 授权码
     * @param CP                 游戏的game id
     * @param CPK                游戏的game secret
     * @param channelId          渠道id
     * @param ext_info           额外信息
     */
    private void secondaryValidation(String authorization_code, String CP, String CPK, String channelId, String ext_info) {
        Log.d(TAG, "secondaryValidation");
        String time = TimeUtils.unixTime();
        String ip = NetworkUtils.getLocalIpAddress();
        String sign = "authorize_code=" + authorization_code + "&channel=" + channelId + "&ext_info=" + ext_info + "&ip=" + ip + "&time=" + time +
                "&xx_game_id=" + CP + "&xx_game_secret=" + CPK;
        String sign1 = Security.generateMD5String(sign).toLowerCase();
        OkHttpUtils.post()
                .url(WXinSDK.getInstance().TOKEN())
                .addParams("xx_game_id", CP)
                .addParams("authorize_code", authorization_code)
                .addParams("ip", ip)
                .addParams("ext_info", ext_info)
                .addParams("channel", channelId)
                .addParams("time", time)
                .addParams("sign", sign1).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                // Handles the reply the same way as setSecondaryValidation, except that the Toast
                // is made directly in this callback.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d(TAG, "onResponse: 登录二次验证:" + jsonObject.optInt("ret"));
                    int ret = jsonObject.optInt("ret");
                    if (1 == ret) {
                        JSONObject data = jsonObject.getJSONObject("content");
                        String uid = data.optString("user_id");
                        String userName = data.optString("user_name");
                        accessToken = data.optString("access_token");
                        uuid = uid;
                        PlayerInfo info = new PlayerInfo();
                        info.setPlayerId(data.optString("user_id"));
                        info.setPlayerName(data.optString("user_name"));
                        info.setToken(data.optString("access_token"));
                        WXinSDK.getInstance().showFloatView(activity);
                        WXinSDK.getInstance().initUserInfo(activity, accessToken, uid, userName);
                    } else {
                        String content = jsonObject.getString("msg");
                        Toast.makeText(activity, "二次验证：" + content, Toast.LENGTH_SHORT).show();
                        WXinSDK.getInstance().logout(activity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void failLoginGame(Activity activity) {
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public String getUUID() {
        return uuid;
    }

    public void clearUUID() {
        uuid = "";
        logining = false;
    }

    /**
     * True only when no login is in flight and uuid is empty. After clearUUID, logining is false
     * and uuid is empty, so this gives true.
     */
    public boolean getNeedReLogin() {
        return !logining && uuid.equals("");
    }

    public String getLoginSuccessResp() {
        return loginSuccessResp;
    }

    /**
     * logining suppresses repeated calls. The flag is cleared by the login callbacks, or after
     * 5000 ms on the main thread, so a callback that never arrives does not block future logins.
     * Each doLogin drops the previous login's timer.
     */
    public void doLogin() {
        if (!logining) {
            Log.d(TAG, "doLogin ...");
            WXinSDK.getInstance().login(activity, null);
            logining = true;
            loginTimeout.removeCallbacksAndMessages(null);
            loginTimeout.postDelayed(new Runnable() {
                public void run() {
                    logining = false;
                }
            }, 5000);
        }
    }

}
