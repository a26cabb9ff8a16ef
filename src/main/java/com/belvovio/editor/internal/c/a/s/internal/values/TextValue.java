/*
 * Wraps one string as a value whose textual form is that string unchanged; setValue replaces it,
 * and a null passes straight through to toValueString.
 */
package com.belvovio.editor.internal.c.a.s.internal.values;

import com.belvovio.editor.internal.c.a.s.internal.naming.ValueBase;

public class TextValue extends ValueBase {
    private String value;


    public TextValue(String value) {
        this.setValue(value);
    }


    public final String getValue() {
        return this.value;
    }


    public final void setValue(String value) {
        this.value = value;
    }


    @Override
    public String toValueString() {
        return this.getValue();
    }
}
