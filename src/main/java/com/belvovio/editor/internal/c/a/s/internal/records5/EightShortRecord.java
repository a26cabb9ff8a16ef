/*
 * Record under a parent RecordBase holding eight short values, each with a plain getter and
 * setter. No setter checks its argument, so any short, including a negative one, is stored as
 * given. The record adds nothing beyond this storage.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class EightShortRecord extends RecordBase
{
    private short first;
    private short second;
    private short third;
    private short fourth;
    private short fifth;
    private short sixth;
    private short seventh;
    private short eighth;


    /**
     * The parent goes to RecordBase unchanged and no field is set here, so all eight values read 0
     * until their setters run.
     */
    public EightShortRecord(RecordBase parent)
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

    public final short getSeventh()
    {
        return seventh;
    }

    public final void setSeventh(short value)
    {
        seventh = value;
    }

    public final short getEighth()
    {
        return eighth;
    }

    public final void setEighth(short value)
    {
        eighth = value;
    }
}
