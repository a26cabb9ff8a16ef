/*
 * Term of type 42 that stores a float and a unit string and returns the float from getFloatValue.
 */
package com.belvovio.editor.internal.css.lexicalunits;

public class FloatTerm extends LexicalUnit {

    private float value;
    private String unit;

    public FloatTerm(CssTerm separator, float value, String unit) {
        super((short) 42, separator);
        this.value = value;
        this.unit = unit;
    }

    @Override
    public float getFloatValue() {
        return value;
    }
}
