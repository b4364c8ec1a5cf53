// Stand-in for the Flutter engine, which no registry here serves: not Flutter's code.
package io.flutter.embedding.engine.plugins;

/**
 * Attaches each added plugin to its engine at once; the engine here is never detached.
 */
public class PluginRegistry {
    private final FlutterPlugin.FlutterPluginBinding binding;

    public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    public void add(FlutterPlugin plugin) {
        // Adding a plugin again attaches it again; Flutter ignores an already added plugin class.
        plugin.onAttachedToEngine(binding);
    }
}
