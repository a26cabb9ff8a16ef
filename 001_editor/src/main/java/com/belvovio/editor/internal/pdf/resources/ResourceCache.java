/*
 * Cache contract for decoded PDF resources keyed by the unresolved PdfNull entry;
 * PdfResources.resolveFont calls getFont before building a handler and putFont after building one.
 */
package com.belvovio.editor.internal.pdf.resources;

import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorSpace2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.imaging.internal.formats.FileFormatHandler;

public interface ResourceCache
{
    ColorSpace2 getXObject(PdfNull pdfRef);

    FileFormatHandler getFont(PdfNull pdfRef);

    void putXObject(PdfNull pdfRef, ColorSpace2 xObject);

    void putFont(PdfNull pdfRef, FileFormatHandler font);
}
