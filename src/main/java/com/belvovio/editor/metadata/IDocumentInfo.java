package com.belvovio.editor.metadata;

import com.belvovio.editor.formats.IDocumentFormat;

/**
 * Common information about a loaded document: its format, number of pages, size and whether it is
 * encrypted.
 */
public interface IDocumentInfo {
    /** Gets the document format. */
    IDocumentFormat getFormat();

    /** Gets the number of pages (slides, worksheets) of the document. */
    int getPageCount();

    /** Gets the size of the document in bytes. */
    long getSize();

    /** Gets a value indicating whether the document is encrypted, i.e. needs an opening password. */
    boolean isEncrypted();
}
