package com.belvovio.editor.internal.c.a.pd.internal.pipeline;

/**
 * Controls the data flow through a pipe: the pipe and its tray ask it whether the input is
 * closed, aborted or done, and wake it; its node runner marks it finished once every thread of
 * the node has ended.
 */
public interface PipeController<T>
{
    void wake();

    boolean isInputClosed();

    boolean isAborted();

    void setAborted(boolean value);

    boolean isDone();

    void setFinished(boolean value);
}
