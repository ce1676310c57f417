package com.app.poemify.interfaces;

/**
 * Callback that hands a task's result back to its caller. Many tasks report failure by passing
 * null, so T is always a reference type.
 */
@FunctionalInterface
public interface PostTaskListener<T>
{
    void onPostTask(T result);
}
