/*
 * Holds a boolean attribute value that is read and written as the integers 1 and 0 rather than as
 * words.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

public class BooleanValue extends XfaValue
{
	public BooleanValue()
	{
	}
	
	public BooleanValue(boolean value)
	{
		setValue(TypeHelper.box(Boolean.valueOf(value)));
	}
	
	@Override
	public boolean parse(String value)
	{
		// Only an integer equal to 1 gives true, so "1" is true while "0" or "2" is false.
		boolean val = Int32Helper.parse(value) == 1;
		
		// Returns true only when the parsed flag differs from the stored one, so callers can tell
		// whether the value changed.
		if (TypeHelper.unwrap(getValue(), boolean.class).booleanValue() != val)
		{
			setValue(TypeHelper.box(Boolean.valueOf(val)));
			
			return true;
		}
		
		return false;
	}
	
	@Override
	public String format()
	{
		return Int32Helper.format(TypeHelper.unwrap(getValue(), boolean.class).booleanValue() ? 1 : 0,
				NumberFormatInfo.getInvariant());
	}
	
	@Override
	protected XfaValue copy()
	{
		final BooleanValue value = new BooleanValue();
		value.setValue(TypeHelper.box(getValue()));
		return value;
	}
}
