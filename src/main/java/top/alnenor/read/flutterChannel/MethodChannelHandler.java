/*
 * Method call handler that also reports the channel name MethodChannelManager registers it under.
 */
package top.alnenor.read.flutterChannel;

import io.flutter.plugin.common.MethodChannel;

/**
 *  方法回调接口
 */
public interface MethodChannelHandler extends MethodChannel.MethodCallHandler {

    public String getMethodChannelName();

}
