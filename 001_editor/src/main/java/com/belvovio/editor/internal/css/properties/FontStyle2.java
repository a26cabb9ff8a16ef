/*
 * Describes the font-style property: three keywords, a normal default, and a resolve step that
 * turns 'initial' into that default.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;

public class FontStyle2 extends InitialAwareParser {
	private static KeywordMap<CssValue> keywords;

	@Override
	public boolean isComplex() {
		return true;
	}

	@Override
	public String getName() {
		return "font-style";
	}

	@Override
	public PropertyId getType() {
		return PropertyId.FONT_STYLE;
	}

	@Override
	public CssValue getDefault() {
		return CssConstants.Keywords.NORMAL;
	}

	@Override
	public KeywordMap<CssValue> getDictionary() {
		return keywords;
	}

	@Override
	public CssValue resolve(CssTerm term, StyleResolver resolver) {
		// The base class resolves first. Only the INITIAL constant is replaced, compared by
		// reference, so every other result passes through unchanged.
		CssValue value = super.resolve(term, resolver);
		if (value == CssConstants.Keywords.INITIAL) {
			value = getDefault();
		}

		return value;
	}

	static {
		// FontShorthand tests this map before any other for an identifier. So 'normal', 'italic'
		// or 'oblique' goes to font-style as long as the style list is still empty.
		keywords = new KeywordMap();
		keywords.add("normal", CssConstants.Keywords.NORMAL);
		keywords.add("italic", CssConstants.Keywords.italicStyle);
		keywords.add("oblique", CssConstants.Keywords.obliqueStyle);
	}
}
