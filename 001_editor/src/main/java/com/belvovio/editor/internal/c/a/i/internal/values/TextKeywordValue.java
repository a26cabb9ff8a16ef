/*
 * Classifies a node as one of two keyword constants, compared by identity, or otherwise keeps its
 * label text.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;

public class TextKeywordValue extends StyleValue
{
	public static TextKeywordValue create(CssValue node)
	{
		return new TextKeywordValue(node);
	}

	public boolean isInitial()
	{
		return initialFlag;
	}

	public boolean isNormal()
	{
		return normalFlag;
	}

	public String getText4()
	{
		return text;
	}

	private TextKeywordValue(CssValue node)
	{
		super(node);
		// NORMAL sets initialFlag and HERE sets normalFlag; in either case text stays null, so
		// getText4 returns null.
		if (Keywords.NORMAL == node)
			initialFlag = true;
		else if (Keywords.HERE == node)
			normalFlag = true;
		else
		{
			text = getText();
		}
	}

	private boolean initialFlag;
	private boolean normalFlag;
	private String text;
}
