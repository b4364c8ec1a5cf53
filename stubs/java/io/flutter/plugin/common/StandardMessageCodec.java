// Stand-in for the Flutter engine, which no registry here serves: not Flutter's code.
package io.flutter.plugin.common;

/**
 * Names the codec of a platform view's creation params; the stand-in hands them over decoded.
 */
public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
