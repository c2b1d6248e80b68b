/*
 * Minimal queue contract: take, clear, check emptiness and add items.
 */
package collections;

public interface TaskQueue<T> {

    T poll();
    void clear();
    boolean isEmpty();
    boolean offer(T item);
}
