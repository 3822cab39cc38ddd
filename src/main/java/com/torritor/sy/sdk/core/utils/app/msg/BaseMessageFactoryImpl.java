/*
 * Gathers app and device identity data for the SDK and bundles it into a string map or JSON for
 * reporting. The data covers the app key and secret from manifest metadata, OAID, device id,
 * Android ID, WLAN MAC, channel, app name and versions. Callers reach it through make, which wraps
 * one instance in a BaseMessageFactory proxy: each call is routed by name and parameter types to
 * the matching public method here, SpCache-annotated results are read from or written to the
 * global shared preferences, and any exception is logged and yields a null result. init must run
 * with the Application before OAID lookups, because it prepares the Device2 helper that syncOAID
 * queries. Missing values are the string "null" (DEFAULT_EMPTY) or "unknown" rather than Java
 * null.
 */
package com.torritor.sy.sdk.core.utils.app.msg;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.Stack;
import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.channel.ChannelMessage;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.utils.emulator.EmulatorCheckUtil;
import com.torritor.sy.sdk.core.utils.emulator.EmulatorUtils;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.meituan.android.walle.WalleChannelReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import site.leojay.yw.utils.mdid2.Device2;
import site.leojay.yw.utils.mdid2.DeviceException;

public class BaseMessageFactoryImpl implements BaseMessageFactory {
    private static final Pattern OAID_PATTERN = Pattern.compile("[0\\-_]+");
    /**
     * Built in the constructor, initialised in init and queried in syncOAID; its certificate
     * content is supplied by a DeviceCertContent bound to the same UtilFactory.
     */
    private final Device2 device2;
    private final UtilFactory utilFactory;

    public static final String ANDROID_ID = "android_id";
    public static final String APP_NAME = "app_name";
    public static final String CHANNEL_ID_CACHE_KEY = "channel_id";
    public static final String LOCAL_UUID = "local_uuid";
    public static final String SDK_VERSION = "4.4.0";
    public static final String META_DATA_KEY_APP_SECRET = "sy_app_secret";
    public static final String META_DATA_KEY_YW_APP_KEY = "sy_app_key";
    public static final String SP_CACHE_OAID_KEY = "cache_oaid";
    public static final String SP_CACHE_IMEI_KEY = "cache_imei";
    public static final String TAG = "sy-base";
    /**
     * The literal string "null", not Java null, marks an absent value in shared preferences and
     * return values; several checks compare against it with equals, so changing it changes which
     * cached values count as empty.
     */
    public static final String DEFAULT_EMPTY = "null";

