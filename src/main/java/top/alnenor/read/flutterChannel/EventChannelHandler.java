/*
 * Stream handler that also reports the channel name MethodChannelManager registers it under.
 */
package top.alnenor.read.flutterChannel;

import io.flutter.plugin.common.EventChannel;

public interface EventChannelHandler extends EventChannel.StreamHandler {
    public String getMethodChannelName();

}
