/*
 * Builds one Activity under Robolectric for a chosen screen configuration and prints what each
 * ScreenUtils measure returns, so devices can be tried by hand.
 */
package lanteza;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the game does: it hands its Activity to ScreenUtils and reads the screen's measures. Run it
 * with {@code mvn -q test -Dtest=ScreenUtilsExample -Dscreen=<qualifiers>}; it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsExample {
    @Test
    public void printScreen() {
        // The qualifiers are set before the Activity is built so that it starts with that
        // configuration. Without -Dscreen, an 800x360 dp landscape xxhdpi screen is used.
        RuntimeEnvironment.setQualifiers(System.getProperty("screen", "w800dp-h360dp-land-xxhdpi"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("notch height: " + ScreenUtils.getDeviceNotchHeight(activity));
        System.out.println("real size: " + ScreenUtils.GetDeviceDisplaySize(activity));
        System.out.println("app size: " + ScreenUtils.GetDeviceDisplaySize2(activity));
        System.out.println("navigation bar height: " + ScreenUtils.getNavigationBarHeight(activity));
        System.out.println("navigation bar shows: " + ScreenUtils.isNavigationBarShow(activity));
        System.out.println("usable size: " + ScreenUtils.GetDisplaySizeNotchHeight(activity));
        System.out.println("16:9 size: " + ScreenUtils.GetDisplaySize169(activity));
    }
}
