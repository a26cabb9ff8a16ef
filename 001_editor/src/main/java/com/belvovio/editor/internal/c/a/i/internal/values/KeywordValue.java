/*
 * Classifies a node as one of two keyword constants, compared by identity, or otherwise keeps its
 * label text.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;

public class KeywordValue extends StyleValue
{
	public static KeywordValue create(CssValue node)
	{
		return new KeywordValue(node);
	}

	public boolean isInitial()
	{
		return initialFlag;
	}

	public boolean isCurrent()
	{
		return currentFlag;
	}

	public String getText3()
	{
		return text;
	}

	private KeywordValue(CssValue node)
	{
		super(node);
		// NONE sets initialFlag and ALL sets currentFlag; in those cases text stays null, so
		// getText3 returns null.
		if (Keywords.NONE == node)
			initialFlag = true;
		else if (Keywords.ALL == node)
			currentFlag = true;
		else
		{
			text = getText();
		}
	}

	private boolean initialFlag;
	private boolean currentFlag;
	private String text;
}
