/*
 * Gives typed access to a wrapped record: bit 15 and the byte value go through the inherited
 * BaseRecord2 accessors, while the index is kept only in this object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public class ByteFlagsBlock extends BaseRecord2
{
    private int index;

    public ByteFlagsBlock(BaseRecord record)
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
}
