/*
 * Parses the clip property: a term of type 38 becomes a RectValue of four edges, a term of type 35
 * must spell auto, and a term of type 12 yields the shared factory constant; any other term type
 * is rejected. For a rect, the inner terms are walked through getOperand in top, right, bottom,
 * left order. parseLength turns each edge into either the auto constant or a value from the
 * inherited number parse.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.NumberParser;
import com.belvovio.editor.internal.css.internal.types.RectValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ClipProperty extends NumberParser {

	@Override
	public String getName() {
		return "clip";
	}

	@Override
	public int getIndex() {
		return 71;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public Token getDefaultValue() {
		return CssValues.Constants.autoKeyword;
	}
	
	@Override
	public Token parse(CssTerm term, StyleResolver resolver) {
		switch (term.getType()) {
        	case 38:

	            // The rect's inner terms hang off the second operand; a rect with no inner terms
	            // fails at once with the "rect" error.
	            CssTerm tmp = term.getSecondOperand();
	            if (tmp != null) {
	                PropertyValue top = parseLength(tmp, resolver);
	                tmp = tmp.getOperand();
	                // Each edge must be followed by a term of type 0 before the next edge, so the
	                // chain must read edge, separator, edge, separator, edge, separator, edge.
	                if (tmp != null && tmp.getType() == 0) {
	                    tmp = tmp.getOperand();
	                    if (tmp != null) {
	                        PropertyValue right = parseLength(tmp, resolver);
	                        tmp = tmp.getOperand();
	                        if (tmp != null && tmp.getType() == 0) {
	                            tmp = tmp.getOperand();
	                            if (tmp != null) {
	                            	PropertyValue bottom = parseLength(tmp, resolver);
	                                tmp = tmp.getOperand();
	                                if (tmp != null && tmp.getType() == 0) {
	                                    tmp = tmp.getOperand();
	                                    if (tmp != null) {
	                                    	PropertyValue left = parseLength(tmp, resolver);
	                                        // The left edge must end the chain: a trailing term
	                                        // after it, like a chain that stops after three edges,
	                                        // falls through to the error below.
	                                        if (tmp.getOperand() == null) {
	                                            return new RectValue(top, right, bottom, left);
	                                        }
	                                    }
	                                }
	                            }
	                        }
	                    }
	                }
	            } else {
	                throw unexpectedValueError("rect");
	            }

	            // Reached by any rect whose chain breaks the seven-term pattern, such as a missing
	            // separator, a missing edge or an extra term.
	            throw unexpectedValueError("rect");
	        case 12:
	            return CssValues.Constants.factory;
	        case 35:
	            if (StringHelper.matchesAt(term.getStringValue(), CssValues.Constants.autoKeyword.getText(), (short) 3)) {
	                return CssValues.Constants.autoKeyword;
	            } else {
	                throw createError(term.getStringValue());
	            }
	        default:
	            throw createError(term);

        }
	}

	/**
	 * Edge parser: a type-35 term is accepted only when it matches auto and then returns the
	 * shared auto constant, otherwise its text is reported in the error; any other term goes to
	 * the inherited number parse and is cast to PropertyValue.
	 */
	private PropertyValue parseLength(CssTerm tmp, StyleResolver resolver) {
        if (tmp.getType() == 35) {
            if (StringHelper.matchesAt(tmp.getStringValue(), CssValues.Constants.autoKeyword.getText(), (short) 3)) {
                return CssValues.Constants.autoKeyword;
            } else {
                throw createError(tmp.getStringValue());
            }
        } else {
            return (PropertyValue) super.parse(tmp, resolver);
        }
    }
	
}
