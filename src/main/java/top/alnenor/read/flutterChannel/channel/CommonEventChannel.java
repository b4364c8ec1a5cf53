/*
 * A single shared event channel that pushes a {"type", "id"} map to Dart. It is the push side
 * paired with CommonMethodChannel's pull of the same pair. The holder class creates the instance
 * once, on the first getInstance call, so MethodChannelManager and senders share it.
 */
package top.alnenor.read.flutterChannel.channel;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

import top.alnenor.read.flutterChannel.EventChannelHandler;
import top.alnenor.read.flutterChannel.MethodChannelNames;

/**
 * 固定渠道跳转   内部跳转
 */
public class CommonEventChannel implements EventChannelHandler {
    EventChannel.EventSink events;

    private CommonEventChannel() {

    }

    private static class StaticSingletonHolder {
        private static final CommonEventChannel instance = new CommonEventChannel();

    }

    public static CommonEventChannel getInstance() {
        return StaticSingletonHolder.instance;
    }

    @Override
    public String getMethodChannelName() {
        return MethodChannelNames.COMMON_EVENT_CHANNEL;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.events = events;
    }

    @Override
    public void onCancel(Object arguments) {

    }

    /**
     * Nothing is sent until Dart has listened once; the map carries type and id as given, nulls
     * included.
     */
    public void sendEvent(String type, String id) {
        Map map = new HashMap();
        map.put("type", type);
        map.put("id", id);
        if (events != null) {
            events.success(map);
        }

    }
}
