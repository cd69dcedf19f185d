package nova.sports.callbacks.guide;

/**
 * Told when GuideTable.syncGuide has stored a day's programmes.
 */
public interface OnGuideCallback {

    void onGuideSuccessCallback();
}
