package com.belvovio.editor.internal.c.a.pd.internal.objects;

/**
 * The owner a PDF object is created in (a document, or a container such as an array). Its
 * members (getDocument, getXrefTable, getObjectTable, ...) come with the next step of the model.
 */
public interface DocumentContext {
}
