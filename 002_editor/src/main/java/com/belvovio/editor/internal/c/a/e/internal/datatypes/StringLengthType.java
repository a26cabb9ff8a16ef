/*
 * A length-restricted type built with the value 64 and reporting type code 24.
 */
package com.belvovio.editor.internal.c.a.e.internal.datatypes;

public class StringLengthType extends LengthRestrictedType {
    public StringLengthType() {
        super(64);
    }

    @Override
    public int typeCode() {
        return 24;
    }
}
