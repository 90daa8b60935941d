package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * A fixed set of reusable items. It may be shared across threads, so acquire and release are
 * synchronized.
 */
public final class ObjectPool<T> {
    private final ArrayDeque<T> free;

    public ObjectPool(T[] items) {
        free = new ArrayDeque<>(Arrays.asList(items));
    }

    public synchronized T acquire() {
        return free.pop();
    }

    public synchronized void release(T item) {
        free.push(item);
    }
}
