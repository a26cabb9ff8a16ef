/*
 * Base for angle-valued properties. createValue switches on the lexical unit type and wraps the
 * float value unchanged, with a unit type chosen per case. 90deg therefore stays 90 in degree
 * units and is not converted to another unit.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/**
 * Turns an angle (deg, grad, rad) into a value of the matching unit type; other units throw.
 */
public abstract class AngleManager extends BaseValueManager {
    @Override
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        switch (lexicalUnit.getLexicalUnitType()) {
            case 28: // deg
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 11);
            case 29: // grad
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 13);
            case 30: // rad
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 12);
            default:
                // Integers, lengths, identifiers and unitless numbers all throw, with the rejected
                // unit type in the exception.
                throw createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
        }
    }
}
