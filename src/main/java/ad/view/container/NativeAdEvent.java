package ad.view.container;

/** What the game hands with a native-ad request: the host that shows the ad's view. */
public interface NativeAdEvent extends ViewHost {
}
