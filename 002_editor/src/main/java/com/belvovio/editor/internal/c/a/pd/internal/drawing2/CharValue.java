/*
 * Holds a single-character attribute value, formatted with the boxed value's toString.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class CharValue extends XfaValue
{
	@Override
	public boolean parse(String value)
	{
		// Only the first character is kept, so "abc" stores 'a'; an empty string makes charAt
		// throw StringIndexOutOfBoundsException.
		char val = value.charAt(0);
		
		if (TypeHelper.unwrap(getValue(), char.class).charValue() != val)
		{
			setValue(TypeHelper.box(Character.valueOf(val)));
			
			return true;
		}
		
		return false;
	}
	
	@Override
	public String format()
	{
		return getValue().toString();
	}
	
	@Override
	protected XfaValue copy()
	{
		final CharValue value = new CharValue();
		value.setValue(TypeHelper.box(getValue()));
		return value;
	}
}
