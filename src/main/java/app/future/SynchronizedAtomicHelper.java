/*
 * Implements the AtomicHelper compare-and-set operations by locking on the future itself. Each
 * check and write on the listeners, value or waiters field of AbstractFuture then runs as one step
 * with respect to any other code that synchronizes on the same future. setNext and setThread write
 * the Waiter fields directly.
 */
package app.future;

import base.AtomicHelper;

public final class SynchronizedAtomicHelper extends AtomicHelper {
    public SynchronizedAtomicHelper() {
        super((Object) null);
    }

    @Override
    public final boolean casListeners(AbstractFuture abstractFuture, Listener expect, Listener update) {
        synchronized (abstractFuture) {
            // Compares by identity, not equals. On a mismatch the field is left untouched and
            // false is returned.
            if (abstractFuture.listeners != expect) {
                return false;
            }
            abstractFuture.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(AbstractFuture abstractFuture, Object expect, Object update) {
        synchronized (abstractFuture) {
            if (abstractFuture.value != expect) {
                return false;
            }
            abstractFuture.value = update;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(AbstractFuture abstractFuture, Waiter expect, Waiter update) {
        synchronized (abstractFuture) {
            if (abstractFuture.waiters != expect) {
                return false;
            }
            abstractFuture.waiters = update;
            return true;
        }
    }

    @Override
    public final void setNext(Waiter waiter, Waiter next) {
        // Plain write without the lock. Waiter.next and Waiter.thread are volatile, so other
        // threads see the new value.
        waiter.next = next;
    }

    @Override
    public final void setThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }
}
