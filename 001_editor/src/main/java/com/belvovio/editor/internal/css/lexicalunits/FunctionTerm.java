/*
 * Term of type 41 for a function: getIdentifier returns the function name, getSecondOperand
 * returns its argument term, and the separator goes to LexicalUnit.
 */
package com.belvovio.editor.internal.css.lexicalunits;

public class FunctionTerm extends LexicalUnit {

    private String name;
    private CssTerm argument;

    public FunctionTerm(CssTerm separator, String name, CssTerm argument) {
        super((short) 41, separator);
        this.name = name;
        this.argument = argument;
    }

    @Override
    public String getIdentifier() {
        return name;
    }

    @Override
    public CssTerm getSecondOperand() {
        return argument;
    }
}
