/*
 * Implements the AtomicHelper operations with caller-supplied AtomicReferenceFieldUpdater
 * instances, one for each field of AbstractFuture or Waiter. Each cas method tries compareAndSet.
 * If that fails, it re-reads the field and returns false only when the field truly holds something
 * other than expect; otherwise it tries again. setNext and setThread use lazySet, an ordered write
 * that does not wait to become visible.
 */
package app.future;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import base.AtomicHelper;

public final class UpdaterAtomicHelper extends AtomicHelper {
    public final AtomicReferenceFieldUpdater<AbstractFuture, Waiter> waitersUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFuture, Listener> listenersUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFuture, Object> valueUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater;

    public UpdaterAtomicHelper(AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater, AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater, AtomicReferenceFieldUpdater<AbstractFuture, Waiter> waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        super((Object) null);
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final boolean casListeners(AbstractFuture abstractFuture, Listener expect, Listener update) {
        // The loop ends only on success or on a real mismatch. A failed attempt while the field
        // still equals expect is simply retried.
        while (true) {
            if (this.listenersUpdater.compareAndSet(abstractFuture, expect, update)) {
                return true;
            }
            // This is an identity check, so a field holding an equal but distinct object counts as
            // a mismatch and returns false.
            if (this.listenersUpdater.get(abstractFuture) != expect) {
                return false;
            }
        }
    }

    @Override
    public final boolean casValue(AbstractFuture abstractFuture, Object expect, Object update) {
        while (true) {
            if (this.valueUpdater.compareAndSet(abstractFuture, expect, update)) {
                return true;
            }
            if (this.valueUpdater.get(abstractFuture) != expect) {
                return false;
            }
        }
    }

    @Override
    public final boolean casWaiters(AbstractFuture abstractFuture, Waiter expect, Waiter update) {
        while (true) {
            if (this.waitersUpdater.compareAndSet(abstractFuture, expect, update)) {
                return true;
            }
            if (this.waitersUpdater.get(abstractFuture) != expect) {
                return false;
            }
        }
    }

    @Override
    public final void setNext(Waiter waiter, Waiter next) {
        // lazySet is ordered with earlier writes, but other threads may not see it until a later
        // volatile write or CAS publishes it.
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void setThread(Waiter waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }
}
