/*
 * Sets type code 6 on construction, extending ByteTypeBase directly rather than the abstract
 * layer.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public class TypeCodeSixInfo extends ByteTypeBase {
    public TypeCodeSixInfo() {
        this.setTypeCode(6);
    }
}
