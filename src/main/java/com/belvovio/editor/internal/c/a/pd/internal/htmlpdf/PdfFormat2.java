/*
 * Plain enumeration of output formats, 0 for Pdf15 and 1 and 2 for PdfA1a and PdfA1b, registered
 * by name with EnumBase; unlike the flag types, values are not combined.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlpdf;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PdfFormat2 extends EnumBase {
    public final static int pdf15 = 0;

    public final static int pdfA1a = 1;

    public final static int pdfA1b = 2;
    
    static {
        EnumBase.register(new EnumRegistration(PdfFormat2.class, Integer.class) {
            {
                addValue("Pdf15", pdf15);
                addValue("PdfA1a", pdfA1a);
                addValue("PdfA1b", pdfA1b);
            }
        });
    }
    
    private PdfFormat2() {
    }
}
