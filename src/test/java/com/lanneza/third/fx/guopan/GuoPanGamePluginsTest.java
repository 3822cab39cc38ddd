/*
 * Robolectric tests of GuoPanGamePlugins against GPApiFactory. Each test launches the splash
 * activity, signs in user 123 with token abc, presets pay code 4 and exit code 7, and records each
 * login answer as "RESULT json". Calls the plugin makes into the SDK are read back from the
 * GPApiFactory.TAG log, one line per call, so the order of those lines is the order of the calls.
 */
package com.lanneza.third.fx.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.flamingo.sdk.access.GPApiFactory;
import com.google.gson.Gson;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.utils.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GuoPanGamePluginsTest {
    private static final Gson GSON = new Gson();
    private final GuoPanGamePlugins plugin = new GuoPanGamePlugins();
    /**
     * Every callback appends here, so the list order is the order the answers arrived.
     */
    private final List<String> answers = new ArrayList<>();
    private Activity activity;

    @Before
    public void loadPlugin() {
        activity = Robolectric.setupActivity(GuoPanGameSplashActivity.class);
        GPApiFactory.api().signIn("123", "abc");
        GPApiFactory.api().setPayCode(4);
        GPApiFactory.api().setExitCode(7);
        plugin.setLoginCallback((result, authInfo, message, switching) -> answers.add(result + " " + AppUtil.toJson(authInfo)));
    }

    private void init() {
        // Adds "initFinish" first, so login answers begin at index 1.
        plugin.init(activity, new FxInitConfig(), () -> answers.add("initFinish"));
    }

    private String sdkLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GPApiFactory.TAG)) log.append(item.msg).append('\n');
        return log.toString();
    }

    @Test
    public void loginBeforeInitGivesNoResult() {
        plugin.login(activity);
        // Login before init produces no callback at all, not even a failure.
        assertTrue(answers.isEmpty());
    }

    @Test
    public void initThenLoginGivesTheSessionAndMetaData() {
        init();
        plugin.login(activity);
        assertEquals("initFinish", answers.get(0));
        // The session id is the user id and token joined by __gpqg__, the user name repeats the
        // user id, key, channel and game fields come from meta-data, and imei and oaid are empty.
        assertEquals("SUCCESS {\"sessionId\":\"123__gpqg__abc\",\"userId\":\"123\",\"userName\":\"123\","
                + "\"appKey\":\"yw_app_key\",\"extInfo\":\"fx_game_id\",\"channel\":\"fx_channel_id\","
                + "\"gameId\":\"fx_game_id\",\"gameSecret\":\"fx_game_secret\",\"imei\":\"\",\"oaid\":\"\"}", answers.get(1));
    }

    @Test
    public void refusedLoginGivesFailure() {
        init();
        // Signing the SDK user out makes the next login answer FAILURE with null auth info.
        GPApiFactory.api().signIn(null, null);
        plugin.login(activity);
        assertEquals("FAILURE null", answers.get(1));
    }

    @Test
    public void sdkLogoutReachesTheLogoutCallback() {
        init();
        plugin.login(activity);
        plugin.initUserInfo(activity, "abc", "123", "Ann");
        plugin.setLogoutCallback(() -> answers.add("logout"));
        // Switching account drives the SDK's logout, which must reach the logout callback set
        // after login and clear the SDK's login uin.
        plugin.switchingAccount(activity);
        assertEquals("logout", answers.get(2));
        assertNull(GPApiFactory.api().getLoginUin());
    }

    @Test
    public void payInYuanWithEachResultCode() {
        // A German default locale writes decimals with a comma, so the 6.5 expected in the log
        // shows the price is not formatted with the default locale.
        Locale.setDefault(Locale.GERMANY);
        init();
        PlatformPayParams params = GSON.fromJson("{totalFee:650,product:'Gems',body:'60 gems',productId:'p60',"
                + "cpTradeNo:'T1',appRoleId:'r1',appRoleName:'Ann',serverId:'s1',serverName:'S1'}", PlatformPayParams.class);
        // Codes 0 and 7 give SUCCESS, 4 gives CANCEL, and 1, 9, 1000 and the unlisted 42 give
        // FAILURE, each with its own message.
        int[] codes = {0, 7, 4, 1, 9, 1000, 42};
        for (int code : codes) {
            GPApiFactory.api().setPayCode(code);
            plugin.pay(activity, params, (result, message) -> answers.add(result + " " + message));
        }
        assertEquals(List.of("initFinish", "SUCCESS 支付成功", "SUCCESS 后台购买成功", "CANCEL 支付取消",
                "FAILURE 支付失败-限制购买", "FAILURE 登录态失效", "FAILURE 支付失败-OtherError", "FAILURE 未知错误"), answers);
        // totalFee 650 is in hundredths, so price and original price are both 6.5, while the
        // remaining order fields map straight across.
        assertTrue(sdkLog().startsWith("buy {\"mItemName\":\"Gems\",\"mPaymentDes\":\"60 gems\",\"mItemPrice\":6.5,\"mItemOrigPrice\":6.5,"
                + "\"mItemId\":\"p60\",\"mSerialNumber\":\"T1\",\"mPlayerId\":\"r1\",\"mPlayerNickName\":\"Ann\",\"mServerId\":\"s1\",\"mServerName\":\"S1\",\"mRate\":10}"));
        // Pay with null params makes no callback, so the count stays at eight.
        plugin.pay(activity, null, (result, message) -> answers.add("null params"));
        assertEquals(8, answers.size());
    }

    @Test
    public void reportsAndExitUploadTheRole() {
        init();
        RoleMessage role = GSON.fromJson("{serverId:'s1',serverName:'S1',roleId:'r1',roleName:'Ann',level:12}", RoleMessage.class);
        // Each report uploads the role once; the expected mType per call is 102, 100, 101, then
        // 103 for the upload made by exit.
        plugin.reportedData(Report.CREATE_ROLE, role);
        plugin.reportedData(Report.ENTER_GAME, role);
        plugin.reportedData(Report.UPGRADE_LEVEL, role);
        // Exit code 6 makes the plugin log the failure message checked below.
        GPApiFactory.api().setExitCode(6);
        plugin.exitApp(activity);
        String role1 = ",\"mServerId\":\"s1\",\"mServerName\":\"S1\",\"mPlayerId\":\"r1\",\"mPlayerNickName\":\"Ann\",\"mGameLevel\":\"12\"}\n";
        assertEquals("uploadPlayerInfo {\"mType\":102" + role1 + "uploadPlayerInfo {\"mType\":100" + role1
                + "uploadPlayerInfo {\"mType\":101" + role1 + "uploadPlayerInfo {\"mType\":103" + role1, sdkLog());
        // Only the first entry under that tag starting with the prefix is compared.
        assertEquals("exitApp:调用退出弹框失败 ", ShadowLog.getLogsForTag("fx-third-果盘").stream()
                .filter(item -> item.msg.startsWith("exitApp:调")).findFirst().get().msg);
    }

    @Test
    public void exitWithoutARoleUploadsNothing() {
        init();
        plugin.exitApp(activity);
        // With no role reported, exitApp sends nothing to the SDK.
        assertEquals("", sdkLog());
    }

    @Test
    public void lifecycleIsForwardedAndAppNameRead() {
        init();
        // Both lifecycle calls must reach the SDK in order, the first one carrying its request and
        // result codes.
        plugin.onActivityResult(activity, 1, 2, null);
        plugin.onDestroy(activity);
        assertEquals("onActivityResult 1 2\nonDestroy\n", sdkLog());
        assertEquals("Guopan Game", GuoPanGamePlugins.getAppName(activity));
    }
}
