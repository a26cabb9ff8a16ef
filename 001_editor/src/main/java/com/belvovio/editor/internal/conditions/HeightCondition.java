/*
 * Media condition on the viewport height of the image context.
 */
package com.belvovio.editor.internal.conditions;

import com.belvovio.editor.internal.shaded.lib.imaging.internal.context.ImageContext;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;

public class HeightCondition extends PixelConverterBase
{
	public HeightCondition(String feature, CssValue value)
	{
		super(feature, value);
	}

	public HeightCondition(String feature)
	{
		super(feature, CssConstants.Keywords.ZERO);
	}

	@Override
	public boolean matches(ImageContext context)
	{
		// A pixel value of 0 matches any positive viewport height; any other value must equal the
		// height exactly, so 600 matches only a height of 600.
		if (this.getPixelValue() == 0)
		{
			return context.getViewportSize().getHeight() > this.getPixelValue();
		}

		return context.getViewportSize().getHeight() == this.getPixelValue();
	}
}
