/*
 * Record under a parent RecordBase that pairs an int id and an RgbQuad reference with two shorts
 * named left and right. Every accessor stores and returns its value unchanged, and the reference
 * starts as null.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.RgbQuad;

public class MixedRecord extends RecordBase
{
    private int id;
    private RgbQuad target;
    private short left;
    private short right;

    
    public MixedRecord(RecordBase parent)
    {
        super(parent);
    }

    public final int getId()
    {
        return id;
    }

    public final void setId(int value)
    {
        id = value;
    }

    public final RgbQuad getTarget()
    {
        return target;
    }

    public final void setTarget(RgbQuad value)
    {
        target = value;
    }

    public final short getLeft()
    {
        return left;
    }

    public final void setLeft(short value)
    {
        left = value;
    }

    public final short getRight()
    {
        return right;
    }

    public final void setRight(short value)
    {
        right = value;
    }
}
