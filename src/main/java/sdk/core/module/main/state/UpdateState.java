package sdk.core.module.main.state;

/** Update state: the flag is set once the update check is done with (nothing to show, or the dialog closed). */
public class UpdateState {
    private static final UpdateState SETTINGS = new UpdateState();
    private boolean flag;

    public static UpdateState settings() {
        return SETTINGS;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
