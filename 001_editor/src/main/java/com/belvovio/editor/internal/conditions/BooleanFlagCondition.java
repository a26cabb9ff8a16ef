/*
 * Media condition that compares a pixel-valued setting with the context's flag: a value of 1
 * matches when the flag is set, 0 matches when it is clear, and any other value never matches.
 */
package com.belvovio.editor.internal.conditions;

import com.belvovio.editor.internal.shaded.lib.imaging.internal.context.ImageContext;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;

public class BooleanFlagCondition extends PixelConverterBase
{
	public BooleanFlagCondition(String feature, CssValue value)
	{
		super(feature, value);
	}

	public BooleanFlagCondition(String feature)
	{
		super(feature, CssConstants.Keywords.ZERO);
	}

	@Override
	public boolean matches(ImageContext context)
	{
		return (this.getPixelValue() == 1 && context.isFlagSet()) || (this.getPixelValue() == 0 && !context.isFlagSet());
	}
}
