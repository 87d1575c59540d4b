/*
 * Holds the cause of a cancelled future. The static block leaves both shared instances null when
 * AbstractFuture.GENERATE_CANCELLATION_CAUSE is set, and otherwise creates them with a null cause.
 */
package app.future;

public final class Cancellation {
    public static Cancellation CANCELLED;
    public static Cancellation CANCELLED_INTERRUPTED;
    public final Throwable cause;

    static {
        if (AbstractFuture.GENERATE_CANCELLATION_CAUSE) {
            CANCELLED = null;
            CANCELLED_INTERRUPTED = null;
        } else {
            CANCELLED = new Cancellation(null, false);
            CANCELLED_INTERRUPTED = new Cancellation(null, true);
        }
    }

    public Cancellation(Throwable cause, boolean wasInterrupted) {
        this.cause = cause;
    }
}
