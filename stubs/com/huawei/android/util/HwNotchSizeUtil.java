package com.huawei.android.util;

/**
 * Stand-in for the phone maker's firmware class of the same name, which only its phones have.
 * ScreenUtils loads it by reflection; a test sets what the simulated phone reports. By default it
 * reports no notch.
 */
public class HwNotchSizeUtil {
    public static boolean hasNotch = false;
    public static int[] notchSize = {0, 0};

    public static boolean hasNotchInScreen() {
        return hasNotch;
    }

    /** The notch's {width, height} in pixels. */
    public static int[] getNotchSize() {
        return notchSize;
    }
}
