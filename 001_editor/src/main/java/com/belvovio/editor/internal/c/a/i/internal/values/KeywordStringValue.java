/*
 * Classifies a parsed CSS value as the NONE constant, the NORMAL constant, or other text. Exactly
 * one of the two flags or the text is set.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;

/**
 * The Keyword-string type
 */
public class KeywordStringValue extends StyleValue
{

	private boolean initialFlag;
	private boolean inheritFlag;
	private String text;

	private KeywordStringValue(final CssValue value)
	{
		super(value);
		// Matching is by reference against the keyword constants.
		if (CssConstants.Keywords.NONE == value)
		{
			inheritFlag = true;
		}
		else if (CssConstants.Keywords.NORMAL == value)
		{
			initialFlag = true;
		}
		else
		{
			// Text is only stored for values that are neither NONE nor NORMAL, so it is null after
			// either flag is set.
			text = getText();
		}
	}

	public static KeywordStringValue parse(final CssValue value)
	{
		return new KeywordStringValue(value);
	}

	public boolean isInherit()
	{
		return inheritFlag;
	}

	public String getValueText()
	{
		return text;
	}

	public boolean isInitial()
	{
		return initialFlag;
	}
}
