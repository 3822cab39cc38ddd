/*
 * Robolectric tests of the base message factory that SyGlobalUtils.init builds from the test
 * Application. Before each test the core singleton and the static AppMarket, Cps and
 * ChannelMessage hooks are cleared, and the device OAID is fixed. Each test therefore starts with
 * no plug-ins and a known device answer. Tests then install hooks or change shadowed system state,
 * and check which source wins, what is written to the global shared preferences, and which answers
 * fall back to text such as "null" or "unknown".
 */
package com.torritor.sy.sdk.core.utils.app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanneza.third.fx.guopan.GuoPanGameSplashActivity;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.channel.ChannelMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import site.leojay.yw.utils.mdid2.Device2;

@RunWith(RobolectricTestRunner.class)
public class BaseMessageFactoryTest {
    /**
     * The device answer; tests compare against it to tell a device OAID from a cached one or one
     * from Cps.
     */
    private static final String DEVICE_OAID = "a1b2c3d4-e5f6-oaid";
    private Application application;
    private UtilFactory factory;
    private BaseMessageFactory base;

    @Before
    public void startSyCore() {
        // Clearing the static field by reflection means init below starts from no instance,
        // instead of one an earlier test left behind.
        ReflectionHelpers.setStaticField(SyGlobalUtils.class, "instance", null);
        // These hooks are static and would otherwise carry an earlier test's plug-ins; null means
        // none is installed.
        AppMarket.set(null);
        Cps.set(null);
        ChannelMessage.set(null);
        // Set before init so every read of the device OAID in the test sees this value.
        Device2.setDeviceOaid(DEVICE_OAID);
        application = RuntimeEnvironment.getApplication();
        factory = SyGlobalUtils.init(application);
        base = factory.base();
    }

    /**
     * Builds an AppMarket that overrides only the three answers the tests vary. For example,
     * market(false, true, "") makes wlanMac answer "null", and market(true, false,
     * "market-channel") makes that the channel.
     */
    private static AppMarket market(boolean thirdPlatform, boolean readIntercept, String channel) {
        return new AppMarket() {
            public boolean isThirdPlatform() {
                return thirdPlatform;
            }

            public boolean readSystemParamsIntercept() {
                return readIntercept;
            }

            public String channelIntercept() {
                return channel;
            }
        };
    }

    /**
     * Collects every value handed to the callback. The list is checked as soon as syncOAID
     * returns, so asserting List.of(x) proves the callback ran once, synchronously, with x.
     */
    private List<String> syncOAID() {
        List<String> answers = new ArrayList<>();
        base.syncOAID(answers::add);
        return answers;
    }

    /**
     * Reads the OAID entry straight from the global preferences; null means the key was never
     * written.
     */
    private String cachedOaid() {
        return factory.globalSP().getString(BaseMessageFactoryImpl.SP_CACHE_OAID_KEY, null);
    }

    /**
     * getExtraData returns a JSON object; reading it as a String map lets the tests compare every
     * field, numbers included, as text.
     */
    private Map<String, String> extraData() {
        return new Gson().fromJson(base.getExtraData(), new TypeToken<Map<String, String>>() {}.getType());
    }

    /**
     * The id is 36 characters, the length of a hyphenated UUID. A second UtilFactory over the same
     * Application gets the same id, so the id outlives one factory rather than being held only in
     * memory. Extra data repeats it under android_uuid.
     */
    @Test
    public void localUUIDStaysTheSameAcrossCallsAndStarts() {
        String uuid = base.localUUID();
        assertEquals(36, uuid.length());
        assertEquals(uuid, base.localUUID());
        assertEquals(uuid, new UtilFactory(application).base().localUUID());
        assertEquals(uuid, base.getExtraDataMap().get("android_uuid"));
    }

    /**
     * Before any activity exists, the cache entry already holds DEFAULT_EMPTY; creating an
     * activity is what makes oaid() and deviceId() answer the device OAID.
     */
    @Test
    public void activityCreationWarmsTheOaid() {
        assertEquals(BaseMessageFactoryImpl.DEFAULT_EMPTY, factory.globalSP().getString(BaseMessageFactoryImpl.SP_CACHE_OAID_KEY, "null"));
        Robolectric.setupActivity(GuoPanGameSplashActivity.class);
        assertEquals(DEVICE_OAID, base.oaid());
        assertEquals(DEVICE_OAID, base.deviceId());
        // Overwriting the cache after the OAID was read shows that oaIdForUUID reads the entry at
        // call time: its UUID-shaped answer is fixed by the cached "abc", not by the device OAID.
        factory.putSp(BaseMessageFactoryImpl.SP_CACHE_OAID_KEY, "abc");
        assertEquals("00000000-0001-7862-0000-000000017862", base.oaIdForUUID());
    }

