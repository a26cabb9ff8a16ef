/*
 * Parses "widows" without calling the inherited parsing. A term of type 12 yields INHERIT, a type
 * 13 term becomes a LengthValue of kind 1, and every other type throws. The default is
 * CssConstants.TWO.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthParser;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

/**
 * Parser for "widows" property
 */
public class WidowsProperty extends LengthParser {

    @Override
    public String getName() {
        return "widows";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.WIDOWS;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.TWO;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {

        // Only the first term is inspected; any terms chained after it are ignored.
        switch (term.getLexicalUnitType()) {
            case 12:
                return CssConstants.INHERIT;

            case 13:
                // The numeric value is wrapped as is with kind 1; no range or integer check is
                // made here, so a value such as 0 or 2.5 is accepted.
                return new LengthValue(term.getNumericValue(), (short) 1);

            default:
                // Any other type, including keywords and lengths that the inherited parser might
                // accept, fails with the term's lexical unit type.
                throw CssErrors.unsupportedLexicalUnit(term.getLexicalUnitType());
        }
    }
}
