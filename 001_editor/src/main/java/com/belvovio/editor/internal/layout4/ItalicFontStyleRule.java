/*
 * Adds or replaces the font-style entry in the style list with the italic value.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Italic font style rule.
 */
final class ItalicFontStyleRule extends BlockStyle2
{
	@Override
	protected final void applyElementStyle(StyleFlags cs, NamedStyleList iss)
	{
		iss.addOrReplace(new NamedPart("font-style", CssValue.ITALIC));
	} 
}
