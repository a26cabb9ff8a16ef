/*
 * Splits the mask word into two values. The kind goes through the high-nibble helpers of
 * NibbleFieldBlock. The attribute occupies the low byte through getByteValue and setByteValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class KindRecord extends NibbleFieldBlock
{
    public KindRecord(BaseRecord source)
    {
        super(source);
    }

    public final byte getKind()
    {
		return TypeHelper.toByte(Byte.valueOf(getHighNibble()), 6);
    }

	public final void setKind(byte value)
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
