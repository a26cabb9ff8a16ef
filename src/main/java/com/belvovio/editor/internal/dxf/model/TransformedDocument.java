package com.belvovio.editor.internal.dxf.model;

/**
 * Pairs a ScaledSpace with a DocumentRef, both fixed at construction, so a document reference
 * travels together with its scale, Color2 value and float values.
 */
public class TransformedDocument {
    private final ScaledSpace transform;

    public final ScaledSpace getTransform() {
        return this.transform;
    }

    private final DocumentRef document;

    public final DocumentRef getDocument() {
        return this.document;
    }

    public TransformedDocument(ScaledSpace transform, DocumentRef document) {
        this.transform = transform;
        this.document = document;
    }
}
