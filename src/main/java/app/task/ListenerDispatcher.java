/*
 * Adapts one listener to task completion according to mode. On each completed task it checks the
 * outcome that its mode reacts to. It then confirms under lock that a listener is set and hands
 * the executor a runnable carrying this dispatcher and the task, so the work leaves the completing
 * thread. Only cancellation posts a CancelRunnable; the other modes post a runnable built with a
 * mode-specific selector value.
 */
package app.task;

import e.p0_2;

import java.util.concurrent.Executor;

public final class ListenerDispatcher implements TaskListener {

    /**
     * The constructor chosen sets the mode; a success listener, or the extra int argument, selects
     * success mode.
     */
    public final int mode;  // 0: cancellation, 1: completion, 2: failure, 3: success
    /**
     * Guards reads of listener before each dispatch; CancelRunnable also holds it while it cancels
     * the listener's task.
     */
    public final Object lock = new Object();
    public final Executor executor;
    public final Object listener;

    /**
     * In cancellation mode the listener's own task is the one CancelRunnable cancels once a
     * watched task reports canceled.
     */
    public ListenerDispatcher(
            final p0_2 backgroundExecutor,
            final TaskDispatcher listener) {
        this.mode = 0;
        this.executor = backgroundExecutor;
        this.listener = listener;
    }

    public ListenerDispatcher(
            final p0_2 backgroundExecutor,
            final TaskDispatcher listener,
            int i) {
        this.mode = 3;
        this.executor = backgroundExecutor;
        this.listener = listener;
    }

    public ListenerDispatcher(
            final Executor executor,
            final SuccessListener listener) {
        this.mode = 3;
        this.executor = executor;
        this.listener = listener;
    }

    public ListenerDispatcher(
            final Executor executor,
            final FailureListener listener) {
        this.mode = 2;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final Task task) {
        switch (mode) {
            case 0:
                // A task that finished normally or with an exception leaves this mode silent.
                if (task.canceled) {
                    // The lock covers only the null check; execute is called after it is released,
                    // and CancelRunnable takes the same lock again when it runs.
                    synchronized (lock) {
                        if (listener == null) {
                            return;
                        }
                    }
                    executor.execute(new CancelRunnable(this));
                }
                break;
            case 1:
                synchronized (lock) {
                    if (listener == null) {
                        return;
                    }
                }
                executor.execute(new androidx.appcompat.widget.j_2(this, 25, task));
                break;
            case 2:
                // A canceled task is skipped even though it is not successful, so only tasks that
                // ended some other way reach the failure listener.
                if (!task.isSuccessful() && !task.canceled) {
                    synchronized (lock) {
                        if (listener == null) {
                            return;
                        }
                    }
                    executor.execute(new androidx.appcompat.widget.j_2(this, 26, task));
                }
                break;
            // Mode 3 and any other unmatched value land here; only a successful task is forwarded.
            default:
                if (task.isSuccessful()) {
                    synchronized (lock) {
                        if (listener == null) {
                            return;
                        }
                    }
                    executor.execute(new androidx.appcompat.widget.j_2(this, 27, task));
                }
                break;
        }
    }
}
