/*
 * Record under a parent RecordBase holding four short values with plain accessors. No setter
 * checks its argument, so any short is stored. Each value reads 0 until its setter is called,
 * since the constructor only forwards the parent.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class QuadShortRecord extends RecordBase
{
    private short first;
    private short second;
    private short third;
    private short fourth;

    public QuadShortRecord(RecordBase parent)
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
