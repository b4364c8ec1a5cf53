// Stand-in for the Flutter engine, which no registry here serves: not Flutter's code.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

public abstract class PlatformViewFactory {
    /** The stand-in passes creation params already decoded, so the codec is not kept. */
    public PlatformViewFactory(StandardMessageCodec createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
