package reactive;

import annotations.NonNull;

import core.OfflineEngine;

public abstract class GroupedObservable<K, T> extends OfflineEngine<T> {
    final K key;

    protected GroupedObservable(@NonNull K key) {
        this.key = key;
    }

    @NonNull
    public K getKey() {
        return this.key;
    }
}
