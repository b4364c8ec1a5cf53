// Stand-in for the Flutter engine, which no registry here serves: not Flutter's code.
// It runs no Dart: a test or the launcher plays the Dart side through its messenger and registry.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

/**
 * Needs no Context here, unlike Flutter's engine constructor.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();
    private final PluginRegistry plugins = new PluginRegistry(
            new FlutterPlugin.FlutterPluginBinding(dartExecutor, platformViewRegistry));

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }
}
