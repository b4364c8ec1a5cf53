/*
 * Hosts the Flutter UI and wires the native side to it once the engine is configured. That setup
 * initialises preferences and the player singleton, and MethodChannelManager registers the shared
 * method and event channels. It also adds a separate channel pair for volume keys and the ad view
 * plugin. While the method-call handler's isInterceptVolume flag is on, volume up and down presses
 * are consumed and reported to Flutter as events instead of changing the volume.
 */
package top.alnenor.read;

import android.view.KeyEvent;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import top.alnenor.read.ad.AdViewPlugin;
import top.alnenor.read.flutterChannel.MethodChannelManager;
import top.alnenor.read.flutterChannel.channel.ActivityEventChannelHandler;
import top.alnenor.read.flutterChannel.channel.ActivityMethodCallHandler;
import top.alnenor.read.player.PlayerController;
import top.alnenor.read.util.SharedPreUtils;

public class MainActivity extends FlutterActivity {

    /**
     * 登录信息, set by LoginMethodCallHandler.
     */
    public static String openId;
    public static String userName;
    public static String headImgUrl;

    /**
     * Both handlers are created in configureFlutterEngine and read by onKeyDown, so key handling
     * depends on the engine having been configured first.
     */
    private ActivityMethodCallHandler activityMethodCallHandler;
    private ActivityEventChannelHandler activityEventChannelHandler;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        SharedPreUtils.init(getApplication());
        PlayerController.getInstance().init(getApplicationContext());

        // Every channel below shares this one messenger, and a channel name holds a single
        // handler, so registering the same name again replaces the earlier one.
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        MethodChannelManager.initMethodChannel(this, messenger);
        MethodChannelManager.initEventChannel(this, messenger);

        //音量键拦截
        activityMethodCallHandler = new ActivityMethodCallHandler();
        new MethodChannel(messenger, activityMethodCallHandler.getMethodChannelName())
                .setMethodCallHandler(activityMethodCallHandler);
        activityEventChannelHandler = new ActivityEventChannelHandler();
        new EventChannel(messenger, activityEventChannelHandler.getMethodChannelName())
                .setStreamHandler(activityEventChannelHandler);

        //广告
        flutterEngine.getPlugins().add(new AdViewPlugin(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the system volume stays put; every other key, and
        // every key while interception is off, falls through to FlutterActivity.
        if (activityMethodCallHandler.isInterceptVolume) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                activityEventChannelHandler.sendEventVolumePlus();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                activityEventChannelHandler.sendEventVolumeMinus();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
