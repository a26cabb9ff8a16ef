/*
 * Media condition that matches only when the context resolution equals, exactly as a float, the
 * number read from the ResolutionValue through getFloat((short) 28).
 */
package com.belvovio.editor.internal.conditions;

import com.belvovio.editor.internal.shaded.lib.imaging.internal.context.ImageContext;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.ResolutionValue;
import com.belvovio.editor.internal.c.a.i.internal.mediaquery.MediaFeature;

public class ExactSizeCondition extends MediaFeature
{
	private float expectedSize;

	public ExactSizeCondition(String feature, CssValue value)
	{
		super(feature, value);

		// Any value that is not a ResolutionValue makes this cast throw ClassCastException.
		this.expectedSize = ((ResolutionValue)value).getFloat((short) 28);
	}

	@Override
	public boolean matches(ImageContext context)
	{
		return context.getResolution().getValue() == this.expectedSize;
	}
}
