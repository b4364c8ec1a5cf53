/*
 * Builds the native view for each Flutter widget created under the ad view type. Every view it
 * returns is an empty container that sends the action "noShow" on the ad event channel once Dart
 * starts listening. The creation arguments must arrive as a map: create casts them and reads
 * adType, which is only logged.
 */
package top.alnenor.read.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;

/**
 * Flutter 返回 PlatFormView 工厂类
 */
public class AdViewFactory extends PlatformViewFactory {
    public Activity activity;
    private final BinaryMessenger messenger;

    public AdViewFactory(Activity activity, BinaryMessenger messenger) {
        // StandardMessageCodec decodes the Dart creation params, which is why args can be read as
        // a HashMap.
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        //params用来接收Flutter页面发送的数据。
        HashMap<String, Object> params = (HashMap<String, Object>) args;

        String adType = (String) params.get("adType");
        Log.i("qenter", "adType:" + adType);
        return new BaseAdView(context, messenger, viewId, params) {
            @Override
            public void fetchAd() {
                // BaseAdView.onListen calls fetchAd, so this reply goes out as soon as Dart
                // subscribes to the ad event channel.
                sendEvent("noShow");
            }
        };
    }

}
