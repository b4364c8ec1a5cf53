/*
 * Wires the Dart-facing handlers to one BinaryMessenger. initMethodChannel registers five method
 * handlers plus the event handler owned by the login handler, and initEventChannel registers the
 * player progress, player timing and common event handlers. Each handler names its own channel,
 * and the two private helpers build the channel and attach the handler. Handlers created with new
 * here are fresh on every call, so calling an init again on the same messenger replaces them.
 */
package top.alnenor.read.flutterChannel;

import android.app.Activity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import top.alnenor.read.flutterChannel.channel.CommonEventChannel;
import top.alnenor.read.flutterChannel.channel.CommonMethodChannel;
import top.alnenor.read.flutterChannel.channel.CommonUtilsMethodCallHandler;
import top.alnenor.read.flutterChannel.channel.LoginMethodCallHandler;
import top.alnenor.read.flutterChannel.channel.PlayerMethodCallHandler;
import top.alnenor.read.flutterChannel.channel.ReportMethodCallHandler;
import top.alnenor.read.player.PlayerController;

public class MethodChannelManager {


    /**
     * 注册FlutterChannel类
     */
    public static void initMethodChannel(final Activity activity, BinaryMessenger messenger) {
        /***
         *  通用工具类
         */
        CommonUtilsMethodCallHandler commonUtilsMethodCallHandler = new CommonUtilsMethodCallHandler(activity);
        registerMethodChannel(messenger, commonUtilsMethodCallHandler);

        //音频相关
        PlayerMethodCallHandler playerMethodCallHandler = new PlayerMethodCallHandler();
        registerMethodChannel(messenger, playerMethodCallHandler);

        //登录

        LoginMethodCallHandler loginMethodCallHandler = new LoginMethodCallHandler(activity);
        //方法回调
        registerMethodChannel(messenger, loginMethodCallHandler);
        //事件传递
        registerEventHandler(messenger, loginMethodCallHandler.eventChannelHandler);

        ReportMethodCallHandler reportMethodCallHandler = new ReportMethodCallHandler(activity);
        registerMethodChannel(messenger, reportMethodCallHandler);

        // This registers the singleton, so native code that sets its route fields writes to the
        // same object Dart queries.
        registerMethodChannel(messenger, CommonMethodChannel.getInstance());

    }

    /**
     * 注册事件通道
     */
    public static void initEventChannel(final Activity activity, BinaryMessenger messenger) {
        // These two handlers come from the PlayerController singleton rather than being created
        // here.
        registerEventHandler(messenger, PlayerController.getInstance().getProgressEventHandler());
        registerEventHandler(messenger, PlayerController.getInstance().getTimingEventHandler());
        registerEventHandler(messenger, CommonEventChannel.getInstance());
    }


    private static void registerMethodChannel(BinaryMessenger binaryMessenger, MethodChannelHandler channelHandler) {
        // The channel object is not kept; the handler registration lives on in the messenger.
        MethodChannel methodChannel = new MethodChannel(binaryMessenger, channelHandler.getMethodChannelName());
        methodChannel.setMethodCallHandler(channelHandler);

    }

    private static void registerEventHandler(BinaryMessenger binaryMessenger, EventChannelHandler eventChannelHandler) {
        // Attaching the stream handler is all that is needed here; onListen fires later, when Dart
        // subscribes.
        EventChannel eventChannel = new EventChannel(binaryMessenger, eventChannelHandler.getMethodChannelName());
        eventChannel.setStreamHandler(eventChannelHandler);
    }
}
