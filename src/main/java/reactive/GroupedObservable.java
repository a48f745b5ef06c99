/*
 * Observable tagged with a key fixed at construction; getKey returns it and subclasses supply the
 * emissions.
 */
package reactive;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

public abstract class GroupedObservable<K, T> extends Observable<T> {
    final K key;

    protected GroupedObservable(@NonNull K key) {
        this.key = key;
    }

    @NonNull
    public K getKey() {
        return this.key;
    }
}
