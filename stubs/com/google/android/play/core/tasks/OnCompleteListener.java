// Stand-in for the Play Core task listener used by the unserved in-app review API.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
