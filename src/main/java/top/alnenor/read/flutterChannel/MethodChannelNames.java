/*
 * Channel names shared with the Dart side. Each handler's getMethodChannelName returns one of
 * these, and Dart must open its channel with the identical string. Method and event channels are
 * separate kinds, so each name pairs one kind of channel with one handler.
 */
package top.alnenor.read.flutterChannel;

/**
 * Flutter调用方法通道
 */
public interface MethodChannelNames {

    String COMMON_EVENT_CHANNEL = "common_event_channel";//监听 固定渠道ID跳转
    String COMMON_METHOD_CHANNEL = "common_method_channel";//监听 响应固定渠道ID跳转

    String CHANNEL_COMMON_UTILS   = "channel_common_utils";//通用工具类

    String CHANNEL_PLAY_CONTROLLER = "channel_play_controller";//播放控制器

    String CHANNEL_PLAY_TIMING_EVENT = "channel_play_timing_event";//播放控制定时器服务


    String CHANNEL_LOGIN = "channel_login";//登录频道
    String CHANNEL_LOGIN_EVENT = "channel_login_event";//登录 状态通知




    String CHANNEL_PLAY_EVENT = "channel_play_event";//播放进度事件

    String CHANNEL_PAY_XIAOMI = "channel_pay_xiaomi";//小米支付

    String CHANNEL_SHARE = "channel_share";//分享

    String CHANNEL_REPORT = "channel_report";//上报



    /***
     * 头条小说接入
     */

    String CHANNEL_TT_NOVEL = "channel_tt_novel";

    /***
     * 广告接入
     */
    String CHANNEL_AD_METHOD="channel_ad_method";
    /**
     * BaseAdView opens its event channel under this name for every ad view it builds.
     */
    String CHANNEL_AD_EVENT="channel_ad_event";


    /***
     * 拦截音量键  设置全局变量
     */
    String CHANNEL_ACTIVITY_METHOD="channel_activity_method";
    String CHANNEL_ACTIVITY_EVENT="channel_activity_event";

}
