/*
 * Links a watched task to a dependent task through a continuation. On completion it hands the
 * executor a runnable carrying itself and the finished task. Mode 0 builds that runnable with one
 * selector value and every other mode with another. A failure reported to it goes straight to the
 * dependent task's setException.
 */
package app.task;

import java.util.concurrent.Executor;

public final class TaskDispatcher implements TaskListener, CancellationListener, FailureListener {

    public final int mode;  // selects which runnable forwards the completed task
    public final Executor executor;
    public final Continuation continuation;
    /**
     * The dependent task: CancelRunnable reads it to cancel it, and onFailure fails it.
     */
    public final Task task;

    public TaskDispatcher(
            final Executor executor,
            final Continuation continuation,
            final Task task,
            final int mode) {
        this.mode = mode;
        this.executor = executor;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public void onComplete(final Task task) {
        switch (mode) {
            case 0:
                executor.execute(new androidx.appcompat.widget.j_2(this, 23, task));
                break;
            default:
                executor.execute(new androidx.appcompat.widget.j_2(this, 24, task));
                break;
        }
    }

    @Override
    public void onFailure(final Exception exception) {
        task.setException(exception);
    }
}
