/*
 * Term with a type chosen by the caller. getStringValue returns its name, falling back to
 * LexicalUnit's value when the name is null.
 */
package com.belvovio.editor.internal.css.lexicalunits;

public class NamedTerm extends LexicalUnit {

    private String identifier;

    public NamedTerm(short type, String name, CssTerm separator) {
        super(type, separator);
        this.identifier = name;
    }

    @Override
    public String getStringValue() {
        return identifier != null ? identifier : super.getStringValue();
    }
}
