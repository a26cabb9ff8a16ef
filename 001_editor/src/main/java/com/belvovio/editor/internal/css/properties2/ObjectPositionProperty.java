/*
 * Parses object-position into a ShapeCollection of terms. On resolution it pads a lone term with
 * center and swaps a pair written vertical-first. It then maps each position keyword to
 * length0Unit2, length50Unit2 or length100Unit2, so the first two items become a horizontal then a
 * vertical offset. Non-keyword terms pass through unchanged.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Object-position
 * Specifies the alignment of the selected replaced element inside its
 * content area.
 */
public class ObjectPositionProperty extends PrimaryValueParser {
	/**
	 * Holds the five position words; the identity checks in resolveValue rely on these being the
	 * shared constants.
	 */
	private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
	static {
		keywords.put("left", CssValues.Constants.leftKeyword);
		keywords.put("center", CssValues.Constants.centerKeyword);
		keywords.put("right", CssValues.Constants.rightKeyword);
		keywords.put("top", CssValues.Constants.topKeyword);
		keywords.put("bottom", CssValues.Constants.bottomKeyword);
	}

	@Override
	public String getName() {
		return "object-position";
	}

	@Override
	public int getIndex() {
		return 184;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public Token getDefaultValue() {
		// Built on each call, with length50Unit2 on both axes.
		ShapeCollection _default = new ShapeCollection();
		_default.addItem(CssValues.Constants.length50Unit2);
		_default.addItem(CssValues.Constants.length50Unit2);
		return _default;
	}

	@Override
	public StringDictionary2<Token> getKeywords() {
		return keywords;
	}

	@Override
	public Token parseValue(CssTerm term, StyleResolver resolver) {
		ShapeCollection values = new ShapeCollection();
		// Expects a non-null term, because the first term is parsed before the loop tests
		// anything.
		do {
			values.addItem(super.parseValue(term, resolver));
			term = term.getOperand();
		} while (term != null);

		return values;
	}

	@Override
	public Token resolveValue(ContainerAccess container,
			final StyleResolver resolver, String property,
			StyleDeclarations style, Token inputValue, int documentIndex) {
		// The cast requires inputValue to be a ShapeCollection, as parseValue produces.
		List<Token> values = new List<Token>((ShapeCollection) inputValue);

		// A lone term gets center as its partner. "right" becomes [right, center] and then
		// resolves to [length100Unit2, length50Unit2].
		if (values.size() == 1) {
			values.addItem(CssValues.Constants.centerKeyword);
		}

		if (isPositionKeyword(values.get_Item(0))
				&& isPositionKeyword(values.get_Item(1))) {
			// Keeps the written order when either slot already names its own axis. "left top"
			// stays in place and becomes [length0Unit2, length0Unit2].
			if (values.get_Item(0) == CssValues.Constants.leftKeyword
					|| values.get_Item(0) == CssValues.Constants.rightKeyword
					|| values.get_Item(1) == CssValues.Constants.topKeyword
					|| values.get_Item(1) == CssValues.Constants.bottomKeyword) {
				values.set_Item(0,
						normalizeHorizontal(values.get_Item(0)));
				values.set_Item(1,
						normalizeVertical(values.get_Item(1)));
			} else if (values.get_Item(0) == CssValues.Constants.topKeyword
					|| values.get_Item(0) == CssValues.Constants.bottomKeyword
					|| values.get_Item(1) == CssValues.Constants.leftKeyword
					|| values.get_Item(1) == CssValues.Constants.rightKeyword) {
				// Vertical-first pairs such as "top right" are swapped, taking right →
				// length100Unit2 from the second item and top → length0Unit2 from the first. Both
				// are computed before either slot is written, so neither read sees an overwritten
				// item.
				Token swapH = normalizeHorizontal(values.get_Item(1));
				Token swapV = normalizeVertical(values.get_Item(0));
				values.set_Item(0, swapH);
				values.set_Item(1, swapV);
			} else {
				// Reached when neither slot names a side, as in "center center", which gives
				// length50Unit2 for both.
				values.set_Item(0,
						normalizeHorizontal(values.get_Item(0)));
				values.set_Item(1,
						normalizeVertical(values.get_Item(1)));
			}
		} else {
			// Mixed pairs keep their order, so a keyword must fit its slot: "10px top" gives
			// [10px, length0Unit2], while "top 10px" throws. Items past the second are left as
			// they are.
			values.set_Item(0,
					normalizeHorizontal(values.get_Item(0)));
			values.set_Item(1,
					normalizeVertical(values.get_Item(1)));
		}

		return new ShapeCollection(values);
	}

	/**
	 * Maps left, center and right to the three lengths. Any other position keyword, such as top,
	 * throws an invalid-identifier error, and non-keywords are returned unchanged.
	 */
	private Token normalizeHorizontal(Token value) {
		if (isPositionKeyword(value)) {
			if (value == CssValues.Constants.leftKeyword) {
				return CssValues.Constants.length0Unit2;
			} else if (value == CssValues.Constants.centerKeyword) {
				return CssValues.Constants.length50Unit2;
			} else if (value == CssValues.Constants.rightKeyword) {
				return CssValues.Constants.length100Unit2;
			} else {
				throw CssValueHelper.invalidIdentifierError(value.describe());
			}
		}
		return value;
	}

	/**
	 * Vertical counterpart: top, center and bottom map to the same three lengths, and left or
	 * right throws.
	 */
	private Token normalizeVertical(Token value) {
		if (isPositionKeyword(value)) {
			if (value == CssValues.Constants.topKeyword) {
				return CssValues.Constants.length0Unit2;
			} else if (value == CssValues.Constants.centerKeyword) {
				return CssValues.Constants.length50Unit2;
			} else if (value == CssValues.Constants.bottomKeyword) {
				return CssValues.Constants.length100Unit2;
			} else {
				throw CssValueHelper.invalidIdentifierError(value.describe());
			}
		}
		return value;
	}
}
