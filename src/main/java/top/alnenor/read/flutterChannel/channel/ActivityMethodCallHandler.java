package top.alnenor.read.flutterChannel.channel;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import top.alnenor.read.flutterChannel.MethodChannelHandler;
import top.alnenor.read.flutterChannel.MethodChannelNames;

/**
 * Holds the volume interception flag that Flutter switches. Other method names are neither
 * answered nor reported as not implemented, so the Dart call never completes.
 */
public class ActivityMethodCallHandler implements MethodChannelHandler {

    String ORDER_INTERCEPT_VOLUME = "order_intercept_volume";
    String ORDER_RELEASE_VOLUME="order_release_volume";

    public boolean isInterceptVolume;

    @Override
    public String getMethodChannelName() {
        return MethodChannelNames.CHANNEL_ACTIVITY_METHOD;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
       // No result is sent back for either order, so a Dart await on these calls does not return.
       if (method.equals(ORDER_INTERCEPT_VOLUME)){
            isInterceptVolume=true;
        }else if (method.equals(ORDER_RELEASE_VOLUME)){
            isInterceptVolume=false;
        }
    }

}
