/*
 * Checks the ScreenUtils size methods on Robolectric screens: the real display size against the
 * app size, whether a navigation bar counts as shown, and the derived usable area and 16:9 area.
 * Each test builds a fresh Activity, and the class qualifiers give 1800x800 px unless a test
 * overrides them.
 */
package lanteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A 900x400dp landscape screen at xhdpi (density 2): 1800x800 px, navigation bar 48dp = 96 px. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w900dp-h400dp-land-xhdpi")
public class ScreenUtilsTest {
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void realAndAppSizeAreEqualOnAPlainScreen() {
        Activity activity = activity();
        assertEquals(new Point(1800, 800), ScreenUtils.GetDeviceDisplaySize(activity));
        assertEquals(new Point(1800, 800), ScreenUtils.GetDeviceDisplaySize2(activity));
        // When the real size equals the app size, no navigation bar counts as shown.
        assertFalse(ScreenUtils.isNavigationBarShow(activity));
    }

    @Test
    public void realSizeCoversTheBarThatTheAppSizeLeavesOut() {
        Activity activity = activity();
        // Raising the real height by the 96 px bar makes the real size exceed the app size, which
        // isNavigationBarShow reports as a shown bar.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRealHeight(896);
        assertEquals(new Point(1800, 896), ScreenUtils.GetDeviceDisplaySize(activity));
        assertEquals(new Point(1800, 800), ScreenUtils.GetDeviceDisplaySize2(activity));
        assertTrue(ScreenUtils.isNavigationBarShow(activity));
    }

    @Test
    public void navigationBarHeightIsTheFrameworkDimenInPx() {
        assertEquals(96, ScreenUtils.getNavigationBarHeight(activity()));
    }

    @Test
    public void navigationBarIsNotShownForANonActivityContext() {
        // An application context is not an Activity, and the expected result is false.
        assertFalse(ScreenUtils.isNavigationBarShow(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void usableAreaIsLandscapeShapedWithoutNotchAndBar() {
        // 1800 - 0 (no notch) - 96 = 1704 by 800.
        assertEquals(new Point(1704, 800), ScreenUtils.GetDisplaySizeNotchHeight(activity()));
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp-port-xhdpi")
    public void usableAreaIsLandscapeShapedFromAPortraitScreen() {
        // The 800x1800 px portrait screen gives the same area as the landscape one: the long side
        // becomes x, 1800 - 96 = 1704, and the short side 800 becomes y.
        assertEquals(new Point(1704, 800), ScreenUtils.GetDisplaySizeNotchHeight(activity()));
    }

    @Test
    public void area169KeepsTheHeightOfAWiderArea() {
        // 1704/800 is wider than 16:9: (int)(800 * 16/9) = 1422.
        assertEquals(new Point(1422, 800), ScreenUtils.GetDisplaySize169(activity()));
    }

    @Test
    @Config(qualifiers = "w600dp-h500dp-land-mdpi")
    public void area169KeepsTheWidthOfANarrowerArea() {
        // 600x500 px, bar 48 px: 552x500 is narrower than 16:9, so y = (int)(552 / (16/9)) = 310.
        assertEquals(new Point(552, 310), ScreenUtils.GetDisplaySize169(activity()));
    }
}
