/*
 * Pushes login state to Dart on the login event channel, either as a map or as a single Boolean.
 * onListen sets the sink and onCancel clears it. Both sends drop the event when no sink is held,
 * and the Boolean send logs which case occurred.
 */
package top.alnenor.read.flutterChannel.channel;

import android.util.Log;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;

import top.alnenor.read.flutterChannel.EventChannelHandler;
import top.alnenor.read.flutterChannel.MethodChannelNames;

/**
 * 登录状态通知
 */
public class LoginEventChannelHandler implements EventChannelHandler {
    EventChannel.EventSink events;

    @Override
    public String getMethodChannelName() {
        return MethodChannelNames.CHANNEL_LOGIN_EVENT;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.events = events;
    }

    @Override
    public void onCancel(Object arguments) {
        this.events=null;
    }
    public void sendEvent(Map map){
        if (events != null) {
            events.success(map);
        }
    }
    public void sendEvent(Boolean success){
        if (events != null) {
            Log.i("qenter","LoginEventChannelHandler 发送消息");
            events.success(success);
        }else{
            Log.i("qenter","LoginEventChannelHandler 还没有初始化");
        }
    }


}
