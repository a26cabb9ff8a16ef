package com.belvovio.editor.internal.c.a.pd.internal.pipeline;

/**
 * A pipeline node that supplies the items of the flow to its pipe (ListSource).
 */
public interface ResizableList<T> extends PipelineNode<T>
{
}
