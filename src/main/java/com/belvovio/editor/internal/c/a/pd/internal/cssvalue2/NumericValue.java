/*
 * Holds an integer together with a CSS unit type and renders it as the number followed by that
 * unit's suffix. Values are read-only. The numeric getters return the stored integer whatever unit
 * is asked for, and equality needs the same base value type and the same integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalue2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System2.UInt16Helper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class NumericValue extends AbstractPrimitiveValue
{
	// unit suffixes, indexed by unit type minus one
	protected final static String[] units = new String[]
	{
		StringUtil.empty,
		"%", // percentage Percentage
		"em", // lengths LENGTH ems
		"ex", // exs
		"px", // pixel lengths
		"cm", // cm lengths
		"mm", // mm lengths
		"in", // inch lengths
		"pt", // point lengths
		"pc", // pc lengths
		"deg", // degrees angle Angles
		"rad", // radian angle
		"grad", // gradian angle
		"ms", // milliseconds duration
		"s", // seconds duration
		"Hz", // hertz freq. Frequency
		"kHz",// kilohertz freq.
		StringUtil.empty,
		"emr",
		"ch",
	};
	
	private int value;
	private int unitType;

	public NumericValue(int value, int unitType)
	{
		// The unit type goes to the base and is also kept here for the suffix lookup.
		super (unitType);
		this.value = value;
		this.unitType = unitType;
	}

	public static NumericValue create(int value, int unitType) {
		return new NumericValue(value, unitType);
	}

	@Override
	public String getCSSText()
	{
		// The low 16 bits of unitType, minus one, pick the suffix: value 12 with unit type 5 gives
		// index 4, px, so 12px, while unit type 1 picks the empty suffix and prints just 12. Unit
		// types outside 1 to 20 fall outside the table and throw ArrayIndexOutOfBoundsException.
		// The number is formatted with the invariant culture.
		return StringUtil.concat (new String []{ Int32Helper.toText (this.value, CultureInfo2.getInvariantCulture()), units [(this.unitType & 0xffff) - 1] });
	}

	@Override
	public void setCSSText(String value)
	{
		throw DOMExceptionFactory.createInvalidAccessError();
	}

	@Override
	public float getFloatValue(int desiredUnitType)
	{
		// No conversion is done: 12px read as points still gives 12.
		return (float)this.value;
	}

	@Override
	public int getIntValue(int desiredUnitType)
	{
		return this.value;
	}

	@Override
	protected boolean equals(final CSSValue that)
	{	
		NumericValue thatNumericValue = TypeHelper.asType(that,NumericValue.class);
		if (com.belvovio.editor.internal.dotnet.System.RuntimeTypes.referenceEquals (null, thatNumericValue))
			return false;

		if (com.belvovio.editor.internal.dotnet.System.RuntimeTypes.referenceEquals (this, thatNumericValue))
			return true;

		return 	UInt16Helper.valueEquals (this.getCSSValueType(), thatNumericValue.getCSSValueType())
			&& 	Int32Helper.valueEquals(this.value, thatNumericValue.value);			
	}	
}
