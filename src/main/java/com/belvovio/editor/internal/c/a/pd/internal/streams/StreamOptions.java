package com.belvovio.editor.internal.c.a.pd.internal.streams;

/**
 * The options the document's streams are read and written with (PdfDocument.getOptions). No
 * caller reads a member yet.
 */
public interface StreamOptions {
}
