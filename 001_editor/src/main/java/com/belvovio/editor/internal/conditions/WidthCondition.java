/*
 * Media condition on the viewport width of the image context.
 */
package com.belvovio.editor.internal.conditions;

import com.belvovio.editor.internal.shaded.lib.imaging.internal.context.ImageContext;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;

public class WidthCondition extends PixelConverterBase
{
	public WidthCondition(String feature, CssValue value)
	{
		super(feature, value);
	}

	public WidthCondition(String feature)
	{
		super(feature, CssConstants.Keywords.ZERO);
	}

	@Override
	public boolean matches(ImageContext context)
	{
		// A pixel value of 0 matches any positive viewport width; any other value must equal the
		// width exactly, so 1024 matches only a width of 1024.
		if (this.getPixelValue() == 0)
		{
			return context.getViewportSize().getWidth() > this.getPixelValue();
		}

		return context.getViewportSize().getWidth() == this.getPixelValue();
	}
}
