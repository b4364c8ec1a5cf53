/*
 * Base for ad platform views. Each instance owns a FrameLayout that Flutter embeds and subscribes
 * itself to the ad event channel. When Dart listens, the sink is stored and the subclass's fetchAd
 * runs. sendEvent then pushes {"action": value} maps until Dart cancels, and drops them while no
 * sink is held.
 */
package top.alnenor.read.ad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

import top.alnenor.read.flutterChannel.MethodChannelNames;

public abstract class BaseAdView implements EventChannel.StreamHandler, PlatformView {

    public static final String TAG = "plan_ad";

    public EventChannel.EventSink events;
    public Context context;
    public FrameLayout mAdContainer;

    public BaseAdView(Context context, BinaryMessenger messenger, int id, Map<String, Object> params) {
        this.context = context;

        // The channel name is fixed, so each new view sets itself as the stream handler. It
        // replaces the handler that any earlier view registered on the same messenger.
        EventChannel adEvent = new EventChannel(messenger, MethodChannelNames.CHANNEL_AD_EVENT);
        adEvent.setStreamHandler(this);

        mAdContainer = new FrameLayout(context);
    }

    @Override
    public void dispose() {

    }
    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink) {
        this.events = eventSink;
        fetchAd();
    }

    public abstract void fetchAd();

    @Override
    public void onCancel(Object o) {
        this.events = null;
    }

    @Override
    public View getView() {
        return mAdContainer;
    }

    public void sendEvent(String action) {
        Map dic = new HashMap();
        dic.put("action", action);

        if (events != null) {
            events.success(dic);
        }
    }

}
