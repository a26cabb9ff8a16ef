/*
 * A record built from a base record that holds eight short values, named first through eighth by
 * position. Each has a plain getter and setter with no validation.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class ShortPropertiesRecord extends RecordBase
{
    /**
     * The base record is handed to RecordBase. All eight fields stay 0 until their setters are
     * called.
     */
    public ShortPropertiesRecord(final RecordBase baseRecord)
    {
        super(baseRecord);
    }

    private short first;
    public final short getFirst()
    {
        return first;
    }
    public final void setFirst(short value)
    {
        first = value;
    }

    private short second;
    public final short getSecond()
    {
        return second;
    }
    public final void setSecond(short value)
    {
        second = value;
    }

    private short third;
    public final short getThird()
    {
        return third;
    }
    public final void setThird(short value)
    {
        third = value;
    }

    private short fourth;
    public final short getFourth()
    {
        return fourth;
    }
    public final void setFourth(short value)
    {
        fourth = value;
    }

    private short fifth;
    public final short getFifth()
    {
        return fifth;
    }
    public final void setFifth(short value)
    {
        fifth = value;
    }

    private short sixth;
    public final short getSixth()
    {
        return sixth;
    }
    public final void setSixth(short value)
    {
        sixth = value;
    }

    private short seventh;
    public final short getSeventh()
    {
        return seventh;
    }
    public final void setSeventh(short value)
    {
        seventh = value;
    }

    private short eighth;
    public final short getEighth()
    {
        return eighth;
    }
    public final void setEighth(short value)
    {
        eighth = value;
    }
}
