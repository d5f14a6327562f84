// Stand-in for Play services' Task, as the Firebase stand-in returns it: an already finished task.
package com.google.android.gms.tasks;

public class Task<T>
{
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception)
    {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> failed(String why)
    {
        return new Task<>(null, new Exception(why));
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener)
    {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful()
    {
        return exception == null;
    }

    /**
     * Gives null when the task failed, unlike Play services, which throws
     * RuntimeExecutionException.
     */
    public T getResult()
    {
        return result;
    }

    public Exception getException()
    {
        return exception;
    }
}
