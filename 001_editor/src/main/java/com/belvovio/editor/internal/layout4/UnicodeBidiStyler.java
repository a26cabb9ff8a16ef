/*
 * Sets unicode-bidi to the bidi-override value on the target, replacing any existing entry,
 * whatever the flags are.
 */
package com.belvovio.editor.internal.layout4;

final class UnicodeBidiStyler extends BlockStyle2
{
	@Override
	protected final void applyElementStyle(StyleFlags flags, NamedStyleList target)
	{
		CssValue value = CssValue.BIDI_OVERRIDE;
		target.addOrReplace(new NamedPart("unicode-bidi", value));
	}
}
