package com.belvovio.editor.internal.c.a.pd.internal.pipeline;

/**
 * The key of one data-flow item: its position in the flow (Pipe.newKey issues 1, 2, ...; a list
 * source uses the element index). A pipe files the item under it and lets it in only with the
 * batch it falls in.
 */
public final class PipeKey
{
    private final int index;

    public PipeKey(int index)
    {
        this.index = index;
    }

    /**
     * The key a pipe checks against its current batch.
     */
    public int getKey()
    {
        return index;
    }

    /**
     * The position the pipe files the item under; trays receive items in this order.
     */
    public int getIndex()
    {
        return index;
    }
}
