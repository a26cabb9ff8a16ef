/*
 * Term of type 13 holding an int. getFloatValue widens it, so callers reading floats also work,
 * and toString formats it through Int32. CssValueParser reads type 13 through getIntValue.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.dotnet.System2.Int32;

public class IntegerTerm extends LexicalUnit {

    private int value;

    public IntegerTerm(CssTerm separator, int value) {
        super((short) 13, separator);
        this.value = value;
    }

    @Override
    public int getIntValue() {
        return value;
    }

    @Override
    public float getFloatValue() {
        return value;
    }

    @Override
    public String toString() {
        return Int32.toStringValue(this.getIntValue());
    }
}
