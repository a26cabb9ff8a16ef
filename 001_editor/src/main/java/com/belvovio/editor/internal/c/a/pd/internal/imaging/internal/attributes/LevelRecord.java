/*
 * Exposes the low byte of the mask word as a level, read through TypeHelper.toByte and written
 * with setLowByte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class LevelRecord extends BaseRecord2
{
	public LevelRecord(BaseRecord source)
    {
		super(source);
    }

    public final byte getLevel()
    {
		return TypeHelper.toByte(Byte.valueOf(getLowByte()), 6);
    }

	public final void setLevel(byte value)
	{
		setLowByte(value);
	}
}
