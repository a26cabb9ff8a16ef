/*
 * Term with the fixed type code 35 holding an identifier, read through getStringValue and
 * toString; getIdentifier is not overridden and still throws.
 */
package com.belvovio.editor.internal.css.lexicalunits;

public class IdentifierLexicalUnit extends LexicalUnit {
    private String value;

    public IdentifierLexicalUnit(CssTerm nextTerm, String identifier) {
        super((short) 35, nextTerm);
        value = identifier;
    }

    @Override
    public String getStringValue() {
        return value;
    }

    @Override
    public String toString() {
        return getStringValue();
    }
}
