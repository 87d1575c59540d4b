/*
 * Cancels the task belonging to a dispatcher's TaskDispatcher listener. Unless that task already
 * completed, it marks it completed and canceled under both locks, then notifies the task's
 * listeners.
 */
package app.task;

public final class CancelRunnable implements Runnable {

    public final ListenerDispatcher owner;

    public CancelRunnable(final ListenerDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                final Task task = ((TaskDispatcher) owner.listener).task;

                synchronized (task.lock) {
                    if (task.completed) {
                        return;
                    }
                    task.completed = true;
                    task.canceled = true;
                }

                // Runs after task.lock is released but while owner.lock is still held, so the
                // listener cannot be cleared mid-dispatch.
                task.listeners.dispatch(task);
            }
        }
    }
}
