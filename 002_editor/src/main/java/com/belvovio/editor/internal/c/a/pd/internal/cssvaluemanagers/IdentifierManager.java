package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/**
 * Manager of a property whose values are keywords only: the identifier is looked up in the
 * manager's table (getIdentifiers) and the shared keyword value registered there is returned.
 */
public abstract class IdentifierManager extends BaseValueManager {
    public abstract IdentifierMap<CSSValue> getIdentifiers();

    @Override
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        switch (lexicalUnit.getLexicalUnitType()) {
            case 35: // identifier
                CSSValue value = getIdentifiers().get(lexicalUnit.getStringValue());
                if (value == null) {
                    throw createInvalidIdentifierException(lexicalUnit.getStringValue());
                }
                return value;
            default:
                throw createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
        }
    }
}
