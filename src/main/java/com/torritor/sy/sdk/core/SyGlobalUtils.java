/*
 * Holds the sy core's process-wide state in one lazily made singleton. init registers that
 * singleton for the application's activity lifecycle callbacks, builds the UtilFactory and runs
 * base().init, and syUtil() then returns that factory, so it is null until init has run. Objects
 * given to registerLifecycle are scanned by reflection on every activity creation, and their
 * public initActivity methods are called with the Activity. The role message is only stored and
 * handed back.
 */
package com.torritor.sy.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The sy core's start and global state: the util factory, the recorded role message, and the
 * objects whose @SyLifecycle methods run on activity lifecycle events.
 */
public class SyGlobalUtils implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "sy-global";
    private static SyGlobalUtils instance;
    /**
     * Kept in registration order and never cleared, so a target registered twice receives each
     * event twice.
     */
    private final List<Object> lifecycles = new ArrayList<>();
    private UtilFactory utilFactory;
    private RoleMessage roleMessage;

    public static SyGlobalUtils instance() {
        if (instance == null) instance = new SyGlobalUtils();
        return instance;
    }

    /**
     * Starts the sy core once for the application: makes its util factory (and so base()), runs
     * base().init and hands activity lifecycle events to the registered objects.
     */
    public static UtilFactory init(Application application) {
        SyGlobalUtils global = instance();
        // Calling init a second time registers the same callbacks again and replaces the factory,
        // after which each activity event would dispatch twice.
        application.registerActivityLifecycleCallbacks(global);
        global.utilFactory = new UtilFactory(application);
        global.utilFactory.base().init(application);
        return global.utilFactory;
    }

    public static UtilFactory syUtil() {
        return instance().utilFactory;
    }

    public static SyGlobalUtils event() {
        return instance();
    }

    public RoleMessage getRoleMessage() {
        return roleMessage;
    }

    public void setRoleMessage(RoleMessage roleMessage) {
        this.roleMessage = roleMessage;
    }

    public void registerLifecycle(Object target) {
        lifecycles.add(target);
    }

    private void dispatch(SyLifeType type, Object... args) {
        for (Object target : lifecycles) {
            // getMethods lists public methods only, inherited ones included, so an annotated
            // private or package-private method is never found.
            for (Method method : target.getClass().getMethods()) {
                SyLifecycle lifecycle = method.getAnnotation(SyLifecycle.class);
                if (lifecycle == null || lifecycle.value() != type) continue;
                try {
                    // args must match the method's parameters; for initActivity that is exactly
                    // one Activity.
                    method.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    // A handler that throws arrives here wrapped in InvocationTargetException, a
                    // ReflectiveOperationException, so it is logged and the loop goes on to the
                    // next method.
                    Log.e(TAG, "dispatch " + type + " to " + method, e);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only creation is forwarded; every other lifecycle callback is left empty.
        dispatch(SyLifeType.initActivity, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
