package app.future;

import base.AtomicHelper;

/**
 * Fallback AtomicHelper that locks the future for each compare-and-set.
 */
public final class SynchronizedAtomicHelper extends AtomicHelper {
    public SynchronizedAtomicHelper() {
        super((Object) null);
    }

    @Override
    public final boolean casListeners(AbstractFuture abstractFuture, Listener listener, Listener listener2) {
        // This locks the future object itself, so any other code synchronizing on it contends with
        // these updates.
        synchronized (abstractFuture) {
            if (abstractFuture.listeners != listener) {
                return false;
            }
            abstractFuture.listeners = listener2;
            return true;
        }
    }

    @Override
    public final boolean casValue(AbstractFuture abstractFuture, Object obj, Object obj2) {
        synchronized (abstractFuture) {
            if (abstractFuture.value != obj) {
                return false;
            }
            abstractFuture.value = obj2;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(AbstractFuture abstractFuture, Waiter waiter, Waiter waiter2) {
        synchronized (abstractFuture) {
            if (abstractFuture.waiters != waiter) {
                return false;
            }
            abstractFuture.waiters = waiter2;
            return true;
        }
    }

    @Override
    public final void setNext(Waiter waiter, Waiter waiter2) {
        // Plain writes without a lock, relying on the fields being volatile.
        waiter.next = waiter2;
    }

    @Override
    public final void setThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }
}
