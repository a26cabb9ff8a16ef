package com.belvovio.editor.internal.c.a.pd.internal.pipeline;

/**
 * A node of a pipeline: its runner runs it on up to getMaxThreadCount threads, giving each
 * thread's id to setThreadId before that thread starts.
 */
public interface PipelineNode<T> extends Runnable
{
    int getMaxThreadCount();

    void setThreadId(long threadId);
}
