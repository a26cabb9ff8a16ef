package com.belvovio.editor.internal.c.a.pd.taggedpdf;

/**
 * Represents a marked content document element.
 */
public class TaggedPdfDocumentElement extends TaggedPdfElement {
}
