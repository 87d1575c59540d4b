/*
 * Callback that receives a task and returns a value of any type.
 */
package app.task;

public interface Continuation {

    Object then(Task task);
}
