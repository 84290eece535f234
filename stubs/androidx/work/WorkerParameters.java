// Stand-in for androidx.work.WorkerParameters (served only as an AAR): what a worker is started with.
package androidx.work;

public final class WorkerParameters {
    private final Data inputData;

    /**
     * Holds only input data, unlike the real class.
     */
    public WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }

    public Data getInputData() {
        return inputData;
    }
}
