package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

/**
 * Base of the schema type descriptors identified by a fixed type code, set by each subclass at construction.
 */
public abstract class ByteTypeBase {
    private int typeCode;

    public int getTypeCode() {
        return this.typeCode;
    }

    public void setTypeCode(int value) {
        this.typeCode = value;
    }
}
