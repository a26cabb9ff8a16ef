/*
 * Exposes the low byte of the inherited mask word as a channel, read through TypeHelper.toByte and
 * written with setLowByte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ChannelRecord extends BaseRecord2
{
    public ChannelRecord(BaseRecord source)
    {
        super(source);
    }

	public final byte getChannel()
    {
		return TypeHelper.toByte(Byte.valueOf(getLowByte()), 6);
    }

	public final void setChannel(byte value)
	{
		setLowByte(value);
	}
}
