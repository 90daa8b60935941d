package unnamed;

/**
 * Handed in by the caller: the list of items, told which of them are visible.
 */
public interface ItemSource {
    int count();

    void notifyRange(int start, int end);
}
