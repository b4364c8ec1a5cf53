/*
 * Holds the Dart sink for the play timing event channel and forwards maps to it. With no listener,
 * as before onListen or after onCancel, sendEvent does nothing, and each new listen replaces the
 * sink.
 */
package top.alnenor.read.flutterChannel.channel;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;

import top.alnenor.read.flutterChannel.EventChannelHandler;
import top.alnenor.read.flutterChannel.MethodChannelNames;

public class PlayerTimingEventChannelHandler implements EventChannelHandler {
    EventChannel.EventSink events;

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.events = events;

    }

    @Override
    public void onCancel(Object arguments) {
        this.events = null;
    }

    public void sendEvent(Map map) {
        if (events != null) {
            events.success(map);
        }
    }

    @Override
    public String getMethodChannelName() {
        return MethodChannelNames.CHANNEL_PLAY_TIMING_EVENT;
    }
}
