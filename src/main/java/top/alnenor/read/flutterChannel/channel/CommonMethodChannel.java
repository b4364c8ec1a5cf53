/*
 * Lets Dart pull a pending route, a type and id pair held in two public fields that native code
 * fills in. A "route" call answers with a {"type", "id"} map. The singleton holder makes whoever
 * sets the fields write to the same instance MethodChannelManager registered.
 */
package top.alnenor.read.flutterChannel.channel;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import top.alnenor.read.flutterChannel.MethodChannelHandler;
import top.alnenor.read.flutterChannel.MethodChannelNames;

public class CommonMethodChannel implements MethodChannelHandler{

    private CommonMethodChannel(){

    }

    private static class StaticSingletonHolder {
        private static final CommonMethodChannel instance = new CommonMethodChannel();

    }

    public static CommonMethodChannel getInstance() {
        return CommonMethodChannel.StaticSingletonHolder.instance;
    }


    @Override
    public String getMethodChannelName() {
        return MethodChannelNames.COMMON_METHOD_CHANNEL;
    }

    /**
     * Both fields start as empty strings, so a route call with nothing pending gets {"type": "",
     * "id": ""}.
     */
    public String type="";
    public String id="";

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Returns the pending route once and then clears it, so a second "route" call gets empty
        // strings. Other methods are not implemented.
        if (call.method.equals("route")){
            Map map = new HashMap();
            map.put("type", type);
            map.put("id", id);
            result.success(map);

            type="";
            id="";
        }else {
            result.notImplemented();
        }
    }
}
