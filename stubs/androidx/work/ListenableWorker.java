// Stand-in for androidx.work.ListenableWorker (served only as an AAR): a unit of background work.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters params;

    public ListenableWorker(Context context, WorkerParameters params) {
        this.appContext = context.getApplicationContext();
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return params.getInputData();
    }

    public abstract ListenableFuture<Result> startWork();

    public void onStopped() {
    }

    /**
     * Only success and failure exist here; the real Result also offers retry() and has no
     * isSuccess().
     */
    public static class Result {
        private final boolean success;

        Result(boolean success) {
            this.success = success;
        }

        public static Result success() {
            return new Result(true);
        }

        public static Result failure() {
            return new Result(false);
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
