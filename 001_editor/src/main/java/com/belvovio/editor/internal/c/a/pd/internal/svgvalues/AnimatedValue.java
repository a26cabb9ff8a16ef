package com.belvovio.editor.internal.c.a.pd.internal.svgvalues;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.l35f.ValueBase;

/**
 * Holds a single float value together with a unit type.
 */
public abstract class AnimatedValue<T> extends ValueBase<T>
{

	private float value;

	private int unitType;

	protected AnimatedValue(IBrowsingContext ownerDocument)
	{
		super(ownerDocument);
		reset();
	}

	/**
	 * Subclasses read the value through this getter; LengthListValue uses it to turn the pending
	 * value into an SVGLength.
	 */
	protected float getValue()
	{
		return this.value;
	}

	private void storeValue(float value)
	{
		this.value = value;
	}

	protected int getUnitType()
	{
		return this.unitType;
	}

	private void storeUnitType(int value)
	{
		this.unitType = value;
	}

	public void setValue(float value)
	{
		storeValue(value);
	}

	public void setUnitType(int value)
	{
		storeUnitType(value);
	}

	/**
	 * Multiplies the stored value by 10 raised to the given exponent.
	 */
	public void scaleByPowerOfTen(long exponent)
	{
		// Example: value 1.5 with exponent 2 gives 150; with exponent -1, 12.5 gives 1.25. The
		// factor is cast to float before multiplying.
		storeValue(getValue() * (float) MathUtil.pow(10.0, exponent));
	}

	/**
	 * Sets the value back to 0 and the unit type to 1.
	 */
	public void reset()
	{
		storeValue(0.0F);
		storeUnitType(1);
	}
}
