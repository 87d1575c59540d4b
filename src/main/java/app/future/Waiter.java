package app.future;

public final class Waiter {
    /**
     * Built with the int constructor, so its thread stays null.
     */
    public static final Waiter SENTINEL = new Waiter(0);
    public volatile Waiter next;
    public volatile Thread thread;

    /**
     * Records the current thread as the one waiting.
     */
    public Waiter() {
        AbstractFuture.ATOMIC_HELPER.setThread(this, Thread.currentThread());
    }

    // Leaves the thread unset; used for the sentinel.
    public Waiter(int i) {
    }
}
