/*
 * Media condition that formats the CSS value, parses the text into an ImageInterlace through the
 * handler registered for that type, and matches when the context's interlace equals the parsed
 * value.
 */
package com.belvovio.editor.internal.conditions;

import com.belvovio.editor.internal.shaded.lib.imaging.internal.context.ImageContext;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.context.ImageInterlace;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.c.a.i.internal.mediaquery.MediaFeature;

public class ValueCondition extends MediaFeature
{
	private ImageInterlace expectedValue;

	public ValueCondition(String feature, CssValue value)
	{
		super(feature, value);

		boolean parsed = false;
		try
		{
			// The value is parsed once here, so each later matches call costs only one equals
			// check.
			this.expectedValue = (ImageInterlace)HandlerRegistry.getValueHandler(ImageInterlace.class)
					.parse(value.format());
			parsed = true;
		}
		finally
		{
			if (!parsed)
			{
				this.expectedValue = ImageInterlace.DEFAULT;
			}
		}
	}

	@Override
	public boolean matches(ImageContext context)
	{
		return this.expectedValue.equals(context.getInterlace());
	}
}
