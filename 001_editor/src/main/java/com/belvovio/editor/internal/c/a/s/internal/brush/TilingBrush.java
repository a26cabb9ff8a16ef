/*
 * Pattern brush that exposes the pattern dictionary's Resources entry as a PdfResources object.
 */
package com.belvovio.editor.internal.c.a.s.internal.brush;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.pdf.resources.PdfResources;

public class TilingBrush extends Brush2
{
    public TilingBrush(PdfDictionary pattern)
    {
        super(pattern);
    }

    public final PdfResources getTilingPattern()
    {
        PdfNull dict = ((PdfDictionary) getPdfObject()).resolve(CosName.RESOURCES);

        // A missing or non-dictionary Resources entry yields null. Otherwise a new PdfResources
        // wrapper is built on each call, with no caching.
        if (TypeHelper.isInstance(dict, PdfDictionary.class))
        {
            return new PdfResources((PdfDictionary) dict);
        }
        else
        {
            return null;
        }
    }
}
