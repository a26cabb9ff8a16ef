package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

/**
 * Base of the facets that describe a schema value type by its type code and its fixed length.
 */
public abstract class FacetBase {
    public abstract int getTypeCode();

    public abstract int getLength();
}
