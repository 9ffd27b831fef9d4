package smartisanos.api;

/**
 * Stand-in for the phone maker's firmware class of the same name, which only its phones have.
 * ScreenUtils loads it by reflection, asking for feature 1 (the notch); a test sets which feature
 * bits the simulated phone has. By default it has none, so it reports no notch.
 */
public class DisplayUtilsSmt {
    public static int features = 0;

    public static boolean isFeatureSupport(int feature) {
        return (features & feature) != 0;
    }
}
