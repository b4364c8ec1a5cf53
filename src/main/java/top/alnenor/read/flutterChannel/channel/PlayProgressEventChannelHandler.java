/*
 * Holds the Dart sink for the play progress event channel and forwards maps to it. Sends made
 * before Dart listens or after it cancels are dropped, and each new listen replaces the sink.
 */
package top.alnenor.read.flutterChannel.channel;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;

import top.alnenor.read.flutterChannel.EventChannelHandler;
import top.alnenor.read.flutterChannel.MethodChannelNames;

/***
 * 音频播放进度提供
 */
public class PlayProgressEventChannelHandler implements EventChannelHandler {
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
        return MethodChannelNames.CHANNEL_PLAY_EVENT;
    }
}
