/*
 * Style handler that ignores the flags and adds or replaces a "text-decoration" entry set to
 * line-through on the target list.
 */
package com.belvovio.editor.internal.layout4;

final class TextDecorationHandler extends BlockStyle2
{
	@Override
	protected final void applyElementStyle(StyleFlags resultFlags, NamedStyleList target)
	{
		target.addOrReplace(new NamedPart("text-decoration", new SingleCountSelector(CssValue.LINE_THROUGH)));
	}
}
