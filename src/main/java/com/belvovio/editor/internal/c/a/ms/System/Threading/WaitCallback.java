package com.belvovio.editor.internal.c.a.ms.System.Threading;

/**
 * System.Threading.WaitCallback: the work a thread pool thread runs, given the state object that
 * was queued with it.
 */
public interface WaitCallback {

    void invoke(Object state);
}
