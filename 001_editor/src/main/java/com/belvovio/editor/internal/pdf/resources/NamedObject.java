/*
 * Reads the NAME entry of a wrapped PDF dictionary as text, decoding the string's bytes with the
 * shared TextEncodings instance.
 */
package com.belvovio.editor.internal.pdf.resources;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfString;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class NamedObject
{
    private final PdfDictionary dictionary;

    public final String getName()
    {
        PdfNull value = dictionary.get(CosName.NAME);
        if (TypeHelper.isInstance2(value, PdfString.class))
        {
            PdfString pdfString = TypeHelper.asType(value, PdfString.class);
            TextEncodings encodings = TextEncodings.getInstance();
            return encodings.decode(pdfString.getBytes());
        }

        // A missing NAME entry, or any value that isInstance2 does not report as a PdfString,
        // yields null rather than an empty string.
        return null;
    }

    public NamedObject(PdfDictionary dictionary)
    {
        this.dictionary = dictionary;
    }
}
