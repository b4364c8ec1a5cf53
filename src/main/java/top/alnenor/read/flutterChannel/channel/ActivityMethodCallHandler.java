/*
 * Volume key interception state is kept in isInterceptVolume, a public field that any code holding
 * this handler can read. Dart changes it through the activity method channel.
 */
package top.alnenor.read.flutterChannel.channel;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import top.alnenor.read.flutterChannel.MethodChannelHandler;
import top.alnenor.read.flutterChannel.MethodChannelNames;

/**
 * Holds the volume interception flag that Flutter switches. Both orders reply null; other method
 * names are reported as not implemented.
 */
public class ActivityMethodCallHandler implements MethodChannelHandler {

    /**
     * These are the method names Dart must send; they are matched with equals, so case matters.
     */
    String ORDER_INTERCEPT_VOLUME = "order_intercept_volume";
    String ORDER_RELEASE_VOLUME="order_release_volume";

    /**
     * It starts false, as Java boolean fields do, so volume keys are not intercepted until Dart
     * sends the intercept order.
     */
    public boolean isInterceptVolume;

    @Override
    public String getMethodChannelName() {
        return MethodChannelNames.CHANNEL_ACTIVITY_METHOD;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
       if (method.equals(ORDER_INTERCEPT_VOLUME)){
            isInterceptVolume=true;
            result.success(null);
        }else if (method.equals(ORDER_RELEASE_VOLUME)){
            isInterceptVolume=false;
            result.success(null);
        }else {
            result.notImplemented();
        }
    }

}
