/*
 * Immutable result of the update check; the status stays a string, so callers compare against "0",
 * "1" or "2", not numbers.
 */
package sdk.core.module.main.update.dialog;

/** What the update check found: status 0 none, 1 optional, 2 forced; and what is new. */
public class UpdateInfo {
    private final String status;
    private final String description;

    public UpdateInfo(String status, String description) {
        this.status = status;
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
