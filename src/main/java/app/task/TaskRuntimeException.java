/*
 * Unchecked exception that carries another exception as its cause.
 */
package app.task;

public final class TaskRuntimeException extends RuntimeException {

    public TaskRuntimeException(Exception exception) {
        super(exception);
    }
}
