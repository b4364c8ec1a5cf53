/*
 * Reports the device maker, read straight from Build.MANUFACTURER.
 */
package top.alnenor.read.util;

import android.os.Build;

public class AppUtils {

    /**
     * 设备厂商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
