package app.ui.preview;

/** A native ad as the ad layer hands it to its views. */
public class NativeAdData {
}
