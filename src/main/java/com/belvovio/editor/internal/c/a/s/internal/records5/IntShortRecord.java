/*
 * Record under a parent RecordBase holding an int count and a short flag. Neither setter checks
 * its value or relates the two values.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class IntShortRecord extends RecordBase
{
    private int count;
    private short flag;

    public IntShortRecord(RecordBase parent)
    {
        super(parent);
    }

    public final int getCount()
    {
        return count;
    }

    public final void setCount(int value)
    {
        count = value;
    }

    public final short getFlag()
    {
        return flag;
    }

    public final void setFlag(short value)
    {
        flag = value;
    }
}
