/*
 * Wraps a Throwable so that a failure result can be stored as one object.
 */
package app.future;

public final class FailureHolder {
    public final Throwable exception;

    static {
        new FailureHolder(new Failure("Failure occurred while trying to finish a future.", 0));
    }

    public FailureHolder(Throwable exception) {
        boolean z = AbstractFuture.GENERATE_CANCELLATION_CAUSE;
        // Throws NullPointerException on a null exception, before the field is set.
        exception.getClass();
        this.exception = exception;
    }
}
