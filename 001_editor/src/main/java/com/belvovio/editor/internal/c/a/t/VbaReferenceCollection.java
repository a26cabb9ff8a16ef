package com.belvovio.editor.internal.c.a.t;

/**
 * Represents a collection of VbaReference objects.
 */
public class VbaReferenceCollection
        extends ReadOnlyCollectionBase<VbaReference> {
    VbaReferenceCollection() {
    }
}
