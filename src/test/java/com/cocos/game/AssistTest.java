/*
 * Robolectric tests of the Assist bridge that the game scripts call. Each test clears the
 * SDKHelper and WXinSDK singletons and launches AppActivity anew, so Assist is bound to a fresh
 * activity. What Assist sends to the scripts is read back from the log under
 * CocosJavascriptJavaBridge.TAG, and what reached the publisher SDK from the log under
 * WXinSDK.TAG. Login flows sign a user in on WXinSDK, call Assist, then idle the main looper so
 * the posted answers run.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.wx.fx.core.WXinSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AssistTest {
    /**
     * A sign-in answer with the ID card bound, so login should also pass the real-name check.
     */
    private static final String BOUND = "{\"user_id\":\"u1\",\"is_bind_ID_card\":\"1\"}";
    /**
     * A passing second validation (ret 1) whose content carries the user's id, name and access
     * token.
     */
    private static final String VALIDATED = "{\"ret\":1,\"content\":{\"user_id\":\"u1\",\"user_name\":\"Ann\",\"access_token\":\"t1\"}}";
    private AppActivity activity;

    @Before
    public void startGame() {
        // Static singletons outlive a test within one JVM, so they are cleared before each launch;
        // otherwise a user or init state from the previous test would leak in.
        ReflectionHelpers.setStaticField(SDKHelper.class, "_inst", null);
        ReflectionHelpers.setStaticField(WXinSDK.class, "instance", null);
        activity = Robolectric.setupActivity(AppActivity.class);
    }

    private List<String> engine() {
        List<String> scripts = new ArrayList<>();
        // Each logged message is one script line sent to the engine, in send order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CocosJavascriptJavaBridge.TAG)) scripts.add(item.msg);
        return scripts;
    }

    private String sdkLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(WXinSDK.TAG)) log.append(item.msg).append('\n');
        return log.toString();
    }

    private void login(String signedIn) {
        WXinSDK.getInstance().signIn(signedIn);
        Assist.initAppSdk();
        // Assist posts the SDK's answers to the main thread; idling runs them before any assertion
        // reads state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vibrateAndDebugPrint() {
        Assist.vibrate(120);
        assertEquals(120, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        Assist.debugPrint("hello scripts");
        // Only the newest entry is compared, since setup may already have logged under the same
        // tag.
        assertEquals("hello scripts", ShadowLog.getLogsForTag(Assist.TAG).get(ShadowLog.getLogsForTag(Assist.TAG).size() - 1).msg);
    }

    @Test
    public void appAndDeviceInfoComeFromTheManifest() {
        // Expected layout: OS release, version name, version code and maker(model), joined by |;
        // 1.0.1 matches getVersionName below.
        assertEquals(Build.VERSION.RELEASE + "|1.0.1|2|" + Build.MANUFACTURER + "(" + Build.MODEL + ")", Assist.getOsInfo());
        assertEquals("1.0.1", Assist.getVersionName());
        assertEquals("com.cocos.game", Assist.getBundleIdentifier());
    }

    private static String zip(String... nameAndText) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Arguments come in pairs, name then text, so an odd count fails on nameAndText[i +
            // 1].
            for (int i = 0; i < nameAndText.length; i += 2) {
                zip.putNextEntry(new ZipEntry(nameAndText[i]));
                zip.write(nameAndText[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        // The archive reaches Assist.unzip as Base64 text, not raw bytes.
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    @Test
    public void unzipJoinsEntriesInArchiveOrder() throws Exception {
        // Two entries give name<<|>>text each, joined by %&&% in archive order; an archive with no
        // entries gives "".
        assertEquals("a.txt<<|>>x%&&%b.txt<<|>>y", Assist.unzip(zip("a.txt", "x", "b.txt", "y")));
        assertEquals("", Assist.unzip(zip()));
    }

    @Test
    public void copyTextPutsTheTextOnTheClipboard() {
        Assist.copyText("code-123");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void initAndLoginWithABoundIdCard() {
        // Before any login Assist reports the SDK as not initialised.
        assertFalse(Assist.isSdkInit());
        login(BOUND);
        assertTrue(Assist.isSdkInit());
        assertTrue(Assist.isRealName());
        // With the ID card bound, the real-name event is emitted before the login success event.
        assertEquals(List.of("cc.director.emit(\"realName_check_succ\")", "cc.director.emit(\"sdk_login_success\")"), engine());
        assertEquals(BOUND, Assist.getLoginSuccessResp());
    }

    @Test
    public void realNameWaitsForTheSdk() {
        login(BOUND);
        Assist.switchAccount();
        // The next sign-in has no bound ID card, so reLogin succeeds while real-name stays false.
        WXinSDK.getInstance().signIn("{\"is_bind_ID_card\":\"0\"}");
        assertTrue(Assist.reLogin());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Assist.isRealName());
        // Indices 3 and 4 show the login success comes first and real-name success only after the
        // SDK finishes real-name.
        assertEquals("cc.director.emit(\"sdk_login_success\")", engine().get(3));
        WXinSDK.getInstance().finishRealName();
        assertTrue(Assist.isRealName());
        assertEquals("cc.director.emit(\"realName_check_succ\")", engine().get(4));
    }

    @Test
    public void refusedLoginSendsTheSdkCode() {
        login(null);
        // A refused sign-in (null) gives one failure event carrying the SDK's not-signed-in code
        // and leaves no stored login answer.
        assertEquals(List.of("cc.director.emit(\"sdk_login_fail\", \"" + WXinSDK.CODE_NOT_SIGNED_IN + "\")"), engine());
        assertEquals("", Assist.getLoginSuccessResp());
    }

    @Test
    public void reLoginOnlyWhenNoLoginIsInFlightOrHeld() {
        WXinSDK.getInstance().signIn(null);
        Assist.initAppSdk();
        // While the first login is still posted and not yet run, checkReLogin answers true and
        // reLogin refuses.
        assertTrue(Assist.checkReLogin());
        assertFalse(Assist.reLogin());
        shadowOf(Looper.getMainLooper()).idle();
        // After that login fails nothing is in flight or held, so checkReLogin turns false and the
        // next reLogin goes ahead.
        assertFalse(Assist.checkReLogin());
        WXinSDK.getInstance().signIn(BOUND);
        assertTrue(Assist.reLogin());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BOUND, Assist.getLoginSuccessResp());
    }

    @Test
    public void secondaryValidationHoldsTheUser() {
        login(BOUND);
        Assist.setSecondaryValidation(VALIDATED);
        assertTrue(Assist.checkReLogin());
        assertFalse(Assist.reLogin());
        // The held user's id becomes SDKHelper's UUID, and the SDK receives the float view and
        // then the user info with id, name and token, in that order.
        assertEquals("u1", SDKHelper.getInstance().getUUID());
        assertTrue(sdkLog().contains("showFloatView\ninitUserInfo u1 Ann t1\n"));
    }

    @Test
    public void failedSecondaryValidationShowsTheMessageAndLogsOut() throws InterruptedException {
        login(BOUND);
        // Validation runs on a separate thread; the toast and logout only show up once the main
        // looper is idled.
        Thread gameThread = new Thread(() -> Assist.setSecondaryValidation("{\"ret\":0,\"msg\":\"token expired\"}"));
        gameThread.start();
        gameThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast text is a fixed prefix followed by the server's msg.
        assertEquals("二次验证：token expired", ShadowToast.getTextOfLatestToast());
        assertTrue(sdkLog().endsWith("logout\n"));
        // Index 2 comes right after the login's two events.
        assertEquals("cc.director.emit(\"sdk_login_out\")", engine().get(2));
    }

    @Test
    public void switchAccountClearsTheUserAndLogsInAgain() {
        login(BOUND);
        Assist.setSecondaryValidation(VALIDATED);
        Assist.switchAccount();
        // Switching clears the UUID, emits the two logout events to the scripts, then the SDK logs
        // out and logs in again.
        assertEquals("", SDKHelper.getInstance().getUUID());
        assertEquals(List.of("cc.director.emit(\"sdk_login_out\")", "cc.director.emit(\"logout\")"), engine().subList(2, 4));
        assertTrue(sdkLog().endsWith("logout\nlogin\n"));
    }

    @Test
    public void roleInfoReachesTheSdk() {
        // Version 1 sends roleId and roleLevel as empty strings, while server id 7 arrives as the
        // text "7".
        Assist.submitRoleInfo(1, 0, 0, 50, 7, "S7", "Ann", "1700000000");
        assertTrue(sdkLog().contains("\"reportType\":1,\"roleId\":\"\",\"roleLevel\":\"\",\"roleName\":\"Ann\",\"roleUnionName\":\"\",\"serverId\":\"7\",\"serverName\":\"S7\",\"serverCreatedTime\":\"1700000000\""));
        Assist.submitRoleInfoV2(2, "12345678901", 30, 0, 7, "S7", "Ann", "1700000000");
        // V2 takes the role id as text, so 12345678901, beyond the int range, arrives intact, and
        // level 30 arrives as "30".
        assertTrue(sdkLog().contains("\"reportType\":2,\"roleId\":\"12345678901\",\"roleLevel\":\"30\""));
    }
}
