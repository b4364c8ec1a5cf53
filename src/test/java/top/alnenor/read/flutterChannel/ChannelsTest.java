/*
 * Exercises the channels MainActivity registers, one area per test, through a Dart helper that
 * plays the Flutter side. The areas covered are utility answers and URL opening, login events,
 * analytics reports, the route left by a notification tap, the ad platform view and volume-key
 * interception. Analytics calls are caught by a shadow of MobclickAgent. The shared player
 * singleton is closed after each test so its state does not carry into the next.
 */
package top.alnenor.read.flutterChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import top.alnenor.read.Dart;
import top.alnenor.read.MainActivity;
import top.alnenor.read.flutterChannel.channel.CommonUtilsMethodCallHandler;
import top.alnenor.read.flutterChannel.channel.LoginEventChannelHandler;
import top.alnenor.read.player.MediaService;
import top.alnenor.read.player.PlayerController;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChannelsTest.ShadowMobclickAgent.class)
public class ChannelsTest {

    /** Sees the calls that reach the real, uninitialised Umeng SDK. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static and shared by every test; reportsReachUmeng clears it before use, and entries
         * appear in the order of the calls.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String key) { calls.add("event " + key); }

        @Implementation
        protected static void onEventObject(Context context, String key, Map<String, Object> map) { calls.add("object " + key + " " + map); }

        @Implementation
        protected static void onPageStart(String page) { calls.add("start " + page); }

        @Implementation
        protected static void onPageEnd(String page) { calls.add("end " + page); }
    }

    @After
    public void tearDown() {
        // The player is a process-wide singleton, so it is closed here, or a track from one test
        // would still be playing in the next.
        PlayerController.getInstance().close();
    }

    @Test
    public void commonUtilsAnswerDevelopMakerAndOpenUrls() {
        ShadowBuild.setManufacturer("Xiaomi");
        Dart dart = new Dart();
        String utils = MethodChannelNames.CHANNEL_COMMON_UTILS;
        assertEquals("Xiaomi", dart.call(utils, "getManufacturer", null));
        // isDevelop is false with neither a debuggable flag nor a qa channel, and true with either
        // one, as the steps below show.
        assertEquals(false, dart.call(utils, "isDevelop", null));
        dart.activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(true, dart.call(utils, "isDevelop", null));
        dart.activity.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        // The meta-data changes after the first activity's debuggable flag is cleared again, and a
        // fresh Dart then starts a new activity that is asked.
        Dart.setChannel("qa");
        assertEquals(true, new Dart().call(utils, "isDevelop", null));

        // openUrl replies null and starts an ACTION_VIEW intent on the URL; a plain URL gets no
        // FLAG_ACTIVITY_CLEAR_TOP, while one with isClearTop=1 in its query does.
        assertNull(dart.call(utils, "openUrl", Map.of("url", "https://read.invalid/a")));
        Intent opened = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://read.invalid/a", opened.getDataString());
        assertEquals(0, opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dart.call(utils, "openUrl", Map.of("url", "https://read.invalid/a?isClearTop=1"));
        assertTrue((shadowOf(dart.activity).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Called with the Application context rather than the activity, the flags must then be
        // exactly NEW_TASK plus CLEAR_TOP, since starting an activity from a non-activity context
        // needs NEW_TASK.
        new CommonUtilsMethodCallHandler(dart.activity).openUrl(dart.activity.getApplication(), "https://read.invalid/b?isClearTop=1");
        int flags = shadowOf(dart.activity.getApplication()).getNextStartedActivity().getFlags();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, flags);
    }

    @Test
    public void loginEventsReachTheListenerUntilCancelled() {
        Dart dart = new Dart();
        List<Object> events = dart.listen(MethodChannelNames.CHANNEL_LOGIN_EVENT);
        LoginEventChannelHandler handler = (LoginEventChannelHandler) dart.handler(MethodChannelNames.CHANNEL_LOGIN_EVENT);
        // Maps and booleans pass through the handler unchanged; after cancel the false event
        // reaches no one, so the list holds just the first two.
        handler.sendEvent(Map.of("uid", "u1"));
        handler.sendEvent(true);
        dart.cancel(MethodChannelNames.CHANNEL_LOGIN_EVENT);
        handler.sendEvent(false);
        assertEquals(List.of(Map.of("uid", "u1"), true), events);
    }

    @Test
    public void reportsReachUmeng() {
        Dart dart = new Dart();
        ShadowMobclickAgent.calls.clear();
        String report = MethodChannelNames.CHANNEL_REPORT;
        // report_key maps to onEvent, report_key_value to onEventObject with the event map, and
        // page with action start or end to onPageStart or onPageEnd.
        assertNull(dart.call(report, "report_key", Map.of("key", "open")));
        dart.call(report, "report_key_value", Map.of("key", "read", "event", Map.of("book", "b1")));
        dart.call(report, "page", Map.of("pageName", "home", "action", "start"));
        dart.call(report, "page", Map.of("pageName", "home", "action", "end"));
        assertEquals(List.of("event open", "object read {book=b1}", "start home", "end home"), ShadowMobclickAgent.calls);
    }

    @Test
    public void notificationTapRoutesToThePlayPageOnce() {
        Dart dart = new Dart();
        List<Object> routes = dart.listen(MethodChannelNames.COMMON_EVENT_CHANNEL);
        // A one-track list makes b9 current, so the skip broadcast routes to its play page.
        dart.call(MethodChannelNames.CHANNEL_PLAY_CONTROLLER, "playList", "[{\"bookId\":\"b9\",\"audioUrl\":\"/audio/9.mp3\"}]");
        dart.activity.sendBroadcast(new Intent(MediaService.NOTIFICATION_ACTION_SKIP));
        Dart.idleFor(0);
        // The route reaches the listener as a type/id map and is also kept: the first route call
        // returns it, and the second finds it reset to empty strings.
        assertEquals(List.of(Map.of("type", "play", "id", "b9")), routes);
        assertEquals(Map.of("type", "play", "id", "b9"), dart.call(MethodChannelNames.COMMON_METHOD_CHANNEL, "route", null));
        assertEquals(Map.of("type", "", "id", ""), dart.call(MethodChannelNames.COMMON_METHOD_CHANNEL, "route", null));
    }

    @Test
    public void adViewIsAFrameLayoutThatReportsNoShow() {
        Dart dart = new Dart();
        // Arguments go in a mutable HashMap, the kind Flutter's codec hands over.
        Object view = dart.activity.getFlutterEngine().getPlatformViewRegistry()
                .createView(dart.activity, "dian_du/adView", new java.util.HashMap<>(Map.of("adType", "banner"))).getView();
        assertTrue(view instanceof FrameLayout);
        // The noShow event is already in the list when listen returns, without running the looper.
        assertEquals(List.of(Map.of("action", "noShow")), dart.listen(MethodChannelNames.CHANNEL_AD_EVENT));
    }

    @Test
    public void volumeKeysGoToFlutterOnlyWhileIntercepted() {
        Dart dart = new Dart();
        MainActivity activity = dart.activity;
        List<Object> events = dart.listen(MethodChannelNames.CHANNEL_ACTIVITY_EVENT);
        // order_intercept_volume replies null; from then on both volume keys are consumed and
        // reported as order_volume_plus and order_volume_minus.
        assertNull(dart.call(MethodChannelNames.CHANNEL_ACTIVITY_METHOD, "order_intercept_volume", null));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(List.of("order_volume_plus", "order_volume_minus"), events);

        dart.call(MethodChannelNames.CHANNEL_ACTIVITY_METHOD, "order_release_volume", null);
        // After order_release_volume, onKeyDown returns false and sends nothing, so the list stays
        // at two.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(2, events.size());
    }
}
