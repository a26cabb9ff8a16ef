/*
 * Resolves font-variant-alternates. Plain keywords go through the shared keyword parser. Function
 * terms named 'stylistic' or 'styleset' become a function value holding their first argument as
 * literal text.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.FunctionValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.TextValue;

public class FontVariantAlternates extends InitialAwareParser {
	private static final KeywordMap<CssValue> keywords = new KeywordMap();
	/**
	 * The function names resolve handles itself; any other function name falls through to the base
	 * parser.
	 */
	private static final KeywordTable featurePair;

	@Override
	public boolean isComplex() {
		return true;
	}

	@Override
	public String getName() {
		return "font-variant-alternates";
	}

	@Override
	public PropertyId getType() {
		return PropertyId.FONT_VARIANT_ALTERNATES;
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
		// Only terms of type 41 are checked for a function name here; every other term goes
		// straight to the base parser.
		if (term.getTermType() == 41) {
			// function name without its trailing character
			String rawName = StringHelper.toLowerCase(term.getFunctionName());
			String name = StringHelper.substring(rawName, 0, rawName.length() - 1);
			// The lowercased, trimmed name must match a featurePair entry exactly. For example,
			// 'stylistic' plus one trailing character becomes 'stylistic' and is handled here,
			// while 'swash' with its trailing character goes to the base parser.
			if (featurePair.indexOf(name) != -1) {
				CssTerm argument = term.getFirstArgument();
				if (argument == null) {
					throw fromIdentifier(name);
				}

				// Only the first argument's text is kept, as a literal; further arguments are not
				// read.
				return new FunctionValue(name, TextValue.ofLiteral(argument.getText()));
			}
		}

		return super.resolve(term, resolver);
	}

	static {
		keywords.add("normal", CssConstants.Keywords.NORMAL);
		keywords.add("stylistic", CssConstants.Keywords.STYLISTIC);
		keywords.add("historical-forms", CssConstants.Keywords.HISTORICAL_FORMS);
		keywords.add("styleset", CssConstants.Keywords.STYLESET);
		keywords.add("character-variant", CssConstants.Keywords.CHARACTER_VARIANT);
		keywords.add("swash", CssConstants.Keywords.SWASH);
		keywords.add("ornaments", CssConstants.Keywords.ORNAMENTS);
		keywords.add("annotation", CssConstants.Keywords.ANNOTATION);
		featurePair = new KeywordTable("stylistic", "styleset");
	}
}
