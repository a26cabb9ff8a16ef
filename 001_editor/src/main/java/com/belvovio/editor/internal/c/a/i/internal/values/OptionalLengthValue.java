/*
 * Reads either the NORMAL keyword or a length from a parsed CSS value. The keyword sets the
 * inherit flag and leaves the length null.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.shaded.render.engine.internal.measure.Length;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;

/**
 * The Optional length value
 */
public class OptionalLengthValue extends StyleValue
{

	private boolean inheritFlag;
	private Length lengthValue;

	private OptionalLengthValue(final CssValue value)
	{
		super(value);
		// NORMAL is matched by reference and is the only value that skips length parsing.
		if (CssConstants.Keywords.NORMAL == value)
		{
			inheritFlag = true;
		}
		else
		{
			// LengthValue.parse still turns the AUTO, INFINITE or NONE keywords into special
			// lengths here, so getLengthValue can be non-null for them.
			lengthValue = LengthValue.parse(value);
		}
	}

	public static OptionalLengthValue parse(final CssValue value)
	{
		return new OptionalLengthValue(value);
	}

	public Length getLengthValue()
	{
		return lengthValue;
	}

	public boolean isInherit()
	{
		return inheritFlag;
	}
}
