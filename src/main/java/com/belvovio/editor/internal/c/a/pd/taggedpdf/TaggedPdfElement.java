package com.belvovio.editor.internal.c.a.pd.taggedpdf;

/**
 * Represents a marked content element.
 */
public class TaggedPdfElement {
}
