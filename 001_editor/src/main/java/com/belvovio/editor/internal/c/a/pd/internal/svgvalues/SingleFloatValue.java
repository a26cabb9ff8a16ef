/*
 * Holds at most one float and uses null to mean that none has been given yet. setValue fills it
 * once, scaleByPowerOfTen and divideByHundred rewrite it in place, and getValue fails with a
 * syntax error when nothing was set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgvalues;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.l35f.ValueBase;

public class SingleFloatValue extends ValueBase
{

	private Float value = null;

	public SingleFloatValue(IBrowsingContext ownerDocument)
	{
		super(ownerDocument);
	}

	/**
	 * Accepts only one value; a second one is a syntax error.
	 */
	public void setValue(float value)
	{
		if (this.value == null)
		{
			this.value = value;
		}
		else
		{
			throw DOMExceptionFactory.createSyntaxError();
		}
	}

	public void scaleByPowerOfTen(long exponent)
	{
		this.value = this.value * (float) MathUtil.pow(10.0, exponent);
	}

	public void divideByHundred()
	{
		// 50 becomes 0.5. Applied after scaling, 5 with exponent 1 gives 50 and then 0.5.
		this.value = this.value / 100.0f;
	}

	public Float getValue()
	{
		// Reading before any setValue counts as malformed input rather than yielding a default.
		if (this.value == null)
		{
			throw DOMExceptionFactory.createSyntaxError();
		}
		return value;
	}

	@Override
	public Object getValueObject()
	{
		return getValue();
	}
}
