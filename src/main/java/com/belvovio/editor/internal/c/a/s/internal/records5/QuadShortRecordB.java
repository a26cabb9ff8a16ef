/*
 * Record under a parent RecordBase holding four short values behind plain getters and setters. No
 * value is validated, and all four start at 0 because the constructor only passes the parent to
 * RecordBase.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class QuadShortRecordB extends RecordBase
{
    private short first;
    private short second;
    private short third;
    private short fourth;

    public QuadShortRecordB(RecordBase parent)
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
