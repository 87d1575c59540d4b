/*
 * Owns one Task and fails it with a given exception. The first completion wins, and only the call
 * that completes the task notifies its listeners.
 */
package app.task;

public final class CompletionSource {

    public final Task task = new Task();

    public CompletionSource() {}

    public final void setException(Exception exception) {
        if (exception == null) {
            throw new NullPointerException("Exception must not be null");
        }

        synchronized (task.lock) {
            if (task.completed) {
                return;
            }
            task.completed = true;
            task.exception = exception;
        }

        task.listeners.dispatch(task);
    }
}
