/*
 * Record under a parent RecordBase that stores two ints followed by two shorts through unchecked
 * accessors. Each value reads 0 until set, since the constructor only forwards the parent.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class IntIntShortShortRecord extends RecordBase
{
    private int first;
    private int second;
    /**
     * The third and fourth values are short, so callers holding ints must narrow them before
     * setting.
     */
    private short third;
    private short fourth;


    public IntIntShortShortRecord(RecordBase parent)
    {
        super(parent);
    }

    public final int getFirst()
    {
        return first;
    }

    public final void setFirst(int value)
    {
        first = value;
    }

    public final int getSecond()
    {
        return second;
    }

    public final void setSecond(int value)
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
