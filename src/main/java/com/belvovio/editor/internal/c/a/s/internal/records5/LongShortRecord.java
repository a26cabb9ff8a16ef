/*
 * Record under a parent RecordBase holding one long followed by four shorts, each with a plain
 * getter and setter. The constructor only forwards the parent, so all five values read 0 until
 * set.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class LongShortRecord extends RecordBase
{
    /**
     * Only this first value is 64-bit; the other four are 16-bit shorts.
     */
    private long first;
    private short second;
    private short third;
    private short fourth;
    private short fifth;


    public LongShortRecord(RecordBase parent)
    {
        super(parent);
    }

    public final long getFirst()
    {
        return first;
    }

    public final void setFirst(long value)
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

    public final short getFifth()
    {
        return fifth;
    }

    public final void setFifth(short value)
    {
        fifth = value;
    }
}
