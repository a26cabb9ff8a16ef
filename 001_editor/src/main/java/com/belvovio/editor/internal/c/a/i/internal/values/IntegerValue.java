/*
 * Reads an integer style value, recording one of two keyword flags or else a number parsed through
 * LengthValue and converted to int.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;

public class IntegerValue extends StyleValue
{
	public static IntegerValue create(CssValue node)
	{
		return new IntegerValue(node);
	}

	public boolean isAuto()
	{
		return autoFlag;
	}

	public boolean isNone()
	{
		return noneFlag;
	}

	public int getValue()
	{
		return value;
	}

	private IntegerValue(CssValue node)
	{
		super(node);
		// The keyword checks compare by identity against shared constants: INITIAL sets autoFlag
		// and LAST sets noneFlag, and in both cases value stays 0.
		if (Keywords.INITIAL == node)
			autoFlag = true;
		else if (Keywords.LAST == node)
			noneFlag = true;
		else
		{
			// Any other node must be a BaseValue, and TypeHelper.toInt converts its parsed length.
			value = TypeHelper.toInt(LengthValue.parse((BaseValue) node).getValue());
		}
	}

	private boolean autoFlag;
	private boolean noneFlag;
	private int value;
}
