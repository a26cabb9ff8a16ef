/*
 * Term holding a float whose type code is chosen by the caller, as createNumeric and createFloat
 * do. It overrides only getFloatValue, so the other typed accessors still throw.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

public class FloatLexicalUnit extends LexicalUnit {
    private float value;

    public FloatLexicalUnit(short code, float value, CssTerm nextTerm) {
        super(code, nextTerm);
        this.value = value;
    }

    @Override
    public float getFloatValue() {
        return value;
    }

    @Override
    public String toString() {
        return SingleUtils.toInvariantString(getFloatValue());
    }
}
