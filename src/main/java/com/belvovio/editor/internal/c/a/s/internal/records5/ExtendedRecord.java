/*
 * Holds five int and two long values. It extends CopyableObject instead of RecordBase, so it takes
 * no parent. Only the seventh value is checked when written.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;

public class ExtendedRecord extends CopyableObject
{
    private int first;
    private int second;
    private int third;
    /**
     * The fourth and sixth values are long while the rest are int, and no range limit is applied
     * to any of them.
     */
    private long fourth;
    private int fifth;
    private long sixth;
    private int seventh;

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

    public final int getThird()
    {
        return third;
    }

    public final void setThird(int value)
    {
        third = value;
    }

    public final long getFourth()
    {
        return fourth;
    }

    public final void setFourth(long value)
    {
        fourth = value;
    }

    public final int getFifth()
    {
        return fifth;
    }

    public final void setFifth(int value)
    {
        fifth = value;
    }

    public final long getSixth()
    {
        return sixth;
    }

    public final void setSixth(long value)
    {
        sixth = value;
    }

    public final int getSeventh()
    {
        return seventh;
    }

    /**
     * Throws ArgumentException when any of the low 16 bits is set, leaving the stored value
     * unchanged. 0x00010000 is accepted; 0x0001 is rejected.
     */
    public final void setSeventh(int value)
    {
        if ((value & 0xFFFF) != 0x0000)
        {
            throw new ArgumentException("SHOULD be 0x0000");
        }
        seventh = value;
    }
}
