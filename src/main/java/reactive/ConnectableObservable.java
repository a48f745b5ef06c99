package reactive;

import java.util.concurrent.TimeUnit;

import annotations.BackpressureKind;
import annotations.BackpressureSupport;
import annotations.CheckReturnValue;
import annotations.Experimental;
import annotations.Nullable;
import annotations.SchedulerHint;

import core.OfflineEngine;
import core.Scheduler;

import disposables.Disposable;

import functions.Consumer;

import helpers.Functions;
import helpers.ObjectHelper;

import internal.DisposableConsumer;

import operators.ObservableAutoConnect;
import operators.ObservableRefCount;

import plugins.RxHooks;

import schedulers.Schedulers;

public abstract class ConnectableObservable<T> extends OfflineEngine<T> {

    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @CheckReturnValue
    @SchedulerHint("io.reactivex:computation")
    @Experimental
    public final OfflineEngine<T> refCountOnComputation(long timeout, TimeUnit unit) {
        return refCountWithTimeout(1, timeout, unit, Schedulers.computation());
    }

    @Nullable
    public OfflineEngine<T> autoConnect(final int subscribers, final @Nullable Consumer<? super Disposable> subscriber) {
        if (subscribers <= 0) {
            connectWith(subscriber);
            return RxHooks.onConnectableAssembly(this);
        }
        return RxHooks.onAssembly(new ObservableAutoConnect<T>(this, subscribers, subscriber));
    }

    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @CheckReturnValue
    @SchedulerHint("io.reactivex:computation")
    @Experimental
    public final OfflineEngine<T> refCountWithTimeoutOnComputation(int subscriberCount, long timeout, TimeUnit unit) {
        return refCountWithTimeout(subscriberCount, timeout, unit, Schedulers.computation());
    }

    public final Disposable connect() {
        DisposableConsumer connection = new DisposableConsumer();
        connectWith(connection);
        return connection.disposable;
    }

    @Nullable
    public OfflineEngine<T> autoConnectCount(int subscribers) {
        return autoConnect(subscribers, Functions.emptyConsumer());
    }

    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @CheckReturnValue
    @SchedulerHint("none")
    @Experimental
    public final OfflineEngine<T> refCount(int subscriberCount) {
        return refCountWithTimeout(subscriberCount, 0, TimeUnit.NANOSECONDS, Schedulers.trampoline());
    }

    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @CheckReturnValue
    @SchedulerHint("custom")
    @Experimental
    public final OfflineEngine<T> refCountWithTimeoutOn(long timeout, TimeUnit unit, Scheduler scheduler) {
        return refCountWithTimeout(1, timeout, unit, scheduler);
    }

    @Nullable
    public OfflineEngine<T> autoConnectOnce() {
        return autoConnectCount(1);
    }

    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @CheckReturnValue
    @SchedulerHint("none")
    @Nullable
    public OfflineEngine<T> refCountSimple() {
        return RxHooks.onAssembly(new ObservableRefCount<T>(this));
    }

    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @CheckReturnValue
    @SchedulerHint("custom")
    @Experimental
    public final OfflineEngine<T> refCountWithTimeout(int subscriberCount, long timeout, TimeUnit unit, Scheduler scheduler) {
        ObjectHelper.verifyPositive(subscriberCount, "subscriberCount");
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return RxHooks.onAssembly(new ObservableRefCount<T>(this, subscriberCount, timeout, unit, scheduler));
    }

    public abstract void connectWith(@Nullable Consumer<? super Disposable> onSubscribe);
}
