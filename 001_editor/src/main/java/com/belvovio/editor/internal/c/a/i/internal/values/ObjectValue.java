/*
 * Parses a node as a length unless it is the NORMAL keyword, compared by identity; in that case
 * unsetFlag is set and getValue returns null.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;

public class ObjectValue extends StyleValue
{
	public static ObjectValue create(CssValue node)
	{
		return new ObjectValue(node);
	}

	public Length2 getValue()
	{
		return value;
	}

	public boolean isUnset()
	{
		return unsetFlag;
	}

	private ObjectValue(CssValue node)
	{
		super(node);
		if (Keywords.NORMAL == node)
			unsetFlag = true;
		else
			value = LengthValue.parse(node);
	}

	private Length2 value;
	private boolean unsetFlag;
}
