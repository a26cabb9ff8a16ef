/*
 * A value holder for a block index plus a byte array and a short array, with copying and equality.
 * copyTo assigns the array references, so a copy shares the same arrays as its source instead of
 * duplicating them. copy, clone and Clone each build a new instance through copyTo. equals needs
 * the same block index and compares both arrays through ObjectHelper.areEqual.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class DecoderState extends PropertyBase
{
    private int blockIndex;
    private byte[] byteData;
    private short[] shortData;

    public final int getBlockIndex()
    {
        return blockIndex;
    }

    public final void setBlockIndex(int value)
    {
        blockIndex = value;
    }

    public final byte[] getByteData()
    {
        return byteData;
    }

    public final void setByteData(byte[] value)
    {
        byteData = value;
    }

    public final short[] getShortData()
    {
        return shortData;
    }

    public final void setShortData(short[] value)
    {
        shortData = value;
    }

    public void copyTo(DecoderState state)
    {
        // The state is copied into the given object; when the argument is null, the values go into
        // a new instance that is not returned.
        DecoderState obj = state != null? state: new DecoderState();
        obj.blockIndex = blockIndex;
        obj.byteData = byteData;
        obj.shortData = shortData;
    }

    public DecoderState copy()
    {
        DecoderState state = new DecoderState();
        copyTo(state);
        return state;
    }

    @Override
    public Object clone()
    {
        return (DecoderState)copy();
    }

    /**
     * Called by equals only after a null check and a type check, so other is never null here.
     */
    private boolean sameAs(DecoderState other)
    {
        return other.blockIndex == blockIndex && ObjectHelper.areEqual(other.byteData, byteData) &&
                ObjectHelper.areEqual(other.shortData, shortData);
    }

    @Override
    public boolean equals(Object other)
    {
        if (ObjectHelper.areSame(null, other))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, other))
        {
            return true;
        }

        if (!(other instanceof DecoderState))
        {
            return false;
        }

        return sameAs((DecoderState)other);
    }

    @Override
    public Object Clone()
    {
        return (DecoderState)copy();
    }

    @Override
    public void CloneTo(Object obj)
    {
        copyTo((DecoderState)obj);
    }

}
