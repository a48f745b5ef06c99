package operators;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observables.ConnectableObservable;

/** Shows a reactive.ConnectableObservable to RxJava's operators as RxJava's own connectable type. */
final class ConnectableAdapter<T> extends ConnectableObservable<T> {
    private final reactive.ConnectableObservable<T> source;

    ConnectableAdapter(reactive.ConnectableObservable<T> source) {
        this.source = source;
    }

    @Override
    public void connect(Consumer<? super Disposable> connection) {
        // Hands RxJava's connection callback to the source's connectWith, which decides when it is
        // called.
        source.connectWith(connection);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // Subscribers go straight to the source; nothing is buffered here.
        source.subscribe(observer);
    }
}
