/*
 * Robolectric tests that check three helpers against the Android framework: whether notifications
 * are allowed and the jump to the app's details screen, the gating of XMLYManager on both the
 * device maker and the channel, and values round-tripped through SharedPreUtils. Each test first
 * constructs a Dart, even where it does not use the activity.
 */
package top.alnenor.read.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import top.alnenor.read.Dart;
import top.alnenor.read.MainActivity;
import top.alnenor.read.manager.XMLYManager;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void noticeUtilFollowsTheSystemSettingAndOpensAppDetails() {
        // Robolectric's shadow NotificationManager starts with notifications enabled, so the first
        // assertion holds before anything is switched off.
        MainActivity activity = new Dart().activity;
        assertTrue(NoticeUtil.areNotificationsEnabled(activity));
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(NoticeUtil.areNotificationsEnabled(activity));

        // The helper is given the application, not the activity, so the started intent is read
        // from the application's shadow.
        NoticeUtil.setNotification(activity.getApplication());
        Intent settings = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is a package URI built from the app's own package name.
        assertEquals("package:top.alnenor.read", settings.getDataString());
    }

    @Test
    public void ximalayaOpensOnlyForXiaomiDevicesOnTheXiaomiChannel() {
        MainActivity activity = new Dart().activity;
        ShadowBuild.setManufacturer("XIAOMI");
        // A Xiaomi maker alone does not open it while no channel has been set.
        assertFalse(XMLYManager.isOpen(activity));
        Dart.setChannel("xiaomi");
        assertTrue(XMLYManager.isOpen(activity));
        // The channel is still xiaomi here, so only the maker check can make this false.
        ShadowBuild.setManufacturer("Google");
        assertFalse(XMLYManager.isOpen(activity));
    }

    @Test
    public void sharedPreferencesReadBackWhatWasStored() {
        new Dart();
        // A key that was never stored reads back as the empty string, not null.
        assertEquals("", SharedPreUtils.getString("missing"));
        SharedPreUtils.putString("name", "Ann");
        SharedPreUtils.putInt("count", 3);
        SharedPreUtils.putBoolean("night", true);
        SharedPreUtils.putLong("time", 42L);
        assertEquals("Ann", SharedPreUtils.getString("name"));
        // The second argument is the default, which the stored value must override.
        assertEquals(3, SharedPreUtils.getInt("count", 0));
        assertTrue(SharedPreUtils.getBoolean("night", false));
        assertEquals(Long.valueOf(42L), SharedPreUtils.getLong("time", 0L));
    }
}
