/*
 * A Throwable that carries a message and an integer kind. Its fillInStackTrace override returns
 * the same object without recording a stack trace.
 */
package app.future;

public final class Failure extends Throwable {
    public final int kind;

    public Failure() {
        super("Failure occurred while trying to finish a future.");
        // The no-argument form uses kind 3, which falls through to the default branch below.
        this.kind = 3;
    }

    // Skips capturing a stack trace.
    @Override
    public final Throwable fillInStackTrace() {
        synchronized (this) {
            // Every branch returns this unchanged, so the value of kind never alters the result.
            switch (this.kind) {
                case 0:
                    synchronized (this) {
                    }
                    return this;
                case 1:
                    synchronized (this) {
                    }
                    return this;
                case 2:
                    synchronized (this) {
                    }
                    return this;
                default:
                    synchronized (this) {
                    }
                    return this;
            }
        }
    }

    public Failure(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
