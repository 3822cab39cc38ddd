/*
 * Prints rather than asserts: it signs in a player with a bound ID card, launches AppActivity,
 * starts the SDK through Assist and idles the main looper so the login answer is handled before
 * the printed state.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wx.fx.core.WXinSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app: AppActivity opens, then Assist is called as the game scripts call it at boot.
 * A player is signed in with the publisher's SDK stand-in first. Run: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() {
        // Sends Robolectric's log to the console so engine and SDK lines show up beside the
        // prints.
        ShadowLog.stream = System.out;
        WXinSDK.getInstance().signIn("{\"user_id\":\"10001\",\"is_bind_ID_card\":\"1\"}");
        Robolectric.setupActivity(AppActivity.class);
        System.out.println("getOsInfo: " + Assist.getOsInfo());
        Assist.initAppSdk();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("isSdkInit: " + Assist.isSdkInit() + ", isRealName: " + Assist.isRealName());
        System.out.println("getLoginSuccessResp: " + Assist.getLoginSuccessResp());
    }
}
