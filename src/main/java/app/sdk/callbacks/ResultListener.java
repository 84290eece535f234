/*
 * Callback with one method that receives a call's ResponseHolder.
 */
package app.sdk.callbacks;

/** Receives the result of a social agent's call. */
public interface ResultListener {
    void onResult(ResponseHolder output);
}
