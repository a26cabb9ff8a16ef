package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

/**
 * Called once an asynchronous operation has completed, with its result.
 */
interface CompletionCallback {
    void invoke(AsyncResult2 asyncResult);
}
