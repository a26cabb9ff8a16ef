/*
 * Concrete subclass of the abstract layer that sets the type code to 11 on construction.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public class TypeCodeElevenInfo extends AbstractTypeCodeInfo {
    public TypeCodeElevenInfo() {
        this.setTypeCode(11);
    }
}
