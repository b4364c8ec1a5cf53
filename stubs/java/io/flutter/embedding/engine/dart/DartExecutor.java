// Stand-in for the Flutter engine, which no registry here serves: not Flutter's code.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The engine's messenger. Besides holding the handlers, it plays the Dart side's part of a channel:
 * invoking a method and listening to or cancelling an event stream, each answered by the handler
 * registered under that name.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, Object handler) {
        handlers.put(channel, handler);
    }

    /** As in Flutter, a channel with no method handler answers notImplemented. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        // Arguments reach the handler unencoded, so values Flutter's codec would reject pass here.
        Object handler = handlers.get(channel);
        if (handler instanceof MethodChannel.MethodCallHandler) {
            ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), result);
        } else {
            result.notImplemented();
        }
    }

    public void listen(String channel, Object arguments, EventChannel.EventSink events) {
        streamHandler(channel).onListen(arguments, events);
    }

    public void cancel(String channel, Object arguments) {
        streamHandler(channel).onCancel(arguments);
    }

    private EventChannel.StreamHandler streamHandler(String channel) {
        Object handler = handlers.get(channel);
        if (!(handler instanceof EventChannel.StreamHandler)) {
            throw new IllegalStateException("No stream handler on channel " + channel);
        }
        return (EventChannel.StreamHandler) handler;
    }
}
