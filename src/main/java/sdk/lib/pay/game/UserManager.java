/*
 * Process-wide holder of the signed-in player, null until setUserInfo is called, and replaced by
 * each later call.
 */
package sdk.lib.pay.game;

/** Holds the signed-in player. */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private UserInfo userInfo;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
