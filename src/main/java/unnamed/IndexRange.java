package unnamed;

/**
 * An inclusive range of item indices. Writers and readers lock the object.
 */
public final class IndexRange {
    public int start;
    public int end;

    public void set(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
