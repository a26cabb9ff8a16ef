/*
 * A Sequence that records an owning BinaryRecord and an int index.
 */
package com.belvovio.editor.internal.layout.model;

public final class Layer extends Sequence
{
    private BinaryRecord owner;
    private int index;


    public final BinaryRecord getOwner()
    {
        return owner;
    }


    /**
     * Only stores the reference; it does not register this layer with the owner or check the
     * index.
     */
    public final void setOwner(BinaryRecord value)
    {
        owner = value;
    }


    public final int getIndex()
    {
        return index;
    }


    public final void setIndex(int value)
    {
        index = value;
    }
}
