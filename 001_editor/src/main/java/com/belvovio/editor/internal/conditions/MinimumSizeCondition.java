/*
 * Media condition that matches when the context resolution is at least the number read from the
 * CSS value, so with a minimum of 2, resolutions of 2 or 3 match and 1.5 does not.
 */
package com.belvovio.editor.internal.conditions;

import com.belvovio.editor.internal.shaded.lib.imaging.internal.context.ImageContext;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.mediaquery.MediaFeature;

public class MinimumSizeCondition extends MediaFeature
{
	private float minimumSize;

	public MinimumSizeCondition(String feature, CssValue value)
	{
		super(feature, value);

		// Any value that is not a CssProperty makes this cast throw.
		this.minimumSize = ((CssProperty)value).getFloat((short) 28);
	}

	@Override
	public boolean matches(ImageContext context)
	{
		return context.getResolution().getValue() >= this.minimumSize;
	}
}
