package com.belvovio.editor.internal.dxf.model;

/**
 * Holds one mutable TransformedDocument reference, null until setReference is called; ItemHolder
 * inherits it.
 */
public class ReferenceHolder {
    private TransformedDocument reference;

    public final TransformedDocument getReference() {
        return this.reference;
    }

    public final void setReference(TransformedDocument value) {
        this.reference = value;
    }
}
