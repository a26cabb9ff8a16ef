/*
 * Combines a marker in the low byte of the mask word and an enabled flag in bit 15 with a separate
 * int index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public class ToggleRecord extends BaseRecord2
{
	private int index;
	
	public ToggleRecord(BaseRecord source)
    {
		super(source);
    }

	public final byte getMarker()
    {
		return getByteValue();
    }

	public final void setMarker(byte value)
	{
		setByteValue(value);
	}

	/**
	 * Bit 15 lies outside the low byte that setMarker clears before writing.
	 */
	public final boolean isEnabled()
    {
		return getBit(15);
	}

    public final void setEnabled(boolean value)
    {
        setBit(15, value);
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
