/*
 * Term of type 36 holding text, which both getStringValue and toString return, so toString yields
 * null when the text is null.
 */
package com.belvovio.editor.internal.css.lexicalunits;

public class StringTerm extends LexicalUnit {

    private String text;

    public StringTerm(CssTerm separator, String text) {
        super((short) 36, separator);
        this.text = text;
    }

    @Override
    public String getStringValue() {
        return text;
    }

    @Override
    public String toString() {
        return getStringValue();
    }
}
