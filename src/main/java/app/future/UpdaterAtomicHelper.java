package app.future;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import base.AtomicHelper;

/**
 * Lock-free AtomicHelper built on reflective field updaters.
 */
public final class UpdaterAtomicHelper extends AtomicHelper {
    public final AtomicReferenceFieldUpdater<AbstractFuture, Waiter> waitersUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFuture, Listener> listenersUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFuture, Object> valueUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater;

    /**
     * The argument order is thread, next, waiters, listeners, value, which differs from the field
     * declaration order. Swapping arguments would point an updater at the wrong field. The last
     * two are raw types and are unchecked.
     */
    public UpdaterAtomicHelper(AtomicReferenceFieldUpdater<Waiter, Thread> atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater<Waiter, Waiter> atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater<AbstractFuture, Waiter> atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5) {
        super((Object) null);
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.nextUpdater = atomicReferenceFieldUpdater2;
        this.waitersUpdater = atomicReferenceFieldUpdater3;
        this.listenersUpdater = atomicReferenceFieldUpdater4;
        this.valueUpdater = atomicReferenceFieldUpdater5;
    }

    @Override
    public final boolean casListeners(AbstractFuture abstractFuture, Listener listener, Listener listener2) {
        // This retries while the field still holds the expected listener. It returns false only
        // after a different value is observed.
        while (true) {
            AtomicReferenceFieldUpdater<AbstractFuture, Listener> atomicReferenceFieldUpdater = this.listenersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractFuture, listener, listener2)) {
                return true;
            }
            if (atomicReferenceFieldUpdater.get(abstractFuture) != listener) {
                return false;
            }
        }
    }

    @Override
    public final boolean casValue(AbstractFuture abstractFuture, Object obj, Object obj2) {
        // This uses the same retry rule as casListeners, but on the value field.
        while (true) {
            AtomicReferenceFieldUpdater<AbstractFuture, Object> atomicReferenceFieldUpdater = this.valueUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractFuture, obj, obj2)) {
                return true;
            }
            if (atomicReferenceFieldUpdater.get(abstractFuture) != obj) {
                return false;
            }
        }
    }

    @Override
    public final boolean casWaiters(AbstractFuture abstractFuture, Waiter waiter, Waiter waiter2) {
        // This uses the same retry rule as casListeners, but on the waiters field.
        while (true) {
            AtomicReferenceFieldUpdater<AbstractFuture, Waiter> atomicReferenceFieldUpdater = this.waitersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractFuture, waiter, waiter2)) {
                return true;
            }
            if (atomicReferenceFieldUpdater.get(abstractFuture) != waiter) {
                return false;
            }
        }
    }

    @Override
    public final void setNext(Waiter waiter, Waiter waiter2) {
        // lazySet is an ordered store that other threads may not see immediately.
        this.nextUpdater.lazySet(waiter, waiter2);
    }

    @Override
    public final void setThread(Waiter waiter, Thread thread) {
        // Also a lazySet, so other threads may see the new thread with a delay.
        this.threadUpdater.lazySet(waiter, thread);
    }
}
