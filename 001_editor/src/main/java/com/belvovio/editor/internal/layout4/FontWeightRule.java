/*
 * Adds or replaces a bold font-weight declaration in the style list, whatever the flags are.
 */
package com.belvovio.editor.internal.layout4;

final class FontWeightRule extends BlockStyle2
{
	@Override
	protected final void applyElementStyle(StyleFlags flags, NamedPartList styles)
	{
		styles.addOrReplace(new NamedPart("font-weight", CssValue.BOLD));
	}
}
