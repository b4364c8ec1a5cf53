/*
 * Answers Dart utility calls on the common utils channel: the build channel read from manifest
 * meta-data, a debug check, opening a URL with the system, and the device manufacturer from
 * AppUtils. The channel value is read once in the constructor and reused by getChannel and
 * isDevelop.
 */
package top.alnenor.read.flutterChannel.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import top.alnenor.read.flutterChannel.MethodChannelHandler;
import top.alnenor.read.flutterChannel.MethodChannelNames;
import top.alnenor.read.util.AppUtils;

/**
 * 通用工具类
 */
public class CommonUtilsMethodCallHandler implements MethodChannelHandler {

    /*** 打开网页链接**/
    private static final String METHOD_NAME_OPEN_URL = "openUrl";
    /*** 是否为debug**/
    private static final String METHOD_NAME_IS_DEVELOP = "isDevelop";
    private static final String METHOD_NAME_GET_CHANNEL = "getChannel";

    private static final String METHOD_NAME_GET_MANUFACTURER = "getManufacturer";
    private Activity mContext ;
    private String mChannel;


    public CommonUtilsMethodCallHandler(Activity context) {
        mContext = context;
        // If the package lookup fails, the trace is printed and mChannel stays null. getChannel
        // then returns null, and isDevelop treats it as not "qa".
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            mChannel = appInfo.metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * openUrl replies null once the page is opened; unknown methods are reported as not implemented.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        switch (method) {
            // This replies with the "channel" meta-data string, or null if it was not found.
            case METHOD_NAME_GET_CHANNEL:
                result.success(mChannel);
                break;
            case METHOD_NAME_IS_DEVELOP:
                result.success(isDevelop(mContext));
                break;
            case METHOD_NAME_OPEN_URL: {
                // A missing or empty url skips the open but still replies null, so the Dart call
                // completes on bad input.
                String url = call.argument("url");
                // 如果有 url
                if (!TextUtils.isEmpty(url)) {
                    openUrl(mContext, url);
                }
                result.success(null);
                break;
            }
            case METHOD_NAME_GET_MANUFACTURER:
                result.success(AppUtils.getManufacturer());

                break;
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public String getMethodChannelName() {
        return MethodChannelNames.CHANNEL_COMMON_UTILS;
    }



    /**
     * Returns true when the app is built debuggable or its channel meta-data equals "qa". For
     * example, a release build with channel "qa" still reports true, while a release build with
     * any other channel, or none, reports false.
     */
    public boolean isDevelop(Context context) {
        boolean flag = false;
        // Any exception while reading the flags is swallowed and leaves flag false, so the channel
        // check decides.
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info != null)
                flag = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        if (flag) {
            return true;
        }
        if (!TextUtils.equals(mChannel, "qa")){
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it; a null context or an empty url
     * returns without doing anything.
     */
    public void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs NEW_TASK. The handler passes its
        // Activity, so this branch matters only for other callers.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        String isClearTop = Uri.parse(url).getQueryParameter("isClearTop");
        // Added to the NEW_TASK set above. Any non-empty value turns it on, for example
        // "?isClearTop=0".
        if (!TextUtils.isEmpty(isClearTop)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // If no app can handle the URI, startActivity throws ActivityNotFoundException, and it
        // propagates to the caller.
        context.startActivity(intent);
    }
}
