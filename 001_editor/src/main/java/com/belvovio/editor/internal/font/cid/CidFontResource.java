/*
 * Wraps a font dictionary as a font resource, passing it unchanged to FontResource.
 */
package com.belvovio.editor.internal.font.cid;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;

public class CidFontResource extends FontResource
{
    public CidFontResource(final PdfDictionary font) {
        super(font);
    }
}
