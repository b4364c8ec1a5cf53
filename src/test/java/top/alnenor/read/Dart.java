package top.alnenor.read;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

/** The Dart side for tests: MainActivity started by the launcher, its replies and events kept. */
public class Dart {
    /**
     * Each Dart starts a new MainActivity through Launcher.start, which also creates and binds a
     * new MediaService.
     */
    public final MainActivity activity = Launcher.start();
    private final DartExecutor executor = activity.getFlutterEngine().getDartExecutor();

    public Object call(String channel, String method, Object arguments) {
        // Stays "(no reply)" if the handler has not answered by the time the looper idles below.
        Object[] reply = {"(no reply)"};
        executor.invokeMethod(channel, method, arguments, new MethodChannel.Result() {
            public void success(Object result) { reply[0] = result; }
            public void error(String code, String message, Object details) { reply[0] = "error " + code; }
            public void notImplemented() { reply[0] = "not implemented"; }
        });
        // Runs what the call posted to the main looper, so an answer given later on that looper is
        // in reply before returning.
        idleFor(0);
        return reply[0];
    }

    public List<Object> listen(String channel) {
        // The caller holds this live list, which keeps filling as events arrive.
        List<Object> events = new ArrayList<>();
        executor.listen(channel, null, new EventChannel.EventSink() {
            public void success(Object event) { events.add(event); }
            public void error(String code, String message, Object details) { events.add("error " + code); }
            public void endOfStream() { events.add("end"); }
        });
        return events;
    }

    public void cancel(String channel) {
        executor.cancel(channel, null);
    }

    /** The handler that the app registered on the channel, or null. */
    public Object handler(String channel) {
        // Reads DartExecutor's private "handlers" map by its field name.
        return ReflectionHelpers.<Map<String, Object>>getField(executor, "handlers").get(channel);
    }

    /** Sets the manifest's "channel" meta-data, as read by the code from then on. */
    public static void setChannel(String channel) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("channel", channel);
    }

    /** Runs the main looper for ms of the clock, and what is due then. */
    public static void idleFor(long ms) {
        // idleFor(0) runs only tasks already due; larger values advance the clock and fire the
        // timers falling in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
