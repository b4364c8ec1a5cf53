/*
 * Answers calls from Flutter on the report channel by turning each call into one analytics call
 * tied to the Activity given at construction. A call can carry a bare event key, an event key with
 * an attribute map, or a page start or end marker.
 */
package top.alnenor.read.flutterChannel.channel;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import top.alnenor.read.flutterChannel.MethodChannelHandler;
import top.alnenor.read.flutterChannel.MethodChannelNames;

/**
 * Flutter-side analytics bridge: each call on the "channel_report" channel becomes one
 * MobclickAgent event and is answered with null; unknown method names are not implemented.
 */
public class ReportMethodCallHandler implements MethodChannelHandler {

    /**
     * These are method names Flutter sends. Any name other than these two and "page" gets
     * notImplemented.
     */
    public static final String EVENT_TYPE_REPORT = "report_key";
    public static final String EVENT_TYPE_REPORT_WITH_VALUE = "report_key_value";
    Activity mContext;

    public ReportMethodCallHandler(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public String getMethodChannelName() {
        return MethodChannelNames.CHANNEL_REPORT;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        if (method.equals(EVENT_TYPE_REPORT_WITH_VALUE)) {
            String key = call.argument("key");
            // The "event" argument is forwarded unchanged as the event's attribute map.
            Map<String, Object> value = call.argument("event");
            MobclickAgent.onEventObject(mContext, key, value);
            result.success(null);
        } else if (method.equals(EVENT_TYPE_REPORT)) {
            String key = call.argument("key");
            MobclickAgent.onEvent(mContext, key);
            result.success(null);
        }else if(method.equals("page")){
            String pageName = call.argument("pageName");
            String action = call.argument("action");
            // Only the exact string "start" opens page timing, and any other action value ends it.
            if (action.equals("start")){
                MobclickAgent.onPageStart(pageName);
            }else{
                MobclickAgent.onPageEnd(pageName);
            }
            result.success(null);
        }else {
            result.notImplemented();
        }
    }
}
