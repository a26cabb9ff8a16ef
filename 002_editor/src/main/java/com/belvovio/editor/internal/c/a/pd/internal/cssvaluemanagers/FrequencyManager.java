/*
 * Frequency-valued properties inherit this createValue; subclasses still supply the name, type,
 * default and inheritance, and computeValue comes unchanged from BaseValueManager, so a frequency
 * keeps the unit it was written in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/**
 * Turns a frequency (Hz, kHz) into a value of the matching unit type; other units throw.
 */
public abstract class FrequencyManager extends BaseValueManager {
    @Override
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        switch (lexicalUnit.getLexicalUnitType()) {
            case 33: // Hz
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 16);
            case 34: // kHz
                return new CssPercentageValue(lexicalUnit.getFloatValue(), 17);
            default:
                // Any other unit type, including a plain number or an identifier, is rejected with
                // an invalid-lexical-unit exception.
                throw createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
        }
    }
}
