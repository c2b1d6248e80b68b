package collections;

import core.Disposable;

/**
 * @param <T> the type of item
 */
public interface SizedQueue<T> extends Disposable, TaskQueue<Object> {

    /**
     * TaskQueue is bound to Object here, so poll and offer ignore T.
     */
    int pollBatch(int maxSize);
}
