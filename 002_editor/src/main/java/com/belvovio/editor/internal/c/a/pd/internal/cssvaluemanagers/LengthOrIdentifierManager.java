/*
 * Values of a keyword-or-length property are built here: identifier units go to the subclass's
 * keyword table, and every other unit type is handed on to LengthManager.createValue unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/**
 * Accepts either a length (LengthManager) or a keyword of getIdentifiers().
 */
public abstract class LengthOrIdentifierManager extends LengthManager {
    /**
     * Table of the keywords this property accepts besides lengths; an identifier is looked up by
     * its string value as the lexer produced it.
     */
    public abstract IdentifierMap<CSSValue> getIdentifiers();

    @Override
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        switch (lexicalUnit.getLexicalUnitType()) {
            case 35: // identifier: a miss throws, it is not parsed as a length
                CSSValue value = getIdentifiers().get(lexicalUnit.getStringValue());
                if (value == null) {
                    throw createInvalidIdentifierException(lexicalUnit.getStringValue());
                }
                return value;
            default:
                // Every non-identifier unit goes to the superclass, so which units other than
                // keywords are accepted is decided there.
                return super.createValue(lexicalUnit, engine);
        }
    }
}
