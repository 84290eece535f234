/*
 * Holds a start and end int pair, exposed both as public fields and through getters.
 */
package app.asset.crypto;

public class Range {
    public int start, end;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