    /**
     * Order of sources: a cached value answers alone. "short" is passed over, and a Cps that
     * handles the request answers instead, without its value being cached. A Cps that returns
     * false leaves the device to answer, and that answer is cached.
     */
    @Test
    public void syncOAIDPrefersTheCacheThenCpsThenTheDevice() {
        factory.putSp(BaseMessageFactoryImpl.SP_CACHE_OAID_KEY, "cached-oaid-123");
        assertEquals(List.of("cached-oaid-123"), syncOAID());
        factory.putSp(BaseMessageFactoryImpl.SP_CACHE_OAID_KEY, "short");
        Cps.set(new Cps() {
            public boolean oaidIntercept(RequestOAIDCallback callback) {
                callback.invoke("cps-oaid");
                return true;
            }
        });
        assertEquals(List.of("cps-oaid"), syncOAID());
        // The Cps answer is not written back: the entry still holds "short".
        assertEquals("short", cachedOaid());
        Cps.set(new Cps() {
            public boolean oaidIntercept(RequestOAIDCallback callback) {
                return false;
            }
        });
        assertEquals(List.of(DEVICE_OAID), syncOAID());
        // Only the device answer is stored, replacing "short".
        assertEquals(DEVICE_OAID, cachedOaid());
    }

    /**
     * With no device OAID the callback still fires once, with "", and deviceId falls back to
     * "unknown".
     */
    @Test
    public void syncOAIDWithoutAnAnswerFromTheDevice() {
        Device2.setDeviceOaid(null);
        assertEquals(List.of(""), syncOAID());
        assertEquals("unknown", base.deviceId());
        // The first entry of the core's lifecycles list holds the Device2 it asks. Making that
        // Device2's certificate content empty still ends in one "" answer.
        Object impl = ReflectionHelpers.<List<?>>getField(SyGlobalUtils.instance(), "lifecycles").get(0);
        ReflectionHelpers.<Device2>getField(impl, "device2").setCertContentInvoke(() -> "");
        assertEquals(List.of(""), syncOAID());
    }

    /**
     * appKey, appSecret and the sdk status come from the test manifest's meta-data. The status is
     * 2 with the manifest value and turns to 1 once that entry reads "off". The entry is changed
     * in place through the shadowed package info, so getSdkStatus reads the meta-data on each
     * call.
     */
    @Test
    public void metaDataFromTheManifest() {
        assertEquals("sy_app_key_value", base.appKey());
        assertEquals("sy_app_secret_value", base.appSecret());
        assertEquals(2, base.getSdkStatus());
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .applicationInfo.metaData.putString(UtilFactory.META_DATA_KEY_SDK_STATUS, "off");
        assertEquals(1, base.getSdkStatus());
    }

    /**
     * androidId is read once and kept: after the setting changes to "aid-2", the first value still
     * answers.
     */
    @Test
    public void idsAreCachedOrHiddenFromAMarketThatForbidsThem() {
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-1");
        assertEquals("aid-1", base.androidId());
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-2");
        assertEquals("aid-1", base.androidId());
        // Under Robolectric the imei answer is the text "null" and wlanMac gives all-zero text. A
        // market whose readSystemParamsIntercept is true turns wlanMac into "null".
        assertEquals("null", base.imei());
        assertEquals("00:00:00:00:00:00", base.wlanMac());
        AppMarket.set(market(false, true, ""));
        assertEquals("null", base.wlanMac());
    }

