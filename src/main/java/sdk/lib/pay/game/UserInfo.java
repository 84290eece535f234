/*
 * The signed-in player's id and nickname; toString gives "uid/nickname", printing "null" for an
 * unset part.
 */
package sdk.lib.pay.game;

/** The signed-in player. */
public class UserInfo {
    private String uid;
    private String nickname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return uid + "/" + nickname;
    }
}
