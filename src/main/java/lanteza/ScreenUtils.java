/*
 * Estimates the screen cutout height and a usable landscape display size on Android.
 * getDeviceNotchHeight first reads the window's DisplayCutout on API 28 and above, then falls back
 * to checks chosen by Build.BRAND, several of which load vendor classes by reflection and return
 * false or a zeroed array when that class or method is absent. GetDisplaySizeNotchHeight subtracts
 * that height and the navigation bar height from the long side of the real display size, and
 * GetDisplaySize169 fits the result into a 16:9 box. All members are static and share no state,
 * but several cast the Context to Activity, so callers must pass an Activity.
 */
package lanteza;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowInsets;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 全面屏判断工具类
 */
public class ScreenUtils {


    public final static int ROUNDED_IN_SCREEN_VOIO = 8; // 有圆角
    /**
     * Flag passed to isFeatureSupport in hasNotchInScreenAtVivo; its meaning is set by that
     * reflected method, not by this class.
     */
    public final static int NOTCH_IN_SCREEN_VOIO = 32; // 有凹槽

    /**
     * 获取设备的刘海屏高度
     *
     */
    public static int getDeviceNotchHeight(Context context) {
        // Android 9 (API 28) 以上直接通过 DisplayCutout 获取刘海的实际像素
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            Log.i("ScreenDbg","getDeviceNotchHeight");
            // The inset path needs a decor view attached to a window, because getRootWindowInsets
            // returns null before attachment; calling this too early drops through to the brand
            // checks.
            if (context != null && context instanceof Activity) {
                Log.i("ScreenDbg","getDeviceNotchHeight1");
                Window w = ((Activity) context).getWindow();
                if (w != null) {
                    Log.i("ScreenDbg","getDeviceNotchHeight2");
                    if (w.getDecorView() != null) {
                        Log.i("ScreenDbg","getDeviceNotchHeight3");
                        WindowInsets windowInsets=w.getDecorView().getRootWindowInsets();
                        if (windowInsets!=null){
                            // 获取刘海
                            DisplayCutout displayCutout=windowInsets.getDisplayCutout();
                            Log.i("ScreenDbg","getDeviceNotchHeight4");
                            if (displayCutout!=null){
                                // 返回的是刘海区域列表,为空则表示没有刘海
                                Log.i("ScreenDbg","getDeviceNotchHeight5");
                                // Only a non-empty bounding-rect list counts as a cutout; left,
                                // right and bottom insets are logged, but only the top safe inset
                                // is returned.
                                if (displayCutout.getBoundingRects()!=null&&displayCutout.getBoundingRects().size()>0){
                                    Log.i("ScreenDbg","displayCutout.getBoundingRects().size()>0):"+displayCutout.getBoundingRects().size());
                                    Log.i("ScreenDbg","安全区域距离屏幕左边的距离 SafeInsetLeft:"+displayCutout.getSafeInsetLeft());
                                    Log.i("ScreenDbg","安全区域距离屏幕右部的距离 SafeInsetRight:"+displayCutout.getSafeInsetRight());
                                    Log.i("ScreenDbg","安全区域距离屏幕顶部的距离 SafeInsetTop:"+displayCutout.getSafeInsetTop());
                                    Log.i("ScreenDbg","安全区域距离屏幕底部的距离 SafeInsetBottom:"+displayCutout.getSafeInsetBottom());
                                    return displayCutout.getSafeInsetTop();
                                }
                            }
                        }
                    }
                }
            }
        }
        // 否则按厂商分别判断
        String brand = Build.BRAND.trim().toUpperCase();
        Log.i("ScreenDbg", "brand----->" + brand);
        if (brand.contains("HUAWEI")) {
            Log.d("device brand", "HUAWEI");
            if (hasNotchInScreen(context)) {
                int[] ret = getHuaWeiNotchSize(context);
                // The reflected size array is read at index 1 as the height; when reflection fails
                // the default {0, 0} makes this 0.
                return ret[1];
            }


        } else if (brand.contains("OPPO")) {
            Log.d("device brand", "OPPO");
            boolean hasNotch = context.getPackageManager()
                    .hasSystemFeature("com.oppo.feature.screen" + ".heteromorphism");
            if (hasNotch) {
                // Fixed pixel value returned whenever the system feature is present; it is not
                // measured from the display.
                return 80;
            }


        } else if (brand.contains("VIVO")) {
            Log.d("device brand", "VIVO");
            boolean hasNotch = hasNotchInScreenAtVivo(context);
            if (hasNotch) {
                // 27 dp is scaled by display density, so at density 3.0 this returns 81 px.
                return dp2px(context, 27);
            }
        } else if (brand.contains("XIAOMI")) {
            // This branch returns the framework status bar height; an unknown resource id (0)
            // falls through to return 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
        } else if (brand.contains("SAMSUNG")) {
            try {
                Resources resources = context.getResources();
                int resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout",
                        "string", "android");
                String spec = null;
                if (resourceId > 0) {
                    spec = resources.getString(resourceId);
                }
                // A notch is inferred from a non-empty framework cutout string; TextUtils.isEmpty
                // already treats null as empty.
                boolean hasNotch = !(spec == null || TextUtils.isEmpty(spec));
                Log.i("ScreenDbg", "三星是否有刘海:" + hasNotch);

                if (hasNotch && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A non-Activity context throws ClassCastException here, which the catch below
                    // absorbs, leaving the method at return 0.
                    WindowInsets rootWindowInsets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
                    Log.i("ScreenDbg", "三星是否有刘海1:" + hasNotch);
                    if (rootWindowInsets == null) {
                        Point realSize = GetDeviceDisplaySize((Activity) context);
                        Point appSize = GetDeviceDisplaySize2((Activity) context);
                        // Without insets, the gap between the long sides of the real and app
                        // display sizes is returned; for example real 2340x1080 and app 2201x1080
                        // give 139.
                        return Math.abs(Math.max(realSize.x, realSize.y) - Math.max(appSize.x, appSize.y));
                    }
                    Log.i("ScreenDbg", "三星是否有刘海2:" + hasNotch);
                    // Cutout values are read by reflection; a null cutout or a missing method
                    // throws and is caught below.
                    Object displayCutout = WindowInsets.class.getDeclaredMethod("getDisplayCutout").invoke(rootWindowInsets);
                    int top = 0, bottom = 0;
                    Rect safeInsets = new Rect();
                    List<Rect> boundingRects = new ArrayList<>();

                    Class displayCutoutClass = displayCutout.getClass();
                    top = (int) displayCutoutClass.getDeclaredMethod("getSafeInsetTop").invoke(displayCutout);
                    bottom = (int) displayCutoutClass.getDeclaredMethod("getSafeInsetBottom").invoke(displayCutout);


                    int left = (int) displayCutoutClass.getDeclaredMethod("getSafeInsetLeft").invoke(displayCutout);
                    int right = (int) displayCutoutClass.getDeclaredMethod("getSafeInsetRight").invoke(displayCutout);
                    safeInsets.set(left, top, right, bottom);

                    boundingRects.addAll((List<Rect>) displayCutoutClass.getDeclaredMethod("getBoundingRects").invoke(displayCutout));
                    Log.i("ScreenDbg", "三星是否有刘海3:" + hasNotch + "  top:" + top + "  bottom:" + bottom);
                }
            } catch (Exception e) {
                Log.i("ScreenDbg", "Can not update hasDisplayCutout. " + e.toString());
            }
        } else if (brand.contains("SMARTISAN")) {
            // 坚果
            boolean hasNotch = ScreenUtils.hasNotchInScreenSMARTISAN(context);
            if (hasNotch) {
                // Fixed pixel value returned when the reflected feature check reports true.
                return 82;
            }
        }
        // 其他所有情况
        return 0;
    }

    /**
     * applyDimension multiplies dp by the display density, and the int cast truncates rather than
     * rounds.
     */
    private static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }


    /**
     * 获取vivo是否有凹槽
     */
    public static boolean hasNotchInScreenAtVivo(Context context) {
        // Loads the vendor class by name through the app class loader and calls its static
        // isFeatureSupport with NOTCH_IN_SCREEN_VOIO; any failure is logged and leaves false.
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // The class object is passed as receiver, which reflection ignores for a static
            // method.
            ret = (boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
            Log.d("NotchScreenUtil", "this VIVO device has notch in screen？" + ret);
        } catch (ClassNotFoundException e) {
            Log.e("NotchScreenUtil", "hasNotchInScreen ClassNotFoundException", e);
        } catch (NoSuchMethodException e) {
            Log.e("NotchScreenUtil", "hasNotchInScreen NoSuchMethodException", e);
        } catch (Exception e) {
            Log.e("NotchScreenUtil", "hasNotchInScreen Exception", e);
        }
        return ret;
    }


    public static boolean hasNotchInScreen(Context context) {
        // Returning from finally makes ret the result even if the try block throws an Error, so
        // this method never throws.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    public static int[] getHuaWeiNotchSize(Context context) {
        // The {0, 0} default keeps a zero height for callers that read index 1 when the vendor
        // class or method is missing.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        } finally {
            return ret;
        }
    }

    /**
     * Returns x as the long side minus notch and navigation bar heights and y as the short side;
     * e.g. real 2340x1080, notch 80, bar 126 gives (2134, 1080). The bar height is subtracted
     * whether or not the bar is shown.
     */
    public static Point GetDisplaySizeNotchHeight(Context context){
        int notchHeight=getDeviceNotchHeight(context);
        Point point=GetDeviceDisplaySize((Activity) context);
        Log.i("ScreenDbg","刘海高度:"+notchHeight);
        int min=0,width=0,barheight=0;
        min=Math.min(point.x,point.y);
        width=Math.max(point.x,point.y);
        //导航栏高度
        barheight=getNavigationBarHeight(context);
        Log.i("ScreenDbg","屏幕...."+min+"   width="+width+"  barheight="+barheight);
        int realWidth=width-notchHeight-barheight;
        point.x=realWidth;
        point.y=min;
        return point;
    }
    /**
     * Shrinks the size to the largest 16:9 box inside it. For 2134x1080 the ratio 1.98 exceeds
     * 1.78, so x becomes 1080*16/9 = 1920 and y stays 1080; a narrower input keeps its width and
     * gets height width*9/16, truncated by the int cast.
     */
    public static Point GetDisplaySize169(Context context){

        Point point= GetDisplaySizeNotchHeight(context);

        // 按16:9比例适配
        int screenW=point.x;
        int screenH=point.y;
        //最简暴力方案
        float multiple= (float)screenW/screenH;
        if (multiple>(float)16/9){
            Log.i("ScreenDbg","通过高配乱宽");
            point.x=(int) (screenH*((float)16/9));
            point.y=screenH;
        }else {
            Log.i("ScreenDbg","通过宽适配高");
            point.x=screenW;
            point.y=(int) (screenW/((float)16/9));
        }
        return point;
    }
    /**
     * Reports the full physical display size including system bars, via getRealMetrics; before API
     * 17 the same method is reached by reflection, and on failure the metrics stay zero.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Point GetDeviceDisplaySize(Activity activity){
        Display display=activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm=new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        }else {
            try {
                Class t=Class.forName("android.view.Display");
                Method method=t.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display,dm);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        Point pt=new Point();
        pt.x=dm.widthPixels;
        pt.y=dm.heightPixels;
        return pt;
    }
    /**
     * Differs from GetDeviceDisplaySize only by using getMetrics on API 17+, which gives the app
     * area without system decorations; the Samsung fallback in getDeviceNotchHeight relies on this
     * difference.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Point GetDeviceDisplaySize2(Activity activity){
        Display display=activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm=new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }else {
            try {
                Class t=Class.forName("android.view.Display");
                Method method=t.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display,dm);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        Point pt=new Point();
        pt.x=dm.widthPixels;
        pt.y=dm.heightPixels;
        return pt;
    }
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // If the framework has no such resource the id is 0, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        @SuppressLint({"InternalInsetResource", "DiscouragedApi"}) int resourceId=resources.getIdentifier("navigation_bar_height","dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
    // 判断虚拟导航栏是否显示
    public static boolean isNavigationBarShow(Context context){

        boolean show=false;
        // A non-Activity context always yields false.
        if (context instanceof Activity){

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
                Point size = new Point();
                Point realSize = new Point();
                display.getSize(size);
                display.getRealSize(realSize);
                // Only heights are compared: the bar counts as shown when the real height is
                // larger than the app height.
                show= (realSize.y != size.y);
            }
            else {
                boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
                boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
                // Before API 17 the bar is assumed present only when the device has neither a
                // permanent menu key nor a back key.
                show= !(menu||back);
            }
        }
        return show;



    }
    public static boolean hasNotchInScreenSMARTISAN(Context context)
    {
        // Same reflection pattern with argument 1 to isFeatureSupport; any exception prints a
        // stack trace and leaves false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class displayUtilsSmt = cl.loadClass("smartisanos.api.DisplayUtilsSmt");
            Method method = displayUtilsSmt.getMethod("isFeatureSupport", int.class);
            ret = (boolean) method.invoke(displayUtilsSmt, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