    /**
     * Order of sources: with no market, the ChannelMessage plug-in answers, and a third-platform
     * market's channel overrides it. Each answer is stored under CHANNEL_ID_CACHE_KEY.
     */
    @Test
    public void channelIdComesFromMarketThenPluginThenApkAndIsStored() {
        ChannelMessage.set(new ChannelMessage() {
            public String channel() {
                return "plugin-channel";
            }
        });
        assertEquals("plugin-channel", base.channelId());
        assertEquals("plugin-channel", factory.globalSP().getString(BaseMessageFactoryImpl.CHANNEL_ID_CACHE_KEY, null));
        AppMarket.set(market(true, false, "market-channel"));
        assertEquals("market-channel", base.channelId());
        assertEquals("market-channel", factory.globalSP().getString(BaseMessageFactoryImpl.CHANNEL_ID_CACHE_KEY, null));
        // A third-platform market with an empty channel gives "null", even though the plug-in is
        // still installed and "market-channel" is stored, so neither is fallen back to.
        AppMarket.set(market(true, false, ""));
        assertEquals("null", base.channelId());
        // A market that is not a third platform is ignored along with its channel; with the
        // plug-in also gone, nothing here supplies a channel and the answer is "null".
        AppMarket.set(market(false, false, "ignored"));
        ChannelMessage.set(null);
        assertEquals("null", base.channelId());
    }

    @Test
    public void appAndDeviceFacts() {
        assertEquals("Guopan Game", base.appName());
        assertEquals("1.0.1", base.getAppVersionName());
        assertEquals(2, base.getAppVersionCode());
        assertEquals("4.4.0", base.getSdkVersion());
        // deviceName capitalises the manufacturer and puts it before the model: "samsung" and
        // "SM-G9910" give "Samsung SM-G9910". When the model already starts with the manufacturer,
        // as "Google Pixel" does, the model alone is returned.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G9910");
        assertEquals("Samsung SM-G9910", base.deviceName());
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Google Pixel");
        assertEquals("Google Pixel", base.getDeviceName());
        assertFalse(base.isPad());
        // The xlarge screen qualifier is what turns isPad to true.
        RuntimeEnvironment.setQualifiers("+xlarge");
        assertTrue(base.isPad());
        Activity activity = Robolectric.setupActivity(GuoPanGameSplashActivity.class);
        Point size = base.ResolutionRatio(activity);
        assertTrue(size.x > 0 && size.y > 0);
        // system_property reads "0" under the default build fingerprint and "2" under the
        // fingerprint set next, so extra data is rebuilt from Build on each call.
        assertEquals("0", extraData().get("system_property"));
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64a:15/AE3A/1:userdebug/dev-keys");
        assertEquals("2", extraData().get("system_property"));
    }

    /**
     * Without a recorded role, extra data carries app and device fields only. app_id repeats
     * appKey, game_version repeats the version name, and channel_id is "null" because no channel
     * source is installed.
     */
    @Test
    public void extraDataCarriesTheDeviceAndTheRecordedRole() {
        Map<String, String> data = extraData();
        assertEquals("sy_app_key_value", data.get("app_id"));
        assertEquals("1.0.1", data.get("game_version"));
        assertEquals("null", data.get("channel_id"));
        assertEquals("android", data.get("os"));
        assertFalse(data.containsKey("role_id"));
        // Gson's lenient parsing accepts the unquoted names and single quotes here. Once the role
        // is recorded through SyGlobalUtils.event(), its fields appear in every later extra-data
        // map, numbers as text.
        SyGlobalUtils.event().setRoleMessage(new Gson().fromJson(
                "{roleId:'r1',roleName:'Ann',level:12,guild:'G',battlePower:900,totalRecharge:30,accessToken:'t',vipLevel:3}", RoleMessage.class));
        data = extraData();
        assertEquals("r1", data.get("role_id"));
        assertEquals("12", data.get("level"));
        assertEquals("900", data.get("battle_power"));
        assertEquals("3", data.get("vip_level"));
    }

    /**
     * The asset is read line by line with "\n" after each line, so the result ends with a newline.
     * A missing asset answers "" instead of throwing.
     */
    @Test
    public void pemAssetIsReadLineByLine() {
        String pem = base.loadPemFromAssetFile(application, "com.cocos.game.cert.pem");
        assertTrue(pem.startsWith("-----BEGIN CERTIFICATE-----\n"));
        assertTrue(pem.endsWith("-----END CERTIFICATE-----\n"));
        assertEquals("", base.loadPemFromAssetFile(application, "missing.pem"));
    }

    /**
     * A failing call does not throw. A null activity makes ResolutionRatio fail, the error is
     * logged under TAG with a message naming the method, and null is returned.
     */
    @Test
    public void aFailingCallIsLoggedAndAnswersNull() {
        assertNull(base.ResolutionRatio(null));
        assertTrue(ShadowLog.getLogsForTag(BaseMessageFactoryImpl.TAG).stream()
                .anyMatch(item -> item.msg.startsWith("base factory invoke error is ResolutionRatio")));
    }
}
