/*
 * Declares what a PDF resource supplies: writing its content and mapping a content stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Visitor of the PDF resources
 */
abstract class ResourceVisitor {
    abstract void writeContent(PdfObjectWriter writer);

    abstract Stream2 mapResource(Stream2 content);
}
