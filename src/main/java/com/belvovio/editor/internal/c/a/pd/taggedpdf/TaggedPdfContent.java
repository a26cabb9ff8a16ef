package com.belvovio.editor.internal.c.a.pd.taggedpdf;

/**
 * Represents marked content from the PDF document.
 */
public class TaggedPdfContent {
}
