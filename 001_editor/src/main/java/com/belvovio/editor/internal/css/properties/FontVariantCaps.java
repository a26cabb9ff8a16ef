/*
 * Describes the font-variant-caps property: seven keywords and a normal default, read through the
 * shared keyword parser.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;

public class FontVariantCaps extends InitialAwareParser {
	/**
	 * FontShorthand reads this map through the resolver. An identifier found here goes to the
	 * font-variant list rather than to weight, stretch, size or family, unless it first matched
	 * font-style.
	 */
	private static KeywordMap<CssValue> keywords;

	@Override
	public boolean isComplex() {
		return true;
	}

	@Override
	public String getName() {
		return "font-variant-caps";
	}

	@Override
	public PropertyId getType() {
		return PropertyId.FONT_VARIANT_CAPS;
	}

	@Override
	public CssValue getDefault() {
		return CssConstants.Keywords.NORMAL;
	}

	@Override
	public KeywordMap<CssValue> getDictionary() {
		return keywords;
	}

	static {
		// Filled once when the class loads; 'normal' appears both as the default and as an entry.
		keywords = new KeywordMap();
		keywords.add("normal", CssConstants.Keywords.NORMAL);
		keywords.add("small-caps", CssConstants.Keywords.smallCapsVariant);
		keywords.add("all-small-caps", CssConstants.Keywords.allSmallCapsVariant);
		keywords.add("petite-caps", CssConstants.Keywords.petiteCapsVariant);
		keywords.add("all-petite-caps", CssConstants.Keywords.allPetiteCapsVariant);
		keywords.add("unicase", CssConstants.Keywords.unicaseVariant);
		keywords.add("titling-caps", CssConstants.Keywords.titlingCapsVariant);
	}
}
