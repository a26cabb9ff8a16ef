package com.belvovio.editor.internal.c.a.pd.internal.pipeline;

/**
 * A pipeline node that takes its items from an input tray and puts its results on an output pipe
 * (Worker).
 */
public interface Task<T> extends PipelineNode<T>
{
}
