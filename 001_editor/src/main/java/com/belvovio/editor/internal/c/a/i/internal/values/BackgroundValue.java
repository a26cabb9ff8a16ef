/*
 * Wraps a parsed CSS value as a background setting, taking one of three paths. If the base class
 * reports a marker, the NONE keyword constant sets the inherit flag, and any other marker text is
 * parsed into a BackgroundKeyword through the handler registry. Every other value is parsed as a
 * length. hasLength tells callers which of these paths produced the result.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.shaded.render.engine.internal.styles.BackgroundKeyword;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;

/**
 * The Background type value
 */
public class BackgroundValue extends StyleValue
{

	private boolean inheritFlag;
	/**
	 * Starts as a fresh keyword object, so a NONE or length value still returns a non-null keyword
	 * from getValueObject.
	 */
	private BackgroundKeyword valueObject = new BackgroundKeyword();
	private LengthValue lengthValue;

	private BackgroundValue(final CssValue value)
	{
		super(value);
		if (isMarker())
		{
			// Keyword constants are matched by reference, so an equal but distinct value object
			// would not take this branch.
			if (CssConstants.Keywords.NONE == value)
			{
				inheritFlag = true;
			}
			else
			{
				valueObject =  (BackgroundKeyword) HandlerRegistry.getValueHandler(BackgroundKeyword.class).parseValue(getText());
			}
		}
		else
		{
			// Non-marker values go through LengthValue.parse, which also handles the AUTO,
			// INFINITE and NONE keywords.
			lengthValue = LengthValue.parse(value);
		}
	}

	public static BackgroundValue parse(final CssValue value)
	{
		return new BackgroundValue(value);
	}

	public LengthValue getLengthValue()
	{
		return lengthValue;
	}

	public BackgroundKeyword getValueObject()
	{
		return valueObject;
	}

	public boolean isInherit()
	{
		return inheritFlag;
	}

	public boolean hasLength()
	{
		return lengthValue != null;
	}
}
