package operators;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/** RxJava's autoConnect operator over a reactive.ConnectableObservable. */
public final class ObservableAutoConnect<T> extends Observable<T> {
    private final Observable<T> autoConnect;

    /**
     * Connects the source once subscriberCount observers have subscribed; connection receives that
     * connection's Disposable.
     */
    public ObservableAutoConnect(reactive.ConnectableObservable<T> source, int subscriberCount,
                                 Consumer<? super Disposable> connection) {
        autoConnect = new io.reactivex.internal.operators.observable.ObservableAutoConnect<>(
                new ConnectableAdapter<>(source), subscriberCount, connection);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // Every subscriber passes through the one wrapped operator, so they share its count.
        autoConnect.subscribe(observer);
    }
}
