/*
 * Holds two shared static executors, created once when the class loads.
 */
package app.task;

import e.p0_2;

public abstract class TaskExecutors {

    public static final MainThreadExecutor mainExecutor = new MainThreadExecutor();
    public static final p0_2 backgroundExecutor = new p0_2(3);
}
