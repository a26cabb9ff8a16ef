/*
 * Facet with fixed type code 39 and a fixed length of 4.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public class StringFacet
        extends FacetBase {
    @Override
    public int getTypeCode() {
        return 39;
    }

    @Override
    public int getLength() {
        return 4;
    }
}
