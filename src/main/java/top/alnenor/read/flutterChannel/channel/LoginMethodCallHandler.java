/*
 * Receives the finished login from Dart and copies the user's uid, name and icon URL into static
 * fields on MainActivity. It also owns the LoginEventChannelHandler that MethodChannelManager
 * registers, so the login event channel and this method channel are set up together.
 */
package top.alnenor.read.flutterChannel.channel;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.Gson;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import top.alnenor.read.MainActivity;
import top.alnenor.read.flutterChannel.MethodChannelHandler;
import top.alnenor.read.flutterChannel.MethodChannelNames;
import top.alnenor.read.model.User;

/**
 * 登录结果处理
 */
public class LoginMethodCallHandler implements MethodChannelHandler {
    private Activity mActivity;
    private String TAG="qenter";
    public LoginEventChannelHandler eventChannelHandler;
    Handler handler;


    public LoginMethodCallHandler(Activity activity) {
        mActivity = activity;
        eventChannelHandler = new LoginEventChannelHandler();
        handler=new Handler();
    }

    @Override
    public String getMethodChannelName() {
        return MethodChannelNames.CHANNEL_LOGIN;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("loginOver")) {
            // loginOver's argument must be a JSON string that Gson maps onto User's fields. A null
            // argument makes fromJson return null, so the field reads below throw.
            String userInfoJson = (String) call.arguments;
            Gson gson = new Gson();
            User user = gson.fromJson(userInfoJson, User.class);
            MainActivity.openId = user.uid;
            MainActivity.userName = user.name;
            MainActivity.headImgUrl = user.iconurl;
            // Replies true only after all three static fields are set.
            result.success(true);
        }else {
            result.notImplemented();
        }
    }
}
