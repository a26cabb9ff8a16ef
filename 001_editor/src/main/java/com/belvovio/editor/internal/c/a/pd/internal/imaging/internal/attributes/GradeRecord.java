/*
 * Exposes the low byte of the mask word as a grade, read through TypeHelper.toByte and written
 * with setLowByte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GradeRecord extends BaseRecord2
{
	public GradeRecord(BaseRecord source)
    {
		super(source);
    }

    public final byte getGrade()
    {
		return TypeHelper.toByte(Byte.valueOf(getLowByte()), 6);
    }

	public final void setGrade(byte value)
	{
		setLowByte(value);
	}
}
