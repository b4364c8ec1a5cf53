// Stand-in for the Flutter engine, which no registry here serves: not Flutter's code.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private int nextId;

    /** False, as in Flutter, when the type is taken already. */
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    /**
     * The Dart side's part: creates a view of a registered type with its decoded creation params.
     */
    public PlatformView createView(Context context, String viewTypeId, Object creationParams) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        if (factory == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewTypeId);
        }
        // Counts from 0 here; Flutter's Dart side assigns ids.
        return factory.create(context, nextId++, creationParams);
    }
}
