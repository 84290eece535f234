/*
 * Callers show the dialog, apply it when supported, or toggle it.
 */
package ad.view.common.util.platform.api;

/** A presenter of an SDK dialog. */
public interface SdkDialogPresenter {
    void show();

    void applyIfSupported();

    void setEnabled(boolean enabled);
}
