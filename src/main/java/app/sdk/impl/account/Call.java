/*
 * An empty AccountLevelListener implementation that declares no members of its own.
 */
package app.sdk.impl.account;

import app.sdk.core.util.service.account.AccountLevelListener;

public class Call implements AccountLevelListener {
}
