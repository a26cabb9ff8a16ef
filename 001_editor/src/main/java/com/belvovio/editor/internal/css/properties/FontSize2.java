/*
 * Resolves the font-size property. It supplies the size keyword dictionary that FontShorthand also
 * reads, maps 'initial' to the 'medium' default and rejects negative lengths. It also replaces the
 * value that withDefault returns in one flagged case.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.IntLengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;

public class FontSize2 extends LengthOrKeywordParser {
	/**
	 * Shared by all instances and filled once by the static block; getDictionary returns this same
	 * map.
	 */
	private static KeywordMap<CssValue> keywords;

	@Override
	public boolean isComplex() {
		return true;
	}

	@Override
	public String getName() {
		return "font-size";
	}

	@Override
	public PropertyId getType() {
		return PropertyId.FONT_SIZE;
	}

	@Override
	public CssValue getDefault() {
		return CssConstants.Keywords.MEDIUM;
	}

	@Override
	public KeywordMap<CssValue> getDictionary() {
		return keywords;
	}

	@Override
	public CssValue withDefault(CssComponent source, StyleResolver resolver, String key, PropertySet specified, CssValue value, int pseudoBit) {
		CssValue result = super.withDefault(source, resolver, key, specified, value, pseudoBit);
		if (specified.isBit4(pseudoBit)) {
			CssProperty property = (CssProperty) result;
			if (property.getKind() == 2 || property.getKind() == 3) {
				result = CssConstants.Keywords.ONE_THREE;
			}
		}

		return result;
	}

	@Override
	public CssValue resolve(CssTerm term, StyleResolver resolver) {
		// The base parser resolves first; 'initial' is turned into the medium default here rather
		// than passed on.
		CssValue value = super.resolve(term, resolver);
		if (value == CssConstants.Keywords.INITIAL) {
			return getDefault();
		} else {
			// negative lengths are not allowed for a font size
			BaseValue length = TypeHelper.castOrNull(value, BaseValue.class);
			// Only plain and integer lengths are checked, each read as a float in its own unit. A
			// length of -1 throws an invalid-value error carrying its formatted text, while 0
			// passes because the test is strictly below zero.
			if (length != null && (TypeHelper.isInstanceOf(length, IntLengthValue.class) || TypeHelper.isInstanceOf(length, LengthValue.class)) && length.getFloat(length.getKind()) < 0.0F) {
				throw CssErrors.invalidPropertyValue(length.format());
			} else {
				return value;
			}
		}
	}

	static {
		// Ten keywords: eight absolute sizes plus the relative 'larger' and 'smaller'.
		keywords = new KeywordMap();
		keywords.add("xx-small", CssConstants.Keywords.XX_SMALL);
		keywords.add("x-small", CssConstants.Keywords.X_SMALL);
		keywords.add("small", CssConstants.Keywords.SMALL);
		keywords.add("medium", CssConstants.Keywords.MEDIUM);
		keywords.add("large", CssConstants.Keywords.LARGE);
		keywords.add("x-large", CssConstants.Keywords.X_LARGE);
		keywords.add("xx-large", CssConstants.Keywords.XX_LARGE);
		keywords.add("xxx-large", CssConstants.Keywords.XXX_LARGE);
		keywords.add("larger", CssConstants.Keywords.LARGER);
		keywords.add("smaller", CssConstants.Keywords.SMALLER);
	}
}
