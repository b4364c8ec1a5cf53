// Stand-in for the Flutter engine, which no registry here serves: not Flutter's code.
package io.flutter.plugin.common;

/**
 * Holds each channel's handler by name; a later handler for the same name replaces the earlier.
 */
public interface BinaryMessenger {
    void setMessageHandler(String channel, Object handler);
}
