/*
 * Pattern brush that reads its shading from the dictionary's Shading entry on the first request
 * and then caches it.
 */
package com.belvovio.editor.internal.c.a.s.internal.brush;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.shading.Shading2;

public class ShadingBrush extends Brush2
{
    private Shading2 shading;

    public ShadingBrush(PdfDictionary pattern)
    {
        super(pattern);
    }

    public final Shading2 getShading()
    {
        // While the entry is absent the field stays null, so each call repeats the lookup. An
        // entry that is not a dictionary fails the cast.
        if (this.shading == null)
        {
            PdfDictionary shadingDict = (PdfDictionary) ((PdfDictionary) getPdfObject()).resolve(CosName.SHADING);
            if (shadingDict != null)
            {
                this.shading = Shading2.readShading(shadingDict);
            }
        }
        return this.shading;
    }
}
