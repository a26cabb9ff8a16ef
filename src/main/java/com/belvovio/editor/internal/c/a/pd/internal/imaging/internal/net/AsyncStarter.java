package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

/**
 * Starts an asynchronous operation. Returns true if the operation went asynchronous and will
 * complete the result later, false if the work finished inline.
 */
interface AsyncStarter {
    boolean start(AsyncResult2 asyncResult);
}
