/*
 * Text element of kind 2 that overrides the inherited type code to report 19.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public class TypeFacet
        extends TextElementBase {
    @Override
    public int getTypeCode() {
        return 19;
    }

    public TypeFacet() {
        super(2);
    }
}
