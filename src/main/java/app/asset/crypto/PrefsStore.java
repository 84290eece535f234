package app.asset.crypto;

/** The stored times: the app's key-value store under the name the clock uses. */
public class PrefsStore extends KvStore {
}
