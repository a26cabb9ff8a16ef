package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.types.KeywordValue;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Move-to
 * In addition to providing a means to move an element out of the flow,
 * 'move-to' also provides a means to alter the flow. Other than the
 * distinction between the 'normal' and 'here' values, 'move-to' behaves in the
 * same way as 'display:none'. Applying 'move-to' to an element moves it to
 * another place in the document tree.
 */
public class MoveToProperty extends ExpressionParser {
	private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
	static {
		keywords.put("normal", CssValues.Constants.normalKeyword);
		keywords.put("here", CssValues.Constants.hereKeyword);
	}

	@Override
	public String getName() {
		return "move-to";
	}

	@Override
	public int getIndex() {
		return 177;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public Token getDefaultValue() {
		return CssValues.Constants.normalKeyword;
	}

	@Override
	public StringDictionary2<Token> getKeywords() {
		return keywords;
	}

	@Override
	public Token parseValue(CssTerm term, StyleResolver resolver) {
		// Only a term of type 35 is accepted. Every other type throws unexpectedToken.
		Token value;
		switch (term.getType()) {
		case 35:
			// The lookup uses the normalized string, but the fallback below keeps the raw string.
			value = getKeywords().get(
					StringHelper.normalize(term.getStringValue()));
			// "normal" and "here" return their shared constants.
			if (value != null) {
				return value;
			}
			// Any other name is not an error. It becomes a quoted keyword value, kept exactly as
			// written.
			return KeywordValue.fromQuoted(term.getStringValue());

		default:
			throw unexpectedToken(term.getType());
		}
	}
}
