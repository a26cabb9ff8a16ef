/*
 * Time-valued properties inherit this createValue; the number is stored with a unit type code and
 * is not converted, so 1.5s stays 1.5 with the seconds type rather than becoming 1500 with the
 * milliseconds type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/**
 * Turns a time (ms, s) into a value of the matching unit type; other units throw.
 */
public abstract class TimeManager extends BaseValueManager {
    @Override
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        switch (lexicalUnit.getLexicalUnitType()) {
            case 31: // ms
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 14);
            case 32: // s
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 15);
            default:
                // Everything else, including unitless numbers and identifiers, throws.
                throw createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
        }
    }
}
