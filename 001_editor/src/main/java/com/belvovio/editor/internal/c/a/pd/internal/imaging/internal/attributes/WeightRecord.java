/*
 * Flag-style record whose scaled value is the low byte of the mask word passed through
 * TypeHelper.toInt. The float amount is kept in a separate field, and neither value is derived
 * from the other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class WeightRecord extends BaseFlagRecord
{
	private float amount;
	
	public WeightRecord(BaseRecord source)
    {
		super(source);
    }

	public final int getScaledValue()
    {
		return TypeHelper.toInt(Byte.valueOf(getLowByte()), 6);
    }

	public final float getAmount()
    {
        return amount;
    }

    public final void setAmount(float value)
    {
        amount = value;
    }
}
