package com.belvovio.editor.internal.c.a.pd.internal.pipeline;

/**
 * Receives the failure of a pipeline node (Pipe.fail hands it on).
 */
public interface ExceptionSink<T>
{
    void fail(Exception ex);
}
