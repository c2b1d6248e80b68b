package collections;

import io.reactivex.disposables.Disposable;

/**
 * @param <T> the type of item
 */
public interface SizedQueue<T> extends Disposable, TaskQueue<Object> {

    /**
     * TaskQueue is bound to Object here, so poll and offer ignore T.
     */
    int pollBatch(int maxSize);
}
