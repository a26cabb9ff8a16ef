package com.belvovio.editor.internal.c.a.pd.internal.pipeline;

/**
 * Waits for a pipe's batch; the pipe wakes it when an item fills the batch or a tray refilled
 * from it needs the producer to go on.
 */
public interface BatchWaiter<T>
{
    void wake();
}
