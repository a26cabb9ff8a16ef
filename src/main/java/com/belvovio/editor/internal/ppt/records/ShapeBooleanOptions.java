package com.belvovio.editor.internal.ppt.records;

/**
 * Shape property 959, the group shape booleans. Bit 1 is the hidden flag and bit 17 the flag that
 * says bit 1 is in use; other bits are kept as they were read.
 */
public class ShapeBooleanOptions extends KeyedAtom
{
    public ShapeBooleanOptions(long value)
    {
        super(959, false, value);
    }

    public ShapeBooleanOptions()
    {
        super(959, false, 0);
    }

    /**
     * Marks the hidden flag as set by this entry (bit 17).
     */
    public final void setEnabled(boolean value)
    {
        updateBit(0x20000, value);
    }

    public final void setHidden(boolean value)
    {
        updateBit(0x2, value);
    }

    private void updateBit(int mask, boolean value)
    {
        setValue(value ? (getValue() | mask) & 0xffffffffL : getValue() & ~(mask & 0xffffffffL) & 0xffffffffL);
    }
}
