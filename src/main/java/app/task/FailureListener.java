/*
 * Callback that receives an exception reported as a failure.
 */
package app.task;

public interface FailureListener {

    void onFailure(Exception exception);
}
