/*
 * Wraps one document reference as a Value; the final field is set by the package-private
 * constructor, so only classes in this package can create holders.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics3;

import com.belvovio.editor.internal.c.a.pd.IDocument;

/**
 * Keeps the reference to the document.
 */
public class DocumentHolder implements Value, Cloneable {
    private final IDocument document;

    public IDocument getDocument() {
        return document;
    }

    DocumentHolder(IDocument document) {
        this.document = document;
    }
}
