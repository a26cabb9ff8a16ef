/*
 * Extends color parsing with two term types: type 12 yields the fixed factory constant, and type
 * 35 is a name looked up in the dictionary each subclass supplies through getResolver. Every other
 * type goes to the inherited parse.
 */
package com.belvovio.editor.internal.c.a.s.internal.gradient;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;

public abstract class ValueParser extends ColorParser {
	public abstract StringDictionary2<Token> getResolver();

	@Override
	public Token parse(CssTerm term, StyleResolver resolver) {
		switch (term.getType()) {
		case 12:
			return CssValues.Constants.factory;

		case 35:
			// Look the value up by its name
			Token value = getResolver().get(term.getStringValue());
			if (value == null)
				throw unresolvedReferenceError(term.getStringValue());
			return value;

		default:
			return super.parse(term, resolver);
		}
	}
}
