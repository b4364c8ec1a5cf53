/*
 * Plays a scripted Dart session against the real MainActivity. start wires the real media service
 * into bindService and fixes each media's length, then run reads the steps and feeds them to the
 * engine's DartExecutor as Dart would. Arguments given as JSON are first turned into the types
 * Flutter's codec produces, and every reply, error and event is printed as JSON. After each step
 * the main looper is drained once, so posted work lands before the next line.
 */
package top.alnenor.read;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import top.alnenor.read.player.MediaService;

/**
 * Starts the app on Robolectric and plays the Dart side from the steps file named by -Dsteps,
 * printing each reply and event it gets. Not a test: `mvn test -Dtest=Launcher -Dsteps=FILE`.
 * Steps, one a line: listen CHANNEL | call CHANNEL METHOD [JSON] | text CHANNEL METHOD TEXT |
 * view TYPE JSON | key KEYCODE_NAME | broadcast ACTION | wait MS.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /** Every media's length, in ms. */
    public static final int MEDIA_MS = 5000;
    /** The service that bindService hands out. */
    public static MediaService service;

    /** The host's part: MediaService's real binder for bindService, and the media's length. */
    public static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // Each data source reports MEDIA_MS of length and no preparation delay, so a started track
        // completes after exactly MEDIA_MS of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(MEDIA_MS, 0));
        Intent intent = new Intent(app, MediaService.class);
        // Each call builds a new service and overwrites the static field, so code reading it sees
        // the one bound to the latest activity.
        service = Robolectric.buildService(MediaService.class, intent).create().get();
        // bindService for this intent hands back the service's own binder, so the app talks to the
        // same instance kept in service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, MediaService.class), service.onBind(intent));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** JSON as Flutter's codec hands it over: whole numbers Integer, others Double, maps HashMap. */
    public static Object decode(JsonElement json) {
        // Recurses through objects and arrays; for example {"a":1,"b":[2.5,true,null]} becomes a
        // HashMap with a=Integer 1 and b=[Double 2.5, Boolean true, null].
        if (json.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            json.getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), decode(e.getValue())));
            return map;
        } else if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            json.getAsJsonArray().forEach(e -> list.add(decode(e)));
            return list;
        } else if (json.isJsonNull()) {
            return null;
        }
        JsonPrimitive value = json.getAsJsonPrimitive();
        if (!value.isNumber()) {
            return value.isBoolean() ? value.getAsBoolean() : value.getAsString();
        }
        // Only digit text with an optional minus counts as whole: 63000 gives Integer, while
        // 3000.0 gives Double.
        return value.getAsString().matches("-?\\d+") ? (Object) value.getAsInt() : value.getAsDouble();
    }

    private static void print(String what, Object value) {
        System.out.println(what + ": " + new Gson().toJson(value));
    }

    private static EventChannel.EventSink sink(String channel) {
        return new EventChannel.EventSink() {
            public void success(Object event) { print("event " + channel, event); }
            public void error(String code, String message, Object details) { print("error " + channel, code + " " + message); }
            public void endOfStream() { print("end " + channel, null); }
        };
    }

    private static MethodChannel.Result result(String call) {
        return new MethodChannel.Result() {
            public void success(Object result) { print("reply " + call, result); }
            public void error(String code, String message, Object details) { print("error " + call, code + " " + message); }
            public void notImplemented() { print("not implemented " + call, null); }
        };
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = start();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")))) {
            // Splits into at most three parts so JSON with spaces survives: the step "call ch m
            // {"a": 1}" gives step [call, ch, "m {"a": 1}"] and rest [m, {"a": 1}].
            String[] step = line.trim().split(" ", 3);
            // With two words or fewer, rest is [""], so listen, key, broadcast and wait read only
            // step[1]; a blank line or an unknown verb matches no case and only drains the looper.
            String[] rest = step.length > 2 ? step[2].split(" ", 2) : new String[]{""};
            switch (step[0]) {
                case "listen":
                    dart.listen(step[1], null, sink(step[1]));
                    break;
                case "call":
                    // Without a JSON part the method gets null arguments.
                    dart.invokeMethod(step[1], rest[0], rest.length > 1 ? decode(JsonParser.parseString(rest[1])) : null,
                            result(step[1] + " " + rest[0]));
                    break;
                case "text":
                    // Everything after METHOD is sent as one raw string, spaces included, so a
                    // text step needs a TEXT part.
                    dart.invokeMethod(step[1], rest[0], rest[1], result(step[1] + " " + rest[0]));
                    break;
                case "view":
                    // Creates the platform view of that type with the decoded JSON as its
                    // arguments and prints the class of the view it made.
                    print("view " + step[1], activity.getFlutterEngine().getPlatformViewRegistry()
                            .createView(activity, step[1], decode(JsonParser.parseString(step[2]))).getView().getClass().getName());
                    break;
                case "key":
                    // The name is an Android key-code name such as KEYCODE_VOLUME_UP; the printed
                    // value is whether the activity consumed the press.
                    int code = KeyEvent.keyCodeFromString(step[1]);
                    print("key " + step[1] + " consumed", activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code)));
                    break;
                case "broadcast":
                    activity.sendBroadcast(new Intent(step[1]));
                    break;
                case "wait":
                    Dart.idleFor(Long.parseLong(step[1]));
                    break;
            }
            // Drained after every step, so replies and posted callbacks of one step arrive before
            // the next step runs.
            Dart.idleFor(0);
        }
    }
}
