/*
 * Robolectric test that launching AppActivity brings up a GuoPanGameApplication as the application
 * object and leaves FLAG_KEEP_SCREEN_ON set on the window.
 */
package com.cocos.game;

import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.lanneza.third.fx.guopan.GuoPanGameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startOpensTheGameWithTheScreenKeptOn() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        assertTrue(activity.getApplication() instanceof GuoPanGameApplication);
        // The flag is checked by masking, because other window flags may be set as well.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
