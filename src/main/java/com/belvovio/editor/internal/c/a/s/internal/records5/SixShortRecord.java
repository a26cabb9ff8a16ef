/*
 * Record under a parent RecordBase holding six short values, each with a plain getter and setter.
 * No setter checks its argument or touches another field, so any short is stored as given.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class SixShortRecord extends RecordBase
{
    private short first;
    private short second;
    private short third;
    private short fourth;
    private short fifth;
    private short sixth;


    /**
     * Only the parent is forwarded here, so all six values read 0 until their setters run.
     */
    public SixShortRecord(RecordBase parent)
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

    public final short getFifth()
    {
        return fifth;
    }

    public final void setFifth(short value)
    {
        fifth = value;
    }

    public final short getSixth()
    {
        return sixth;
    }

    public final void setSixth(short value)
    {
        sixth = value;
    }
}
