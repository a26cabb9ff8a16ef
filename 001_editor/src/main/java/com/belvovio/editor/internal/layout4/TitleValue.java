/*
 * Holds a raw field code and reparses it on every request. Numeric formatting and number
 * conversion go through NumericFieldValue, string formatting goes through DateFieldResult, and the
 * code itself is the string form.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefDouble;

class TitleValue extends ResultValue
{
	private String fieldCode;
	
	TitleValue(String fieldCode)
	{
		this.fieldCode = fieldCode;
	}
	
	@Override
	final ResourceRef2 formatValue(FormattedString resources, int theme, IFieldResultFormatter provider)
	{
		NumericFieldValue value = NumericFieldValue.parse(fieldCode);
		if (value != null)
		{
			return value.formatValue(resources, theme, provider);
		}
		return null;
	}
	
	@Override
	final String formatValue(String value, int decimalSeparator, IFieldResultFormatter provider)
	{
		DateFieldResult date = DateFieldResult.parse(fieldCode);
		if (date != null)
		{
			return date.formatValue(value, decimalSeparator, provider);
		}
		return null;
	}
	
	@Override
	final boolean assignTo(RefDouble result)
	{
		NumericFieldValue number = NumericFieldValue.parse(fieldCode);
		if (number != null)
		{
			result.set(number.doubleValue());
			return true;
		}
		
		// When the code does not parse as a number, the result is reset to 0.0 so callers do not
		// read a leftover value, and false reports the failure.
		result.set(0.0);
		return false;
	}
	
	@Override
	final String asString()
	{
		return fieldCode;
	}
	
	@Override
	final int getKind()
	{
		return 5;
	}
}
