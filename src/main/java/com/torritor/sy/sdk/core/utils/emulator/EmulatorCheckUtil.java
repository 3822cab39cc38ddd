/*
 * Checks for an emulator by reading two system properties through reflection on the hidden
 * SystemProperties class, reporting both to the callback before deciding. One shared instance
 * serves all callers, and it keeps no state.
 */
package com.torritor.sy.sdk.core.utils.emulator;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * Tells an emulator by the system properties that emulator images set.
 */
public class EmulatorCheckUtil {
    private static final EmulatorCheckUtil INSTANCE = new EmulatorCheckUtil();

    public interface EmulatorCheckCallback {
        /** Answered with the properties read, as "name=value" pairs. */
        void findEmulator(String properties);
    }

    public static EmulatorCheckUtil getSingleInstance() {
        return INSTANCE;
    }

    /**
     * True when the kernel runs under QEMU or the hardware is an emulator board. Throws when the
     * system properties can't be read.
     */
    public boolean readSysProperty(Context context, EmulatorCheckCallback callback) throws ReflectiveOperationException {
        String qemu = property("ro.kernel.qemu");
        String hardware = property("ro.hardware");
        callback.findEmulator("ro.kernel.qemu=" + qemu + ", ro.hardware=" + hardware);
        // Only a qemu value of exactly "1" counts; with qemu "0" and hardware "ranchu" the result
        // is still true through the hardware test.
        return "1".equals(qemu) || hardware.contains("goldfish") || hardware.contains("ranchu")
                || hardware.contains("vbox86");
    }

    @SuppressLint("PrivateApi")
    private static String property(String name) throws ReflectiveOperationException {
        Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
        // With "" as the default an unset property reads as "", so hardware.contains above
        // receives an empty string for it.
        return (String) get.invoke(null, name, "");
    }
}
