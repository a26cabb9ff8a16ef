/*
 * Type code info whose constructor sets the type code to 3.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public class NormalizedStringType extends AbstractTypeCodeInfo {
    public NormalizedStringType() {
        super();
        this.setTypeCode(3);
    }
}
