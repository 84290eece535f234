/*
 * Declares no members, so implementers need satisfy only SdkComponent's contract.
 */
package sdk.core.base.main.api.callback;

public interface AppHook extends SdkComponent {

}
