package app.sdk.core.util.service.account;

/** The registry key of a account-level service. */
public interface AccountLevelListener {
}
