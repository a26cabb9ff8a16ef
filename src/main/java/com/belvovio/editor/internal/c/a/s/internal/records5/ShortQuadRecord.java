/*
 * Record under a parent RecordBase holding four short values, each with a plain getter and setter.
 * Setters accept any short without checks, and all four values read 0 until written, because the
 * constructor only forwards the parent.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class ShortQuadRecord extends RecordBase
{
    private short first;
    private short second;
    private short third;
    private short fourth;

    public ShortQuadRecord(RecordBase parent)
    {
        super(parent);
    }

    public final short getFirst()
    {
        return first;
    }

    public final void setFirst(short value)
    {
        first = value;
    }

    public final short getSecond()
    {
        return second;
    }

    public final void setSecond(short value)
    {
        second = value;
    }

    public final short getThird()
    {
        return third;
    }

    public final void setThird(short value)
    {
        third = value;
    }

    public final short getFourth()
    {
        return fourth;
    }

    public final void setFourth(short value)
    {
        fourth = value;
    }
}
