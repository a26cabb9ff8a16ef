/*
 * Exposes the low byte of the mask word as a priority, read through TypeHelper.toByte and written
 * with setLowByte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PriorityRecord extends BaseRecord2
{
    public PriorityRecord(BaseRecord source)
    {
        super(source);
    }

    public final byte getPriority()
    {
		return TypeHelper.toByte(Byte.valueOf(getLowByte()), 6);
    }

	public final void setPriority(byte value)
	{
		setLowByte(value);
	}
}
