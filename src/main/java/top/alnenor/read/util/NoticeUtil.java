/*
 * Checks whether the app may post notifications, and opens the app's system settings page so the
 * user can change that. The public check goes through AndroidX NotificationManagerCompat, while
 * the two private variants query the platform through reflection on hidden members.
 */
package top.alnenor.read.util;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NoticeUtil {
    public static boolean areNotificationsEnabled(Context context) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        return notification.areNotificationsEnabled();
    }

    /**
     * Looks up AppOpsManager's hidden OP_POST_NOTIFICATION code and checkOpNoThrow by reflection,
     * then asks for the mode of this uid and package; 0 is the allowed mode. Any reflection or
     * invocation failure yields false.
     */
    private static boolean isEnableV19(Context context) {
        final String CHECK_OP_NO_THROW = "checkOpNoThrow";
        final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";


        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class<?> appOpsClass;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE,
                    Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // The field is static, so the object passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == 0);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gets the notification system service object through the hidden getService and asks
     * areNotificationsEnabledForPackage for this package and uid. Unlike isEnableV19, a failure
     * here yields true.
     */
    private static boolean isEnableV26(Context context) {
        String pkg = context.getApplicationContext().getPackageName();
        ApplicationInfo appInfo = context.getApplicationInfo();
        int uid = appInfo.uid;
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Method method = mNotificationManager.getClass().getDeclaredMethod("getService");
            method.setAccessible(true);
            Object it = method.invoke(mNotificationManager);
            method = it.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, int.class);
            method.setAccessible(true);

            return (boolean) method.invoke(it, pkg, uid);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 跳转到设置
     *
     * @param context 上下文
     */
    public static void setNotification(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // Required when the context is not an Activity, because starting an activity from such a
        // context without a new task throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
