/*
 * Media condition that matches when the content size of the image context has the same
 * width-to-height ratio as the ratio parsed from a CSS value list.
 */
package com.belvovio.editor.internal.conditions;

import com.belvovio.editor.internal.shaded.lib.imaging.internal.context.ImageContext;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.mediaquery.MediaFeature;

public class ContentAspectRatioCondition extends MediaFeature
{
	private float widthRatio;
	private float heightRatio;

	public ContentAspectRatioCondition(String feature, CssValue value)
	{
		super(feature, value);

		CssValueList ratioList = TypeHelper.asType(value, CssValueList.class);
		if (ratioList != null)
		{
			// Items 0 and 2 are the two numbers of the ratio, item 1 is the separator
			this.widthRatio = ((CssProperty)ratioList.get(0)).getFloat((short) 1);
			this.heightRatio = ((CssProperty)ratioList.get(2)).getFloat((short) 1);
		}
	}

	@Override
	public boolean matches(ImageContext context)
	{
		final float widthRatio = this.widthRatio;
		final float heightRatio = this.heightRatio;
		final int width = context.getContentSize().getWidth();
		final int height = context.getContentSize().getHeight();
		// Compares float quotients, so a ratio of 16/9 matches 1920x1080 because both divide to
		// the same float; if the value was not a list, both ratios stay 0 and 0/0 is NaN, which
		// never matches.
		return (widthRatio / heightRatio) == ((float)width / height);
	}
}
