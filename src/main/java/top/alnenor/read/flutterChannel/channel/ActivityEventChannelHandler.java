/*
 * Pushes volume key commands to Dart as plain strings on the activity event channel. sendEvent
 * uses the sink that onListen stores; without a listener, sends are dropped.
 */
package top.alnenor.read.flutterChannel.channel;

import io.flutter.plugin.common.EventChannel;

import top.alnenor.read.flutterChannel.EventChannelHandler;
import top.alnenor.read.flutterChannel.MethodChannelNames;

public class ActivityEventChannelHandler implements EventChannelHandler {
    EventChannel.EventSink events;


    /**
     * These are the exact strings Dart receives for each volume key.
     */
    String ORDER_VOLUME_PLUS="order_volume_plus";
    String ORDER_VOLUME_MINUS="order_volume_minus";

    @Override
    public String getMethodChannelName() {
        return MethodChannelNames.CHANNEL_ACTIVITY_EVENT;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.events = events;
    }

    @Override
    public void onCancel(Object arguments) {
    }

    public void sendEventVolumePlus() {
        sendEvent(ORDER_VOLUME_PLUS);
    }
    public void sendEventVolumeMinus() {
        sendEvent(ORDER_VOLUME_MINUS);
    }
    /**
     * Any string can be sent here, not only the two volume commands.
     */
    public void sendEvent(String command) {
        if (events != null) {
            events.success(command);
        }
    }


}
