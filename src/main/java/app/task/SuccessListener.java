/*
 * Callback that receives a task reported as successful.
 */
package app.task;

public interface SuccessListener {

    void onSuccess(Task task);
}
