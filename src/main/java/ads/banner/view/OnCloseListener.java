/*
 * Callback with one method that an ad view invokes when it is closed.
 */
package ads.banner.view;

public interface OnCloseListener {

    void onClose();
}
