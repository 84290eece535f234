package sdk.core.module.main.state;

/** Update state: the flag is set once the update check is done with (nothing to show, or the dialog closed). */
public class UpdateSettings {
    private static final UpdateSettings SETTINGS = new UpdateSettings();
    private boolean flag;

    public static UpdateSettings settings() {
        return SETTINGS;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
