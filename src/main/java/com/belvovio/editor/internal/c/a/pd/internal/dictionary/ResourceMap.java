package com.belvovio.editor.internal.c.a.pd.internal.dictionary;

/**
 * The document's resource map (PdfDocument.getResources). No caller reads a member yet.
 */
public interface ResourceMap {
}
