/*
 * Scans a list of terms for two keywords and a length, setting one flag for each keyword found.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

public class LeadingTrailingValue extends StyleValue
{
	public static LeadingTrailingValue create(CssValue node)
	{
		return new LeadingTrailingValue(node);
	}

	public LengthValue getValue()
	{
		return value;
	}

	public boolean hasLeading()
	{
		return leadingFlag;
	}

	public boolean hasTrailing()
	{
		return trailingFlag;
	}

	private LeadingTrailingValue(CssValue node)
	{
		super(node);
		// The node must be a CssValueList. FROM_IMAGE sets leadingFlag, SNAP sets trailingFlag,
		// and any other term is parsed as a length; if several such terms appear, the last one
		// wins.
		for (CssValue term : (CssValueList) node)
		{
			if (Keywords.FROM_IMAGE == term)
				leadingFlag = true;
			else if (Keywords.SNAP == term)
				trailingFlag = true;
			else
				value = LengthValue.parse(term);
		}

	}

	private LengthValue value;
	private boolean leadingFlag;
	private boolean trailingFlag;
}
