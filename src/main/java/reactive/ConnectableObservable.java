/*
 * Observable whose upstream is started only when connectWith, implemented by subclasses, is
 * called. connect wraps that call with a ConnectConsumer and returns the connection's Disposable.
 * The autoConnect methods connect once a given number of observers subscribe, through
 * ObservableAutoConnect, or at once when that number is zero or less. The refCount methods wrap
 * this source in ObservableRefCount, and all but refCountSimple end in refCountWithTimeout. Each
 * returned Observable passes through RxJavaPlugins.onAssembly so installed assembly hooks apply.
 */
package reactive;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.annotations.BackpressureKind;
import io.reactivex.annotations.BackpressureSupport;
import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.annotations.Experimental;
import io.reactivex.annotations.Nullable;
import io.reactivex.annotations.SchedulerSupport;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ConnectConsumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import operators.ObservableAutoConnect;
import operators.ObservableRefCount;

public abstract class ConnectableObservable<T> extends Observable<T> {

    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @CheckReturnValue
    @SchedulerSupport("io.reactivex:computation")
    @Experimental
    public final Observable<T> refCountOnComputation(long timeout, TimeUnit unit) {
        // One subscriber, timed on the computation scheduler.
        return refCountWithTimeout(1, timeout, unit, Schedulers.computation());
    }

    @Nullable
    public Observable<T> autoConnect(final int subscribers, final @Nullable Consumer<? super Disposable> subscriber) {
        // A count of zero or less connects right away; the consumer gets the connection's
        // Disposable and this source itself is returned.
        if (subscribers <= 0) {
            connectWith(subscriber);
            return RxJavaPlugins.onAssembly(this);
        }
        return RxJavaPlugins.onAssembly(new ObservableAutoConnect<T>(this, subscribers, subscriber));
    }

    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @CheckReturnValue
    @SchedulerSupport("io.reactivex:computation")
    @Experimental
    public final Observable<T> refCountWithTimeoutOnComputation(int subscriberCount, long timeout, TimeUnit unit) {
        return refCountWithTimeout(subscriberCount, timeout, unit, Schedulers.computation());
    }

    public final Disposable connect() {
        ConnectConsumer connection = new ConnectConsumer();
        // Relies on connectWith handing its Disposable to the consumer before returning; otherwise
        // the returned value is not yet set.
        connectWith(connection);
        return connection.disposable;
    }

    @Nullable
    public Observable<T> autoConnectCount(int subscribers) {
        // The empty consumer drops the connection's Disposable, so a connection made this way
        // cannot be cancelled through it.
        return autoConnect(subscribers, Functions.emptyConsumer());
    }

    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @CheckReturnValue
    @SchedulerSupport("none")
    @Experimental
    public final Observable<T> refCount(int subscriberCount) {
        // Passes a zero timeout and the trampoline scheduler, which runs work on the calling
        // thread.
        return refCountWithTimeout(subscriberCount, 0, TimeUnit.NANOSECONDS, Schedulers.trampoline());
    }

    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @CheckReturnValue
    @SchedulerSupport("custom")
    @Experimental
    public final Observable<T> refCountWithTimeoutOn(long timeout, TimeUnit unit, Scheduler scheduler) {
        return refCountWithTimeout(1, timeout, unit, scheduler);
    }

    @Nullable
    public Observable<T> autoConnectOnce() {
        return autoConnectCount(1);
    }

    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @CheckReturnValue
    @SchedulerSupport("none")
    @Nullable
    public Observable<T> refCountSimple() {
        // Uses the one-argument constructor, so none of the argument checks in refCountWithTimeout
        // apply.
        return RxJavaPlugins.onAssembly(new ObservableRefCount<T>(this));
    }

    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @CheckReturnValue
    @SchedulerSupport("custom")
    @Experimental
    public final Observable<T> refCountWithTimeout(int subscriberCount, long timeout, TimeUnit unit, Scheduler scheduler) {
        // A subscriberCount of 0 or less throws IllegalArgumentException, and a null unit or
        // scheduler throws NullPointerException; timeout itself is not checked.
        ObjectHelper.verifyPositive(subscriberCount, "subscriberCount");
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return RxJavaPlugins.onAssembly(new ObservableRefCount<T>(this, subscriberCount, timeout, unit, scheduler));
    }

    /**
     * Subclasses start the upstream here and pass the connection's Disposable to onSubscribe,
     * which may be null; connect and autoConnect rely on that hand-off.
     */
    public abstract void connectWith(@Nullable Consumer<? super Disposable> onSubscribe);
}
