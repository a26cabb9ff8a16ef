/*
 * Wraps a record, exposing bit 15, its byte value, and a 7-bit number packed into bits 8 to 14 of
 * the mask word; index and owner page are plain fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Page2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PackedByteProperty extends BaseRecord2
{
    private int index;
    private Page2 owner;

    public PackedByteProperty(BaseRecord record)
    {
        super(record);
    }

    public final boolean isFlag15()
    {
        return getBit(15);
    }

    public final void setFlag15(boolean value)
    {
        setBit(15, value);
    }

    public final byte getPackedValue()
    {
        // Masking with 0x7F00 before the shift drops any sign extension, so word 0x8345 gives
        // 0x0300, then 3.
        return (byte)((getMaskWord() & 32512) >> 8);
    }

    public final void setPackedValue(byte value)
    {
        // Clears bits 8 to 14 first (-32513 is ~0x7F00) and keeps the other bits, so the OR below
        // does not merge with the old number.
        setMaskWord((short)(getMaskWord() & -32513));
        setMaskWord((short)(getMaskWord() | TypeHelper.toInt(value, 6) << 8));
    }

    public final byte getValue()
    {
        return getByteValue();
    }

    public final void setValue(byte value)
    {
        setByteValue(value);
    }

    public final int getIndex()
    {
        return index;
    }

    public final void setIndex(int value)
    {
        index = value;
    }

    public final Page2 getOwner()
    {
        return owner;
    }

    public final void setOwner(Page2 value)
    {
        owner = value;
    }
}
