package app.stats.core.util.stats;

import app.asset.crypto.KvStore;

/** The analytics flags: the app's key-value store under the name the hub uses. */
public class PrefsStore extends KvStore {
}
