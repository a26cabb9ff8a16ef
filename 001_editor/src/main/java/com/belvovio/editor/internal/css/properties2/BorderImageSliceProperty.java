/*
 * Parses border-image-slice as a space-separated run of terms into one ShapeCollection, each term
 * read by the inherited PrimaryValueParser logic. The default is a one-item collection holding
 * length100Unit2.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Border-image-slice
 * Specifies inward offsets from the top, right, bottom and left edges of the
 * image, dividing it into nine regions: four corners, four edges and a
 * middle.
 */
public class BorderImageSliceProperty extends PrimaryValueParser {
	/**
	 * Shared by every instance and filled once by the static block below; "fill" is its only
	 * entry.
	 */
	private final static StringDictionary2<Token> keywords = new StringDictionary2<Token>();
	static {
		keywords.put("fill", CssValues.Constants.fillKeyword);
	}

	@Override
	public String getName() {
		return "border-image-slice";
	}

	@Override
	public int getIndex() {
		return 44;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public Token getDefaultValue() {
		return new ShapeCollection(CssValues.Constants.length100Unit2);
	}

	@Override
	public StringDictionary2<Token> getKeywords() {
		return keywords;
	}

	@Override
	public Token parseValue(CssTerm term, StyleResolver resolver) {
		// A new collection is built on each call and filled in source order.
		ShapeCollection values = new ShapeCollection();

		// Walks the chain through getOperand until it ends, so a null first term yields an empty
		// collection. Two terms such as "30 fill" give two items, 30 first.
		while (term != null) {
			values.addItem(super.parseValue(term, resolver));
			term = term.getOperand();
		}

		return values;
	}
}