    /**
     * Private so that instances come only from make, which registers lifecycle callbacks and wraps
     * the instance in the proxy.
     */
    private BaseMessageFactoryImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        device2 = new Device2();
        device2.setCertContentInvoke(new DeviceCertContent(utilFactory));
    }


    public static BaseMessageFactory make(UtilFactory utilFactory) {
        BaseMessageFactoryImpl impl = new BaseMessageFactoryImpl(utilFactory);
        SyGlobalUtils.instance().registerLifecycle(impl);
        // 记录创建时的调用栈，用于出错时定位
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        return (BaseMessageFactory) Auto.proxy(BaseMessageFactory.class, (p, m, args) -> {
            String errLine = "err_line:";
            Object result = null;
            try {
                Method implMethod;
                // Lookup uses getMethod on this class, so only public methods are reachable; a
                // name with no public match throws NoSuchMethodException, which the catch below
                // logs and turns into a null result.
                if (m.getParameterTypes().length > 0) {
                    implMethod = BaseMessageFactoryImpl.class.getMethod(m.getName(), m.getParameterTypes());
                } else {
                    implMethod = BaseMessageFactoryImpl.class.getMethod(m.getName());
                }
                if (implMethod.isAnnotationPresent(SpCache.class)) {
                    SpCache annotation = implMethod.getAnnotation(SpCache.class);
                    String def = annotation.emptyDefault();
                    // The cached string is read under the annotation's key, falling back to its
                    // emptyDefault when the key is absent.
                    String sp = utilFactory.activity().globalSP().getString(annotation.value(), def);
                    switch (annotation.type()) {
                        case FIRST_CACHE:
                            // FIRST_CACHE runs the method only while the cache is empty or still
                            // holds the default, then stores String.valueOf(result); later calls
                            // return the stored string without running the method. For example,
                            // the first localUUID call under this mode would save a random UUID,
                            // and every later call would return that same saved value.
                            if (TextUtils.isEmpty(sp) || def.equals(sp)) {
                                result = Auto.methodInvoke(impl, m, args);
                                // String.valueOf turns a null result into the string "null", so a
                                // null is cached as text and no longer matches an empty check.
                                utilFactory.activity()
                                        .globalSP()
                                        .edit()
                                        .putString(annotation.value(), String.valueOf(result))
                                        .apply();
                            } else {
                                result = sp;
                            }
                            break;
                        case FIRST_INVOKE:
                            // FIRST_INVOKE always runs the method and answers its result. An empty
                            // cache, or a cached value that differs from the fresh result, is
                            // overwritten with it.
                            result = Auto.methodInvoke(impl, m, args);
                            if (TextUtils.isEmpty(sp) || def.equals(sp)) {
                                utilFactory.activity().putSp(annotation.value(), String.valueOf(result));
                            } else {
                                // 如果与缓存不一致则缓存此次值
                                if (sp != null && (!sp.equals(String.valueOf(result)))) {
                                    utilFactory.activity().putSp(annotation.value(), String.valueOf(result));
                                }
                            }
                            break;
                        // Any other cache type leaves result null, so the proxy returns null for
                        // that method.
                        default:

                    }
                } else {
                    // Methods without SpCache are passed straight to the instance.
                    result = Auto.methodInvoke(impl, m, args);
                }
            } catch (Exception e) {
                try {
                    // Only frames under com.torritor are listed; any failure while formatting them is
                    // ignored so the original error still gets logged.
                    for (StackTraceElement traceElement : stackTrace) {
                        // Only frames whose class name starts with com.torritor are appended, each
                        // as a new line in the form class.method(file:line).
                        if (traceElement.getClassName().startsWith("com.torritor")) {

                            errLine += String.format(Locale.CHINA, "\n%s.%s(%s:%d)", traceElement.getClassName(),
                                    traceElement.getMethodName(), traceElement.getFileName(), traceElement.getLineNumber());
                        }
                    }
                } catch (Exception ignored) {
                }
                // The exception is logged and not rethrown, so the proxy caller sees null (or
                // whatever result held before the failure) instead of an exception.
                Log.e(TAG, "base factory invoke error is " + m.getName() + " for " + errLine, e);
            }
            return result;
        });
    }

    @Override
    public void init(Application application) {
        // Goes through utilFactory.base() rather than this.localUUID(); a direct call on this
        // instance would skip the proxy and so skip any SpCache handling.
        utilFactory.base().localUUID();
        try {
            // Catches Throwable so that a failing device-id library, including linkage errors,
            // cannot break application start; OAID lookups later fall back to the error paths in
            // syncOAID.
            device2.init(application);
            Log.d(TAG, "init: 设备ID获取初始化");
        } catch (Throwable e) {
            Log.e(TAG, "init: MDID 初始化异常", e);
        }
    }

    /**
     * Called through the lifecycle registration done in make when an activity is initialised; its
     * only effect is to start an OAID fetch early if none is cached.
     */
    @SyLifecycle(SyLifeType.initActivity)
    public void initForActivity(Activity activity) {
        Log.d(TAG, "base-initForActivity: ");
        oaid();
    }

    @Override
    public String appKey() {
        // Both keys are read from metadata under names supplied by utilFactory.metaDataName(); an
        // absent key yields the empty string.
        return utilFactory.activity().getMetaData(utilFactory.metaDataName().appKeyName(), "");
    }

    @Override
    public String appSecret() {
        return utilFactory.activity().getMetaData(utilFactory.metaDataName().appSecretName(), "");
    }

    @Override
    public String oaid() {
        // Returns whatever is cached right now, possibly "null"; when nothing usable is cached it
        // starts syncOAID with a no-op callback, so only later calls see the fetched value once
        // Device2 has written it to preferences.
        String oaid = utilFactory.activity().globalSP().getString(SP_CACHE_OAID_KEY, DEFAULT_EMPTY);
        if (TextUtils.isEmpty(oaid) || DEFAULT_EMPTY.equals(oaid)) {
            syncOAID(i -> {

            });
        }
        Log.d(TAG, "oaid: " + oaid);
        // Printing the call stack is switched on by setting the SY_HANDLER_PRINT_STACK metadata to
        // "true".
        if ("true".equals(SyGlobalUtils.syUtil().getMetaData("SY_HANDLER_PRINT_STACK", "false"))) {
            Log.d(TAG, "获取oaid请求路径: \n" + SyHandler.makeStackTraceMessage(Thread.currentThread().getStackTrace()));
        }
        return oaid;
    }

    @Override
    public void syncOAID(RequestOAIDCallback callback) {
        Log.d(TAG, "syncOAID: ");
        String oaid = utilFactory.activity().globalSP().getString(SP_CACHE_OAID_KEY, DEFAULT_EMPTY);
        // A cached value counts as usable only when longer than 8 characters, so the "null"
        // sentinel (4 characters) or a short id triggers a fresh fetch.
        if (!TextUtils.isEmpty(oaid) && oaid.length() > 8) {
            Log.i(TAG, "get oaid from sp: " + oaid);
            callback.invoke(oaid);
            return;
        }
        boolean intercept = false;
        // When Cps is live and its oaidIntercept returns true, Cps owns the answer; its callback
        // passes the id on but does not write it to preferences, so the next call fetches again.
        if (Cps.isLive()) {
            intercept = Cps.singleInstance().oaidIntercept((i) -> {
                Log.i(TAG, "cps Oaid ： " + i);
                callback.invoke(i);
            });
        }

        if (intercept) {
            Log.i(TAG, "Use cps get Oaid");
        } else {
            try {
                // Only this Device2 path stores the id under SP_CACHE_OAID_KEY before calling
                // back, which is what later oaid() calls read.
                device2.getOaid(utilFactory.application(), (id) -> {
                    Log.d(TAG, "通信院oaid: " + id);
                    utilFactory.activity().putSp(SP_CACHE_OAID_KEY, id);
                    callback.invoke(id);
                });
            } catch (DeviceException e) {
                // Every DeviceException type answers the callback with "" and is logged.
                switch (e.getErrorType()) {
                    case MDID_2_0_0_NOT_CERT_GET_INSTANCE:
                    case MDID_2_0_0_NOT_CERT_CONTENT_EMPTY:
                    default:
                        callback.invoke("");
                        break;
                }
                Log.w(TAG, String.format("syncOAID:（%s） %s", e.getErrorType().name(), e.getMessage()));
            } catch (Exception e) {
                Log.e(TAG, "syncOAID: " + e.getMessage(), e);
                callback.invoke("");
            }
        }
    }

    /**
     * 获取设备标识：Android 10 以下且有权限时优先使用 imei，否则使用 oaid，都为空时返回 unknown
     */
    @Override
    public String deviceId() {
        // Below Android 10 without READ_PHONE_STATE the OAID is used. With the permission imei()
        // is tried, but it always returns "null", so the OAID is used there too. From Android 10
        // the OAID is used directly. An empty or "null" OAID then becomes "unknown".
        String id = "unknown";
        Application application = utilFactory.application();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // Android 10 以下读取IMEI
            int permission = ActivityCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Calls oaid() on this instance directly, while the other branches go through
                // utilFactory.base(); both paths read the same preference key.
                id = oaid();
            } else {
                id = imei();
                if (TextUtils.isEmpty(id) || "unknown".equals(id) || "null".equals(id)) {
                    id = utilFactory.base().oaid();
                }
            }
        } else {
            id = utilFactory.base().oaid();
        }

        if (TextUtils.isEmpty(id) || "null".equals(id)) {
            id = "unknown";
        }
        return id;
    }


    private String getIMEIImpl() {
        // Every path that reads no id returns the string "null"; from Android 10 no read is
        // attempted and deviceId keeps its initial "null".
        if (AppMarket.isReadSystemParamsIntercept()) {
            return "null";
        }
        Application application = utilFactory.application();
        String deviceId = "null";
        // Below Android 6 the IMEI is read by reflection from a system property that may hold
        // several comma-separated ids.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                int phoneType = getPhoneType(application);
                @SuppressLint("PrivateApi") Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getMethod("get", String.class, String.class);
                //双卡
                deviceId = (String) method.invoke(null, "ril.gsm.imei", "");
                if (!TextUtils.isEmpty(deviceId)) {
                    String[] deviceIds = deviceId.split(",");
                    // getPhoneType returns 1 or 2 and is used as a zero-based index. For "A,B"
                    // with type 1 the result is "B". With type 2 the length 2 is not greater than
                    // 2, so the whole "A,B" string is kept.
                    if (deviceIds.length > phoneType) {
                        deviceId = deviceIds[phoneType];
                    }
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
                e.printStackTrace();
                Log.w(TAG, "getIMEI error : " + e.getMessage());
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // android 10 没有渠道允许获取 IMEI
            if (application != null
                    && ActivityCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager phone = (TelephonyManager) application.getSystemService(android.content.Context.TELEPHONY_SERVICE);
                    deviceId = Stack.getDeviceId(phone);
                    // A null or 14-character id from the first lookup is replaced by the id for
                    // slot index 1 from TelephonyManager.
                    if (deviceId == null || deviceId.length() == 14) {
                        deviceId = phone.getDeviceId(1);
                    }
                    //如果还是为空则再判断
                    if (deviceId == null || deviceId.isEmpty()) deviceId = "null";
                    else {
                        Log.d(TAG, "getIMEIImpl: 获取到的imei" + deviceId);
                        return deviceId;
                    }

                } catch (Exception e) {
                    Log.e(TAG, "getIMEIImpl: 获取异常", e);
                    deviceId = "null";
                }


            } else {
                Log.d(TAG, "getIMEIImpl: 无权限");
                deviceId = "null";
            }
        } else {
            Log.d(TAG, "getIMEIImpl: Android 10 return OAID");
        }

        return deviceId;
    }


    /***
     * 根据运营商判断取第一个IMEI，还是第二个IMEI
     */
    private int getPhoneType(Context context) {
        // Returns 2 only when the SIM operator code is one of the five listed codes, and 1 for any
        // other code, including an empty one.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        int phoneType = 1;

        if ("46003".equals(operator) ||
                "46005".equals(operator) ||
                "46011".equals(operator) ||
                "45502".equals(operator) ||
                "45507".equals(operator)) {
            phoneType = 2;//卡2
        } else phoneType = 1;//卡1

        return phoneType;
    }


    @Override
    @SpCache(LOCAL_UUID)
    public String localUUID() {
        // Creates a new random UUID on every direct call; a stable per-install id depends on the
        // SpCache handling applied by the proxy under LOCAL_UUID.
        return UUID.randomUUID().toString();
    }

    @Override
    @SpCache(ANDROID_ID)
    public String androidId() {
        // When AppMarket intercepts system parameter reads, "null" is returned; through the proxy
        // that value can be written to the ANDROID_ID cache.
        if (AppMarket.isReadSystemParamsIntercept()) {
            return DEFAULT_EMPTY;
        }

        String androidID = Stack.systemGetString(
                utilFactory.application().getContentResolver(),
                Secure.ANDROID_ID);
        Log.d(TAG, "androidId: " + androidID);
        return androidID;
    }


    @Override
    public String imei() {
        // Always returns "null", which deviceId treats as absent and replaces with the OAID.
        return DEFAULT_EMPTY;
    }


    @Override
    public String wlanMac() {
        if (AppMarket.isReadSystemParamsIntercept()) {
            return DEFAULT_EMPTY;
        }
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the interface named wlan0 (any case) is read; if none is found, or
                // enumeration throws, the all-zero address at the end is returned.
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    // A wlan0 interface with no hardware address gives an empty string, unlike the
                    // all-zero fallback.
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder stringBuilder = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte is printed as two uppercase hex digits followed by a colon,
                        // and the last colon is then removed. For example, bytes 0x0A and 0xFF
                        // give "0A:FF". For a Byte argument, %X prints negative bytes as their
                        // unsigned value.
                        stringBuilder.append(String.format("%02X:", b));
                    }
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    return stringBuilder.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "00:00:00:00:00:00";
    }


    @Override
    public String deviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The startsWith check is case-sensitive. Manufacturer "Acme" with model "Acme X1" gives
        // "Acme X1". Manufacturer "acme" with model "X1" gives "Acme X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * 将首字母转为大写，其余不变；null 或空字符串返回空字符串
     */
    private String capitalize(final String str) {
        // Only the first character is changed; the rest of the string is kept as it is.
        if (str == null || str.length() == 0) {
            return "";
        }
        final char firstChar = str.charAt(0);
        if (Character.isUpperCase(firstChar)) {
            return str;
        } else {
            return Character.toUpperCase(firstChar) + str.substring(1);
        }
    }

    @Override
    @SpCache(type = SpCache.CacheType.FIRST_INVOKE, value = CHANNEL_ID_CACHE_KEY, emptyDefault = "null")
    public String channelId() {
        String channel;
        // The channel comes from the first source that applies: the AppMarket intercept for
        // third-platform builds, then ChannelMessage, then the channel written into the APK and
        // read by WalleChannelReader. Empty results become "null".
        if (AppMarket.isLive() && AppMarket.config().isThirdPlatform()) {
            String chan = AppMarket.singleInstance().channelIntercept();
            if (TextUtils.isEmpty(chan)) {
                channel = "null";
            } else {
                channel = chan;
            }
        } else if (ChannelMessage.isIntercept()) {
            // This branch returns the ChannelMessage value as is, without the empty-to-"null" step
            // at the end.
            return ChannelMessage.instance().channel();
        } else {
            try {
                channel = WalleChannelReader.getChannel(utilFactory.application(), "null");
            } catch (Exception e) {
                e.printStackTrace();
                channel = DEFAULT_EMPTY;
            }
        }
        return TextUtils.isEmpty(channel) ? DEFAULT_EMPTY : channel;
    }

    @Override
    @SpCache(value = APP_NAME)
    public String appName() {
        String appName;
        Application application = utilFactory.application();
        try {
            // If labelRes does not resolve, for example when it is 0, NotFoundException switches
            // to the non-localised label; a null label becomes the string "null".
            appName = application.getResources().getString(application.getApplicationInfo().labelRes);
        } catch (Resources.NotFoundException e) {
            // "String resource not found"
            Object nonLocalizedLabel = application.getApplicationInfo().nonLocalizedLabel;
            appName = String.valueOf(nonLocalizedLabel);
        }
        return appName;
    }

    @Override
    public int getSdkStatus() {
        // An absent metadata key gives the default "1"; text that is not a number is logged and
        // also gives 1.
        String status = utilFactory.activity().getMetaData(utilFactory.metaDataName().sdkStatusName(), "1");
        try {
            return Integer.parseInt(status);
        } catch (NumberFormatException e) {
            Log.e(TAG, "getSdkStatus: 异常渠道参数 >>" + status, e);
            return 1;
        }

    }

    @Override
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    @Override
    public String getAppVersionName() {
        // Stays "0.0.0" only when the package lookup fails; the versionName from a successful
        // lookup is returned even if it is null.
        String versionName = "0.0.0";
        try {
            Application application = utilFactory.application();
            PackageManager packageManager = application.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppVersion: 获取App版本异常", e);
        }
        return versionName;
    }

    @Override
    public int getAppVersionCode() {
        int versionCode = 0;
        try {
            Application application = utilFactory.application();
            PackageManager packageManager = application.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            // Reads the int versionCode field, so version codes above the int range cannot be
            // represented here.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppVersion: 获取App版本异常", e);
        }
        return versionCode;
    }

    /**
     * 判断当前设备是手机还是平板
     *
     * @return 平板返回 True，手机返回 False
     */
    @Override
    public boolean isPad() {
        Application application = utilFactory.application();
        // The masked size bits are compared with SCREENLAYOUT_SIZE_LARGE, so both large and xlarge
        // screens count as a pad.
        return (application.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public Point ResolutionRatio(Activity activity) {

        Point point = new Point();
        // getRealSize gives the full display size, including areas taken by system bars.
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return point;

    }

    @Override
    public String oaIdForUUID() {
        // The String hashCode is sign-extended into a long and used for both halves, so the same
        // OAID always maps to the same UUID; every device whose oaid() returns "null" shares one
        // UUID.
        long hashCode = oaid().hashCode();
        return new UUID(hashCode, hashCode).toString();
    }

    @Override
    public String getDeviceName() {
        // Same rule as deviceName: the model alone when it starts with the manufacturer, otherwise
        // the capitalised manufacturer, a space and the model.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public boolean isEmulator() {
        boolean isEmulator;
        try {
            // The system-property check comes first; if it throws or returns false, EmulatorUtils
            // is asked, and a true from either check is enough.
            isEmulator = EmulatorCheckUtil.getSingleInstance().readSysProperty(utilFactory.application(), s -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
            isEmulator = EmulatorUtils.isEmulator(utilFactory.application());
        }
        if (!isEmulator) {
            isEmulator = EmulatorUtils.isEmulator(utilFactory.application());
        }
        return isEmulator;
    }

    @Override
    public String getExtraData() {
        return utilFactory.gson().toJson(getExtraDataMap());
    }

    @Override
    public Map<String, String> getExtraDataMap() {
        // Android ID goes through utilFactory.base(), so its cached value can be used; deviceId,
        // oaid, channelId and appKey below are called on this instance directly and bypass any
        // SpCache handling.
        String androidId = utilFactory.base().androidId();

        boolean isEmulator = isEmulator();
        MapUtil.Builder builder = MapUtil.builder();
        RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();
        // Role fields are added only when SyGlobalUtils has a role message; otherwise the map has
        // no role keys.
        if (roleMessage != null) {
            builder.put("role_id", roleMessage.getRoleId());
            builder.put("role_name", roleMessage.getRoleName());
            builder.put("level", String.valueOf(roleMessage.getLevel()));
            builder.put("guild", roleMessage.getGuild());
            builder.put("battle_power", String.valueOf(roleMessage.getBattlePower()));
            builder.put("total_recharge", String.valueOf(roleMessage.getTotalRecharge()));
            builder.put("access_token", roleMessage.getAccessToken());
            builder.put("vip_level", String.valueOf(roleMessage.getVipLevel()));
        }
        // Emulator status is encoded as "2" for an emulator and "0" otherwise, under two keys. The
        // two timestamp keys come from separate clock reads and may differ by a millisecond. An
        // empty Android ID is sent as "".
        builder.put("android_sdk_level", getSdkVersion())
                .put("android_version", Build.VERSION.RELEASE)
                .put("device_name", Build.MODEL)
                .put("wifiname", utilFactory.http().getWifiName())
                .put("system_proprety", String.valueOf(isEmulator ? 2 : 0))
                .put("system_property", String.valueOf(isEmulator ? 2 : 0))
                .put("device_id", deviceId())
                .put("device_id_second", androidId)
                .put("device_type", Build.MODEL)
                .put("network", utilFactory.http().netWorkType())
                .put("op", utilFactory.http().getOperator())
                .put("os", "android")
                .put("os_version", Build.VERSION.RELEASE)
                .put("device_time", String.valueOf(System.currentTimeMillis()))
                .put("time", String.valueOf(System.currentTimeMillis()))
                .put("app_id", appKey())
                .put("game_version", getAppVersionName())
                .put("sdk_version", getSdkVersion())
                .put("apk_maven_version", "3.1.48")
                .put("android_uuid", utilFactory.base().localUUID())
                .put("oaid", oaid())
                .put("imei", imei())
                .put("jh_channel", channelId())
                .put("channel_id", channelId())
                .put("android_id", TextUtils.isEmpty(androidId) ? "" : androidId)
                .put("appkey", appKey())
                .put("ip_addr", utilFactory.http().ip())
                .put("client_ip", utilFactory.http().outerNetIp());

        return builder.build();
    }

    /**
     * Reads the asset line by line and appends a newline after each line, so the result always
     * ends with a newline unless the file is empty. An IOException gives an empty string, and the
     * stream is closed in finally whether or not reading succeeds.
     */
    public String loadPemFromAssetFile(Context mContext, String fileName) {
        InputStream in = null;
        try {
            in = mContext.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            for (; ; ) {
                String line = reader.readLine();
                if (line != null) {
                    sb.append(line);
                    sb.append('\n');
                } else {
                    break;
                }
            }
            return sb.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Builds the asset file name as the package name plus ".cert.pem". If the package lookup
     * fails, the name from getPackageName is used instead, giving the same pattern.
     */
    private String getOaidPem() {
        PackageManager pm = utilFactory.application().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(utilFactory.application().getPackageName(), 0);
            String appName = pi.packageName;
            Log.d(TAG, "PackageInfo返回包名" + appName);
            return appName + ".cert.pem";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, "mContext.getPackageName返回包名");
            return utilFactory.application().getPackageName() + ".cert.pem";
        }
    }


    private boolean isCertInit = false;
    private boolean isSDKLogOn = true;


}
