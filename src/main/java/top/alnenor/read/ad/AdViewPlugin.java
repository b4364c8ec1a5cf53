/*
 * Registers the ad view factory with the engine's platform view registry when attached. It passes
 * the Activity given at construction and the engine's messenger, and detaching does nothing. Dart
 * must create its view with the same viewType string.
 */
package top.alnenor.read.ad;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

public class AdViewPlugin implements FlutterPlugin {
    public Activity context;
    public AdViewPlugin(Activity context){
        this.context=context;
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        //Flutter页面调用的唯一标识字符串。
        binding.getPlatformViewRegistry().registerViewFactory("dian_du/adView", new AdViewFactory(this.context,messenger));

    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
