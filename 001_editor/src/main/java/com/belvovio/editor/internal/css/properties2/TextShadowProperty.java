/*
 * Parses text-shadow into a ShapeCollection by walking the term chain and handling each term by
 * its position. The first two terms go to the inherited number parse. The third goes to that
 * parse, or to the parser at the resolver's index 72 when it has type 35, and the fourth always
 * goes to that parser; a fifth term is an error. A first term of type 35 must be none, which ends
 * parsing with a collection holding only the none constant, the same shape as the default.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.NumberParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextShadowProperty extends NumberParser {

	@Override
	public String getName() {
		return "text-shadow";
	}

	@Override
	public int getIndex() {
		return 258;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public Token getDefaultValue() {
		return new ShapeCollection(CssValues.Constants.noneKeyword);
	}

    @Override
    public Token parse(CssTerm term, StyleResolver resolver) {
        ShapeCollection shadows = new ShapeCollection();
        CssTerm tmp = term;

        // n counts the terms already handled and picks the rule for the term now in tmp.
        int n = 0;
        while (tmp != null) {
            if (n == 0) {
                if (35 == tmp.getType()) {
                    // none ends parsing at once, so terms after it are never looked at; any other
                    // type-35 text in first place is reported as an error.
                    if (StringHelper.matchesAt("none", tmp.getStringValue(), (short) 3)) {
                        shadows.addItem(CssValues.Constants.noneKeyword);
                        return shadows;
                    } else {
                        throw createError(term.getStringValue());
                    }
                } else {
                	shadows.addItem(super.parse(tmp, resolver));
                }
            } else if (n == 1) {
            	shadows.addItem(super.parse(tmp, resolver));
            } else if (n == 2) {
                // For example, two numeric terms followed by a type-35 term send the third to the
                // index-72 parser, while a numeric third term is parsed as a number and leaves
                // room for a fourth.
                if (35 == tmp.getType()) {
                    //Color
                	shadows.addItem(resolver.getElementByIndex(72).parse(tmp, resolver));
                } else {
                	shadows.addItem(super.parse(tmp, resolver));
                }
            } else if (n == 3) {
            	shadows.addItem(resolver.getElementByIndex(72).parse(tmp, resolver));
            } else {
                // Shadows with five or more terms fail here, reporting the first term's type.
                throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
            }
            // Advancing and then incrementing keeps n equal to the position of the term now in
            // tmp.
            tmp = tmp.getOperand();
            n++;

        }
        return shadows;
    }

}
