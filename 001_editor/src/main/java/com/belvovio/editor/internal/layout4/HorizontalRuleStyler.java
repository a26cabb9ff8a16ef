/*
 * Converts a rule element's HTML attributes into CSS declarations. A default look is written
 * first: a block with 1-unit inset borders on every side, the default rule colour and auto side
 * margins. The align, color or noshade, and size attributes then overwrite parts of it through
 * addOrReplace, where the last write for a name wins. The base class's applyWidth runs last.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class HorizontalRuleStyler extends BlockStyle2
{
	private static final KeywordTable ALIGN_VALUES = new KeywordTable("center", "left", "right");

	@Override
	protected final void applyElementStyle(StyleFlags element, NamedStyleList styles)
	{
		// The same colour object serves as the text colour and, for noshade without a usable color
		// attribute, as the border and background colour.
		ColorValue3 color = new ColorValue3(ColorValue2.DEFAULT_RULE_COLOR);
		styles.addOrReplace(new NamedPart("display", CssValue.BLOCK));
		styles.addOrReplace(new NamedPart("color", color));
		LengthValue borderWidth = new LengthValue(1.0, 6);
		styles.addOrReplace(new NamedPart("border-top-width", borderWidth));
		styles.addOrReplace(new NamedPart("border-right-width", borderWidth));
		styles.addOrReplace(new NamedPart("border-bottom-width", borderWidth));
		styles.addOrReplace(new NamedPart("border-left-width", borderWidth));
		styles.addOrReplace(new NamedPart("border-top-style", CssValue.INSET));
		styles.addOrReplace(new NamedPart("border-right-style", CssValue.INSET));
		styles.addOrReplace(new NamedPart("border-bottom-style", CssValue.INSET));
		styles.addOrReplace(new NamedPart("border-left-style", CssValue.INSET));
		styles.addOrReplace(new NamedPart("margin-right", CssValue.AUTO));
		styles.addOrReplace(new NamedPart("margin-left", CssValue.AUTO));
		// The align value is normalized before lookup; center repeats the defaults, left sets
		// margin-left to zero, right sets margin-right to zero, and a missing or unknown value
		// keeps both margins auto.
		switch (HorizontalRuleStyler.ALIGN_VALUES.indexOf(StringFormatter.normalize(element.getAttributeValue("align", ""))))
		{
			case 0:
				styles.addOrReplace(new NamedPart("margin-left", CssValue.AUTO));
				styles.addOrReplace(new NamedPart("margin-right", CssValue.AUTO));
				break;
			case 1:
				styles.addOrReplace(new NamedPart("margin-left", CssValue.ZERO_LENGTH));
				styles.addOrReplace(new NamedPart("margin-right", CssValue.AUTO));
				break;
			case 2:
				styles.addOrReplace(new NamedPart("margin-left", CssValue.AUTO));
				styles.addOrReplace(new NamedPart("margin-right", CssValue.ZERO_LENGTH));
				break;
		}
		if (element.findAttribute("color") != null || element.findAttribute("noshade") != null)
		{
			styles.addOrReplace(new NamedPart("border-top-style", CssValue.SOLID));
			styles.addOrReplace(new NamedPart("border-right-style", CssValue.SOLID));
			styles.addOrReplace(new NamedPart("border-bottom-style", CssValue.SOLID));
			styles.addOrReplace(new NamedPart("border-left-style", CssValue.SOLID));
			CssValue colorValue;
			// Borders become solid whenever either attribute is present; a color that fails to
			// parse falls back to the default colour only if noshade is also set, otherwise no
			// border or background colour is added.
			if ((colorValue = CssValue.parseColor(element.findAttribute("color"))) != null)
			{
				styles.addOrReplace(new NamedPart("border-top-color", colorValue));
				styles.addOrReplace(new NamedPart("border-right-color", colorValue));
				styles.addOrReplace(new NamedPart("border-bottom-color", colorValue));
				styles.addOrReplace(new NamedPart("border-left-color", colorValue));
				styles.addOrReplace(new NamedPart("background-color", colorValue));
			}
			else if (element.findAttribute("noshade") != null)
			{
				styles.addOrReplace(new NamedPart("border-top-color", color));
				styles.addOrReplace(new NamedPart("border-right-color", color));
				styles.addOrReplace(new NamedPart("border-bottom-color", color));
				styles.addOrReplace(new NamedPart("border-left-color", color));
				styles.addOrReplace(new NamedPart("background-color", color));
			}
		}
		String sizeValue;
		// Without a size attribute the height is zero, so the rule's thickness comes from its
		// borders alone.
		if ((sizeValue = element.findAttribute("size")) == null)
		{
			styles.addOrReplace(new NamedPart("height", new LengthValue(0.0, 6)));
		}
		else
		{
			int size;
			// Sizes up to 1 collapse the bottom border and height to zero; larger sizes subtract
			// the two 1-unit borders, so size 5 gives height 3 and 1 + 3 + 1 = 5 in total.
			if ((size = CssMapper.toInteger(sizeValue)) <= 1)
			{
				styles.addOrReplace(new NamedPart("border-bottom-width", new LengthValue(0.0, 6)));
				styles.addOrReplace(new NamedPart("height", new LengthValue(0.0, 6)));
			}
			else
			{
				styles.addOrReplace(new NamedPart("height", new LengthValue(size - 2, 6)));
			}
		}
		this.applyWidth(element, styles);
	}
}
