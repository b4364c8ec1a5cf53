/*
 * Starts the app once and checks that each method channel has a handler that answers unknown
 * methods with not implemented. It also checks that each event channel accepts a listener, and
 * that the utilities and login channels answer.
 */
package top.alnenor.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import io.flutter.plugin.common.MethodChannel;

import top.alnenor.read.flutterChannel.MethodChannelNames;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startRegistersEveryChannelAndAnswersFromTheManifest() {
        Dart dart = new Dart();
        for (String channel : new String[]{MethodChannelNames.CHANNEL_COMMON_UTILS, MethodChannelNames.CHANNEL_PLAY_CONTROLLER,
                MethodChannelNames.CHANNEL_LOGIN, MethodChannelNames.CHANNEL_REPORT, MethodChannelNames.COMMON_METHOD_CHANNEL,
                MethodChannelNames.CHANNEL_ACTIVITY_METHOD}) {
            assertTrue(channel, dart.handler(channel) instanceof MethodChannel.MethodCallHandler);
            assertEquals(channel, "not implemented", dart.call(channel, "unknown", null));
        }
        for (String channel : new String[]{MethodChannelNames.CHANNEL_LOGIN_EVENT, MethodChannelNames.CHANNEL_PLAY_EVENT,
                MethodChannelNames.CHANNEL_PLAY_TIMING_EVENT, MethodChannelNames.COMMON_EVENT_CHANNEL,
                MethodChannelNames.CHANNEL_ACTIVITY_EVENT}) {
            dart.listen(channel);
        }

        // No setChannel call is made, so this is the manifest's own channel value.
        assertEquals("official", dart.call(MethodChannelNames.CHANNEL_COMMON_UTILS, "getChannel", null));
        // loginOver takes the login result as a JSON string with uid, name and iconurl and replies
        // true; the three values are then read back from MainActivity's static fields.
        assertEquals(true, dart.call(MethodChannelNames.CHANNEL_LOGIN, "loginOver",
                "{\"uid\":\"u7\",\"name\":\"Ann\",\"iconurl\":\"https://img.invalid/ann.png\"}"));
        assertEquals("u7", MainActivity.openId);
        assertEquals("Ann", MainActivity.userName);
        assertEquals("https://img.invalid/ann.png", MainActivity.headImgUrl);
    }
}
