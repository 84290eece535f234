package sdk.core.base.main.api.callback;

/** Common type of the SDK's pluggable parts. */
public interface SdkComponent {
}
