/*
 * Walks one full session through GuoPanGamePlugins in order: init, login, user info, an enter-game
 * report, a payment and exit, printing each callback instead of asserting. The player is signed in
 * on GPApiFactory before the plugin is made, so login succeeds. Login and logout callbacks are set
 * before init and login, so no answer can arrive with nobody listening.
 */
package com.lanneza.third.fx.guopan;

import android.app.Activity;

import com.flamingo.sdk.access.GPApiFactory;
import com.google.gson.Gson;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the fx core's part on the plug-in, with a player signed in to the Guopan SDK stand-in, and
 * prints each answer. Run: mvn -q test -Dtest=GuoPanExample
 */
@RunWith(RobolectricTestRunner.class)
public class GuoPanExample {
    @Test
    public void run() {
        Gson gson = new Gson();
        Activity activity = Robolectric.setupActivity(GuoPanGameSplashActivity.class);
        GPApiFactory.api().signIn("10001", "token-1");
        GuoPanGamePlugins plugin = new GuoPanGamePlugins();
        plugin.setLoginCallback((result, authInfo, message, switching) ->
                System.out.println("loginResult: " + result + " " + message + " " + AppUtil.toJson(authInfo)));
        plugin.setLogoutCallback(() -> System.out.println("logout"));
        plugin.init(activity, new FxInitConfig(), () -> System.out.println("initFinish"));
        plugin.login(activity);
        plugin.initUserInfo(activity, "token-1", "10001", "Ann");
        // Gson.fromJson reads leniently, which is why single quotes and unquoted keys parse here.
        RoleMessage role = gson.fromJson("{serverId:'s1',serverName:'S1',roleId:'r1',roleName:'Ann',level:1}", RoleMessage.class);
        plugin.reportedData(Report.ENTER_GAME, role);
        System.out.println("reportedData: ENTER_GAME sent");
        // totalFee is in hundredths, so 600 is sent to the SDK as a price of 6, by the same rule
        // the plugin test checks with 650 giving 6.5.
        PlatformPayParams params = gson.fromJson("{totalFee:600,product:'Gems',body:'60 gems',productId:'p60',"
                + "cpTradeNo:'T1',appRoleId:'r1',appRoleName:'Ann',serverId:'s1',serverName:'S1'}", PlatformPayParams.class);
        plugin.pay(activity, params, (result, message) -> System.out.println("pay: " + result + " " + message));
        plugin.exitApp(activity);
        System.out.println("exitApp: the exit dialog was cancelled");
    }
}
