/*
 * Maps Dart method names on the player controller channel onto calls to the PlayerController
 * singleton, reading each case's named arguments from the call. The handler keeps no state of its
 * own. Playback state lives in the controller, which every case reaches through getInstance.
 */
package top.alnenor.read.flutterChannel.channel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import top.alnenor.read.flutterChannel.MethodChannelHandler;
import top.alnenor.read.flutterChannel.MethodChannelNames;
import top.alnenor.read.model.WorkTrack;
import top.alnenor.read.player.PlayerController;

public class PlayerMethodCallHandler implements MethodChannelHandler {

    // 设置播放模型
    private static final String METHOD_NAME_SET_MODEL = "setModel";
    //设置播放进度
    private static final String METHOD_NAME_SET_SEEK = "setSeek";
    //play Url 播放
    private static final String METHOD_NAME_PLAY_URL = "playUrl";
    //play Index 播放
    private static final String METHOD_NAME_PLAY_INDEX = "playIndex";
    //设置队列 播放
    private static final String METHOD_NAME_PLAY_LIST = "playList";
    //resume 播放
    private static final String METHOD_NAME_RESUME = "resume";
    //pause 播放
    private static final String METHOD_NAME_PAUSE = "pause";
    //stop 播放
    private static final String METHOD_NAME_STOP = "stop";
    //close 播放
    private static final String METHOD_NAME_CLOSE = "close";
    //获取播放状态
    private static final String METHOD_NAME_GET_STATUS = "getPlayStatus";
    //静音
    private static final String METHOD_NAME_MUTE = "mute";
    //删除所有音频
    private static final String METHOD_NAME_DELETE_ALL_TRACK = "delAllTrack";
    //删除一个音频
    private static final String METHOD_NAME_DELETE_ONE_TRACK = "delOneTrack";
    //获取当前播放模型
    private static final String METHOD_NAME_GET_PLAY_MODEL = "getPlayModel";
    //获取当前播放作品ID
    private static final String METHOD_NAME_GET_CUR_PLAY_USER_TRACK = "getCurUserTrack";
    //获取历史播放列表
    private static final String METHOD_NAME_GET_HISTORY_TRACK = "getHistoryTrack";


    /**
     * 设置定时
     */
    private static final String METHOD_NAME_SET_TIMER = "setTiming";
    private static final String METHOD_NAME_GET_TIMING = "getTiming";


    /**
     * 是否跳转播放页
     */
    private static final String METHOD_NAME_INIT_SKIP_PLAY_PAGE = "isSkipPlayPage";


    @Override
    public String getMethodChannelName() {
        return MethodChannelNames.CHANNEL_PLAY_CONTROLLER;
    }

    /**
     * Getters reply with their value, setters and commands with null once done, and unknown methods
     * with notImplemented, so every Dart await completes.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        switch (method) {
            // Reports the controller's skip-play-page status; no argument is read.
            case METHOD_NAME_INIT_SKIP_PLAY_PAGE:
                result.success(PlayerController.getInstance().getSkipPlayPageStatus());
                break;

            case METHOD_NAME_SET_SEEK: {
                // The codec hands a Dart double over as a Double; a missing seek arrives as null
                // and is passed on unchanged.
                Double seek = call.argument("seek");
                PlayerController.getInstance().seek(seek);
                result.success(null);
                break;
            }
            case METHOD_NAME_PLAY_URL: {
                // The url is passed on unchecked, so an absent url arrives at play as null.
                String url = call.argument("url");
                PlayerController.getInstance().play(url);
                result.success(null);
                break;
            }
            case METHOD_NAME_PLAY_LIST: {
                // Unlike the other cases, the whole argument is one JSON string holding a list of
                // WorkTrack objects, rather than a map of named arguments.
                String arguments = call.arguments();
                Gson gson = new Gson();
                // Gson builds a List type as an ArrayList, which is why the assignment to
                // ArrayList works; a null string gives a null list.
                ArrayList<WorkTrack> workTrackList = gson.fromJson(arguments, new TypeToken<List<WorkTrack>>() {
                }.getType());
                PlayerController.getInstance().play(workTrackList);
                result.success(null);
                break;
            }
            // The braces give this index its own scope. Without them it would clash with the index
            // declared unbraced in the delOneTrack case below, which shares the switch body's
            // scope.
            case METHOD_NAME_PLAY_INDEX: {
                // Unboxing the Integer throws NullPointerException if Dart omits index; the same
                // holds for model, mute and time below.
                int index = call.argument("index");
                PlayerController.getInstance().play(index);
                result.success(null);
                break;
            }
            case METHOD_NAME_RESUME: {
                PlayerController.getInstance().resume();
                result.success(null);
                break;
            }
            case METHOD_NAME_PAUSE: {
                PlayerController.getInstance().pause();
                result.success(null);
                break;
            }
            case METHOD_NAME_STOP: {
                PlayerController.getInstance().stop();
                result.success(null);
                break;
            }
            case METHOD_NAME_CLOSE: {
                PlayerController.getInstance().close();
                result.success(null);
                break;
            }

            // model is an int code forwarded as is; its meaning belongs to PlayerController.
            case METHOD_NAME_SET_MODEL: {
                int model = call.argument("model");
                PlayerController.getInstance().setPlayModel(model);
                result.success(null);
                break;
            }

            case METHOD_NAME_GET_STATUS:
                result.success(PlayerController.getInstance().getPlayStatus());
                break;
            case METHOD_NAME_MUTE:
                boolean mute = call.argument("mute");
                PlayerController.getInstance().mute(mute);
                result.success(null);
                break;

            case METHOD_NAME_DELETE_ALL_TRACK:
                PlayerController.getInstance().delAllTrack();
                result.success(null);
                break;

            case METHOD_NAME_DELETE_ONE_TRACK:
                int index = call.argument("index");
                PlayerController.getInstance().delOneTrack(index);
                result.success(null);
                break;

            case METHOD_NAME_SET_TIMER:
                // time is passed straight to setTiming with no range check here, so zero or
                // negative values reach the controller.
                int time = call.argument("time");
                PlayerController.getInstance().setTiming(time);
                result.success(null);
                break;

            case METHOD_NAME_GET_TIMING:
                // Getters reply with the controller's value directly, so that value must be a type
                // the default method codec can encode.
                result.success(PlayerController.getInstance().getTiming());
                break;

            case METHOD_NAME_GET_PLAY_MODEL:
                result.success(PlayerController.getInstance().getPlayModel());
                break;

            // The Dart names differ from the controller's: getCurUserTrack reads getCurrentTrack,
            // and getHistoryTrack reads getPlayData.
            case METHOD_NAME_GET_CUR_PLAY_USER_TRACK:
                result.success(PlayerController.getInstance().getCurrentTrack());
                break;

            case METHOD_NAME_GET_HISTORY_TRACK:
                result.success(PlayerController.getInstance().getPlayData());
                break;

            // Names that are declared as constants above but have no case land here as well.
            default:
                result.notImplemented();
                break;
        }
    }
}
