package com.belvovio.editor.internal.dxf.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Wraps one Color2 value, fixed at construction and exposed read-only through getDocument.
 */
public class DocumentRef {
    private final Color2 document;

    public final Color2 getDocument() {
        return this.document;
    }

    public DocumentRef(Color2 document) {
        this.document = document;
    }
}
