/*
 * Holds a space-separated list of floats as a float array, parsed with DataSource.parseFloat and
 * formatted with invariant number formatting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class FloatArrayValue extends XfaValue
{
	@Override
	protected XfaValue copy()
	{
		final FloatArrayValue value = new FloatArrayValue();
		// Copies by formatting and re-parsing, so the copy gets its own new array rather than
		// sharing this one.
		value.parse(format());
		return value;
	}
	
	@Override
	public boolean parse(String value)
	{
		value = Strings.trimEnd(value, new char[] {});
		
		if (value.length() > 0)
		{
			String[] list = Strings.split(value, ' ');
			// A new array is allocated on each parse, with one slot per split segment.
			setValue(new float[list.length]);
			
			for (int i = 0; i < list.length; i++)
			{
				TypeHelper.unwrapArray(getValue(), float[].class)[i] =
						DataSource.parseFloat(list[i]);
			}
		}
		
		// Always reports a change, even when the length check skipped parsing and left the stored
		// value as it was.
		return true;
	}
	
	@Override
	public String format()
	{
		TextBuilder2 sb =
				new TextBuilder2();
		
		for (float v : TypeHelper.unwrapArray(getValue(), float[].class))
		{
			// Every value, including the last, is followed by a space.
			sb.append(Single.format(v, NumberFormatInfo.getInvariant())).append(' ');
		}
		
		return sb.toString();
	}
}
