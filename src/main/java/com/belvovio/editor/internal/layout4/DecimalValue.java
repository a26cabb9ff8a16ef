/*
 * Holds a double as a CSS value of type 3. getDoubleValue returns it unchanged and appendCss
 * writes the NumberFormatter text of the same double, so CSS output and numeric reads share one
 * value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

// Double value. Examples: "0.1", "-1", "0".
class DecimalValue extends CssValue
{
	private double doubleValue;

	DecimalValue(double doubleValue)
	{
		super(3, doubleValue);
		
		this.doubleValue = doubleValue;
	}

	@Override
	final void appendCss(StringBuilder builder)
	{
		MapUtil.appendTo(builder, NumberFormatter.format(doubleValue));
	}

	@Override
	final double getDoubleValue()
	{
		return doubleValue;
	}

	final double roundedValue()
	{
		// Converts the value from length unit 6 to unit 4.
		return new LengthValue(doubleValue, 6).toPoints(4);
	}
}
