/*
 * Starts the core once and prints each value its base message factory reports under Robolectric,
 * without asserting any of them. A run shows how ids, manifest values, channel and device facts
 * come out on the simulated device. Order matters: the OAID is set before init, and the activity
 * exists before the printouts because ResolutionRatio measures it.
 */
package com.torritor.sy.sdk.core;

import com.cocos.game.AppActivity;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.leojay.yw.utils.mdid2.Device2;

/**
 * Starts the sy core with the app's Application, creates an activity, and prints base()'s answers.
 * The device-id stand-in is given an OAID first. Run: mvn -q test -Dtest=SyCoreExample
 */
@RunWith(RobolectricTestRunner.class)
public class SyCoreExample {
    @Test
    public void run() {
        // Set before init, as the factory tests also do, so no read of the device OAID can happen
        // without this value.
        Device2.setDeviceOaid("7f1c2d3e-0a9b-4c5d-8e6f-112233445566");
        // init takes the test Application and hands back the factory whose base() answers every
        // printout below.
        BaseMessageFactory base = SyGlobalUtils.init(RuntimeEnvironment.getApplication()).base();
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        System.out.println("localUUID: " + base.localUUID());
        System.out.println("oaid: " + base.oaid() + ", oaIdForUUID: " + base.oaIdForUUID() + ", deviceId: " + base.deviceId());
        System.out.println("appKey: " + base.appKey() + ", appSecret: " + base.appSecret() + ", sdkStatus: " + base.getSdkStatus());
        System.out.println("androidId: " + base.androidId() + ", imei: " + base.imei() + ", wlanMac: " + base.wlanMac());
        System.out.println("channelId: " + base.channelId() + ", appName: " + base.appName() + ", version: "
                + base.getAppVersionName() + " (" + base.getAppVersionCode() + "), sdk: " + base.getSdkVersion());
        System.out.println("deviceName: " + base.deviceName() + ", isPad: " + base.isPad() + ", resolution: " + base.ResolutionRatio(activity));
        System.out.println("extraData: " + base.getExtraData());
    }
}
