/*
 * Holds five short values and a DibImage reference under a parent RecordBase. It also checks the
 * inherited offset against a length derived from the inherited size.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.DibImage;

public class ExtendedShortRecord extends BaseRecord
{
    private short first;
    private short second;
    private short third;
    private short fourth;
    private short fifth;
    private DibImage target;


    public ExtendedShortRecord(RecordBase parent)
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

    public final DibImage getTarget()
    {
        return target;
    }

    public final void setTarget(DibImage value)
    {
        target = value;
    }

    /**
     * Reads the offset as unsigned 32-bit and takes bits 8 to 15 of the size, plus 3. A size of
     * 0x0500 gives 5 + 3 = 8, so an offset of 8 returns false and any other offset returns true.
     */
    public final boolean isLengthMismatch()
    {
        return (getOffset() & 0xFFFFFFFFL) != ((getSize() & 0xFFFF) >> 8) + 3;
    }
}
