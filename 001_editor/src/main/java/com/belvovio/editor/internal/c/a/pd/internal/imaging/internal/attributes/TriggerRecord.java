/*
 * Exposes the low byte of the mask word as a trigger, read through TypeHelper.toByte and written
 * with setLowByte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TriggerRecord extends BaseRecord2
{
	public TriggerRecord(BaseRecord source)
    {
		super(source);
    }

    public final byte getTrigger()
    {
		return TypeHelper.toByte(Byte.valueOf(getLowByte()), 6);
    }

	public final void setTrigger(byte value)
	{
		setLowByte(value);
	}
}
