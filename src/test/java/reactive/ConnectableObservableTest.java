package reactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ConnectableObservableTest {

    /** Emits 1, 2, 3 to its subscribers on each connect. */
    static final class Published extends ConnectableObservable<Integer> {
        /**
         * publish() only emits to observers already subscribed when connect runs. just() then
         * completes synchronously inside connect.
         */
        io.reactivex.observables.ConnectableObservable<Integer> inner = Observable.just(1, 2, 3).publish();
        int connects;

        @Override
        protected void subscribeActual(Observer<? super Integer> observer) {
            // Subscribing never connects, so every connect is counted by connectWith.
            inner.subscribe(observer);
        }

        @Override
        public void connectWith(Consumer<? super Disposable> onSubscribe) {
            connects++;
            // A null consumer is replaced with a no-op, since the inner connect needs a non-null
            // one.
            inner.connect(onSubscribe == null ? d -> { } : onSubscribe);
        }
    }

    @Test
    public void refCountAndAutoConnectConnectOnSubscribe() {
        Published source = new Published();
        // The first subscriber triggers the single connect. It is already subscribed, so it gets
        // all three values.
        source.refCountSimple().test().assertResult(1, 2, 3);
        assertEquals(1, source.connects);

        Published shared = new Published();
        // With a count of 2, the first subscriber sees nothing until the second arrives and
        // triggers the connect.
        Observable<Integer> auto = shared.autoConnectCount(2);
        TestObserver<Integer> first = auto.test();
        first.assertNoValues();
        TestObserver<Integer> second = auto.test();
        first.assertResult(1, 2, 3);
        second.assertResult(1, 2, 3);

        assertNotNull(new Published().connect());
    }

    @Test
    public void subscriberCountsAndArguments() {
        Published source = new Published();
        // Needs two subscribers before connecting, so the first one leaves connects at 0.
        Observable<Integer> counted = source.refCount(2);
        counted.test();
        assertEquals(0, source.connects);
        counted.test();
        assertEquals(1, source.connects);

        Published now = new Published();
        // A count of 0 connects at once and returns the source itself rather than a wrapper.
        assertSame(now, now.autoConnect(0, null));
        assertEquals(1, now.connects);

        // A count of 0 is refused. A null time unit or null scheduler throws a
        // NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> source.refCount(0));
        assertThrows(NullPointerException.class,
                () -> source.refCountWithTimeout(1, 1, null, Schedulers.trampoline()));
        assertThrows(NullPointerException.class, () -> source.refCountWithTimeoutOn(1, TimeUnit.SECONDS, null));
    }
}
