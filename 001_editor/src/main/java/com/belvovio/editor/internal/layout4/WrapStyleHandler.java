/*
 * Styles an element as monospace, and also as preformatted white-space when its wrap attribute is
 * "off", compared case-insensitively.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class WrapStyleHandler extends BlockStyle2
{
	@Override
	protected final void applyElementStyle(StyleFlags descriptor, NamedStyleList styles)
	{
		styles.addOrReplace(new NamedPart("font-family", new CssFontFamilyValue(CssValue.MONOSPACE)));
		if (StringFormatter.equalsWithComparison(descriptor.getAttributeValue("wrap", ""), "off", StringComparison2.ORDINAL_IGNORE_CASE))
		{
			styles.addOrReplace(new NamedPart("white-space", CssValue.PRE));
		}
	}
}
