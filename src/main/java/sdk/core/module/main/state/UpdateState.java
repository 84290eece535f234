/*
 * Process-wide flag telling whether the update check is finished; it starts false, and
 * DismissClickListener sets it true.
 */
package sdk.core.module.main.state;

/** Update state: done once the update check is done with (nothing to show, or the dialog closed). */
public class UpdateState {
    private static final UpdateState INSTANCE = new UpdateState();
    private boolean done;

    public static UpdateState getInstance() {
        return INSTANCE;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }
}
