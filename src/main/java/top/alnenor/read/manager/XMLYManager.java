/*
 * Decides whether a feature is enabled by checking the device manufacturer and the "channel" value
 * in the app's manifest meta-data.
 */
package top.alnenor.read.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import top.alnenor.read.util.AppUtils;

public class XMLYManager {

    public static Boolean isOpen(Context context){
        String manufacturer = AppUtils.getManufacturer();
        String channel = "";
        try {
            // If the package lookup fails, channel stays empty and the result is false. The
            // manufacturer check ignores case, but the channel check does not.
            channel = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 只有渠道是小米且是小米机型的用户才开启喜马拉雅
        return manufacturer.equalsIgnoreCase("xiaomi") && channel.equals("xiaomi");
    }
}
