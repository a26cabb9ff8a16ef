/*
 * Each CSS declaration is stored through addOrReplace, so it replaces any earlier entry with the
 * same name.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class FontTagHandler extends BlockStyle2
{
	// Maps the color, face and size attributes to CSS properties.
	@Override
	protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles)
	{
		CssValue cv = CssValue.parseColor(flags.getAttribute("color"));
		if (cv != null)
		{
			styles.addOrReplace(new NamedPart("color", cv));
		}

		String face = flags.getAttribute("face");
		if ((face != null) && (!StringFormatter.isEqual(StringFormatter.trim(face), "")))
		{
			// Each comma-separated family is trimmed and blank entries are dropped, so "a, ,b"
			// gives the identifiers a and b. A face of only commas passes the check above and
			// still yields an empty font-family.
			String[] families = StringFormatter.split(face, ',');
			CssSource source = new CssSource();
			for (String family : families)
			{
				family = StringFormatter.trim(family);
				if (!StringFormatter.isBlank(family))
				{
					source.add(CssValue.parseIdentifier(family));
				}
			}
			styles.addOrReplace(new NamedPart("font-family", new CssFontFamilyValue(source)));
		}

		if ((cv = CssValue.parseFontSize(flags.getAttribute("size"))) != null)
		{
			styles.addOrReplace(new NamedPart("font-size", cv));
		}
	}
}
