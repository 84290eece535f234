/*
 * Global slot for a QuotaManager that adds to and reads the used amount; null until assigned.
 */
package app.core.common.util.quota;

/** The shared store of the month's spending, when one is set; the tracker keeps its own count without it. */
public class QuotaManagerHolder {
    public interface QuotaManager {
        void addUsed(int amount);

        int readUsed();
    }

    public static QuotaManager INSTANCE;
}
