/*
 * Describes the font-stretch property for the shared keyword parser: its name, id, normal default
 * and a dictionary of eight width keywords.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;

public class FontStretch2 extends InitialAwareParser {
	/**
	 * Static, so every instance and FontShorthand read the same map, filled once when the class
	 * loads.
	 */
	private static KeywordMap<CssValue> keywords;

	@Override
	public boolean isComplex() {
		return true;
	}

	@Override
	public String getName() {
		return "font-stretch";
	}

	@Override
	public PropertyId getType() {
		return PropertyId.FONT_STRETCH;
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
		// Four condensed and four expanded widths, narrowest first. FontShorthand checks this map
		// after the weight map, so a word in both would go to weight.
		keywords = new KeywordMap();
		keywords.add("ultra-condensed", CssConstants.Keywords.ultraCondensedStretch);
		keywords.add("extra-condensed", CssConstants.Keywords.extraCondensedStretch);
		keywords.add("condensed", CssConstants.Keywords.condensedStretch);
		keywords.add("semi-condensed", CssConstants.Keywords.semiCondensedStretch);
		keywords.add("semi-expanded", CssConstants.Keywords.semiExpandedStretch);
		keywords.add("expanded", CssConstants.Keywords.expandedStretch);
		keywords.add("extra-expanded", CssConstants.Keywords.extraExpandedStretch);
		keywords.add("ultra-expanded", CssConstants.Keywords.ultraExpandedStretch);
	}
}
