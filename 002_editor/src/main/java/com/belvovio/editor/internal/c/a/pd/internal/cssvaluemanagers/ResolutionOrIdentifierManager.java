/*
 * Values of a keyword-or-resolution property are built here from one lexical unit: identifiers are
 * looked up in the subclass's table, and the three resolution units become DimensionValue objects
 * that carry the number unchanged together with a unit type code. computeValue is inherited from
 * BaseValueManager, so no unit conversion happens.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.DimensionValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/**
 * Accepts either a resolution (dpi, dpcm, dppx) or a keyword of getIdentifiers().
 */
public abstract class ResolutionOrIdentifierManager extends BaseValueManager {
    public abstract IdentifierMap<CSSValue> getIdentifiers();

    @Override
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        switch (lexicalUnit.getLexicalUnitType()) {
            case 35: // identifier
                // A keyword missing from the table throws instead of falling through, so an
                // identifier is never taken as a resolution.
                CSSValue value = getIdentifiers().get(lexicalUnit.getStringValue());
                if (value == null) {
                    throw createInvalidIdentifierException(lexicalUnit.getStringValue());
                }
                return value;
            case 44: // dpi
                // The number is kept as written: 300dpi becomes a DimensionValue of 300 tagged
                // with this branch's type code, not a value converted to dppx.
                return new DimensionValue(lexicalUnit.getFloatValue(), 28);
            case 45: // dpcm
                return new DimensionValue(lexicalUnit.getFloatValue(), 29);
            case 46: // dppx
                return new DimensionValue(lexicalUnit.getFloatValue(), 30);
            default:
                // Lengths, percentages, plain numbers and every other unit type are rejected.
                throw createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
        }
    }
}
