package operators;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/** RxJava's refCount operator over a reactive.ConnectableObservable. */
public final class ObservableRefCount<T> extends Observable<T> {
    private final Observable<T> refCount;

    public ObservableRefCount(reactive.ConnectableObservable<T> source) {
        // Connects on the first subscriber. With a zero timeout on the trampoline scheduler, it
        // disconnects as soon as the last one leaves.
        this(source, 1, 0, TimeUnit.NANOSECONDS, Schedulers.trampoline());
    }

    /**
     * Connects once subscriberCount observers subscribe; after the last one leaves it waits
     * timeout before disconnecting.
     */
    public ObservableRefCount(reactive.ConnectableObservable<T> source, int subscriberCount, long timeout,
                              TimeUnit unit, Scheduler scheduler) {
        refCount = new io.reactivex.internal.operators.observable.ObservableRefCount<>(
                new ConnectableAdapter<>(source), subscriberCount, timeout, unit, scheduler);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        refCount.subscribe(observer);
    }
}
