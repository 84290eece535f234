/*
 * Subtype of NativeAdEvent that declares no members of its own.
 */
package ad.view.container;

public interface PayParams extends NativeAdEvent {
}
