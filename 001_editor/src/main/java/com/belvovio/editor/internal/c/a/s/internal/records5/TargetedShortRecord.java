/*
 * Holds three short values and a PictureHeader reference under a parent RecordBase. It also
 * compares the inherited offset with a length taken from the inherited size.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.PictureHeader;

public class TargetedShortRecord extends BaseRecord
{
    private short first;
    private short second;
    private short third;
    private PictureHeader target;

    
    public TargetedShortRecord(RecordBase parent)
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

    public final PictureHeader getTarget()
    {
        return target;
    }

    public final void setTarget(PictureHeader value)
    {
        target = value;
    }

    /**
     * The offset counts as unsigned 32-bit, and the size contributes bits 8 to 15 plus 3. A size
     * of 0x0200 expects offset 5, and any other offset reports true.
     */
    public final boolean isLengthMismatch()
    {
        return (getOffset() & 0xFFFFFFFFL) != ((getSize() & 0xFFFF) >> 8) + 3;
    }
}
