/*
 * Executor that forwards each runnable to the post method of a handler object built with the main
 * thread's Looper.
 */
package app.task;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    public final o3.c_2 handler;

    public MainThreadExecutor() {
        this.handler = new o3.c_2(Looper.getMainLooper(), 1);
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
