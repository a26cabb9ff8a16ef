/*
 * Splits the mask word into two values. The combine mode goes through the high-nibble helpers of
 * NibbleFieldBlock. The attribute reads and writes the low byte through getByteValue and
 * setByteValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TypeRecord extends NibbleFieldBlock
{
    public TypeRecord(BaseRecord source)
    {
        super(source);
    }

    public final byte getCombineMode()
    {
		return TypeHelper.toByte(Byte.valueOf(getHighNibble()), 6);
    }

	public final void setCombineMode(byte value)
	{
		setHighNibble(value);
	}

	public final byte getAttribute()
    {
		return getByteValue();
    }

	/**
	 * Rewrites all eight low bits of the mask word.
	 */
	public final void setAttribute(byte value)
    {
		setByteValue(value);
    }
}
