/*
 * Runs ScreenUtils.getDeviceNotchHeight under Robolectric on a fixed 1800x800 px landscape screen,
 * once for each way it can reach an answer: a window cutout, each phone maker's brand, and an
 * unknown brand. ShadowBuild.setBrand supplies the brand. The maker-specific answers come from
 * static fields of stub firmware classes, which a test sets before the call and the @After method
 * clears afterwards. Expected values are pixels, so dp figures are doubled at density 2.
 */
package lanteza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.util.FtFeature;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.huawei.android.util.HwNotchSizeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import smartisanos.api.DisplayUtilsSmt;

/** getDeviceNotchHeight on a 900x400dp landscape screen at xhdpi (density 2): 1800x800 px. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w900dp-h400dp-land-xhdpi")
public class NotchHeightTest {
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The brand is set first, and then a new, fully set-up Activity is built for the call, so a
     * test that calls this twice sees the stub values current at each call.
     */
    private static int notchOn(String brand) {
        ShadowBuild.setBrand(brand);
        return ScreenUtils.getDeviceNotchHeight(activity());
    }

    /**
     * The stub fields are static, so without this reset a notch set in one test could carry into
     * later tests.
     */
    @After
    public void noNotch() {
        HwNotchSizeUtil.hasNotch = false;
        HwNotchSizeUtil.notchSize = new int[]{0, 0};
        FtFeature.features = 0;
        DisplayUtilsSmt.features = 0;
    }

    @Test
    public void cutoutGivesItsSafeInsetTop() {
        Activity activity = activity();
        // The safe inset top is 100 px and the bounding rect covers the top 100 px, so the
        // expected height is 100; the cutout's other arguments are null.
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 100, 0, 0), null, new Rect(800, 0, 1000, 100), null, null);
        WindowInsets insets = new WindowInsets.Builder().setDisplayCutout(cutout).build();
        // Puts the cutout into the view root's stored window insets by reflection, because no real
        // layout pass delivers one in this test.
        ReflectionHelpers.setField(activity.getWindow().getDecorView().getViewRootImpl(), "mLastWindowInsets", insets);
        assertEquals(100, ScreenUtils.getDeviceNotchHeight(activity));
    }

    @Test
    public void huaweiGivesTheNotchSizeHeight() {
        // With the stub's default hasNotch of false, the Huawei path gives 0 even though the brand
        // matches. notchSize is {width, height}, so the second call expects the 90.
        assertEquals(0, notchOn("HUAWEI"));
        HwNotchSizeUtil.hasNotch = true;
        HwNotchSizeUtil.notchSize = new int[]{300, 90};
        assertEquals(90, notchOn("HUAWEI"));
    }

    @Test
    public void oppoWithTheFeatureGives80() {
        Activity activity = activity();
        // The OPPO case is driven by this package-manager feature flag, not by a stub class.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        ShadowBuild.setBrand("OPPO");
        assertEquals(80, ScreenUtils.getDeviceNotchHeight(activity));
    }

    @Test
    public void vivoWithTheNotchFeatureGives27dp() {
        FtFeature.features = ScreenUtils.NOTCH_IN_SCREEN_VOIO;
        // 27 dp at density 2 is 54 px.
        assertEquals(54, notchOn("vivo"));
    }

    /**
     * 24 dp at density 2 gives the expected 48 px.
     */
    @Test
    public void xiaomiGivesTheStatusBarHeight() {
        // The framework's status_bar_height is 24dp.
        assertEquals(48, notchOn("Xiaomi"));
    }

    @Test
    public void smartisanWithANotchGives82() {
        // Setting bit 1 makes the stub's isFeatureSupport(1) return true.
        DisplayUtilsSmt.features = 1;
        assertEquals(82, notchOn("SMARTISAN"));
    }

    @Test
    public void samsungWithoutACutoutSpecGives0() {
        assertEquals(0, notchOn("samsung"));
    }

    @Test
    public void samsungWithASpecBeforeAttachmentGivesTheLongSideDifference() {
        ShadowBuild.setBrand("samsung");
        // Only create() runs, not setup(), so the Activity is not yet resumed. CutoutSpecActivity
        // supplies the cutout config string that marks the phone as having a cutout.
        Activity activity = Robolectric.buildActivity(CutoutSpecActivity.class).create().get();
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRealWidth(1920);
        // |1920 real - 1800 app|
        assertEquals(120, ScreenUtils.getDeviceNotchHeight(activity));
    }

    @Test
    public void otherBrandsGive0() {
        HwNotchSizeUtil.hasNotch = true;
        HwNotchSizeUtil.notchSize = new int[]{300, 90};
        FtFeature.features = ScreenUtils.NOTCH_IN_SCREEN_VOIO;
        DisplayUtilsSmt.features = 1;
        // Every stub reports a notch here, so the expected 0 comes from the brand alone.
        assertEquals(0, notchOn("google"));
    }

    /** An Activity whose framework config names a display cutout, as a Samsung phone's does. */
    public static class CutoutSpecActivity extends Activity {
        /**
         * Created on the first call and then reused, so every getResources call returns the same
         * overriding instance.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources base = super.getResources();
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // Only the framework's config_mainBuiltInDisplayCutout id gets a non-empty
                        // path; every other id falls through to the real resources.
                        return id == getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
                                ? "M 0,0 L 0,80 Z" : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }
}
