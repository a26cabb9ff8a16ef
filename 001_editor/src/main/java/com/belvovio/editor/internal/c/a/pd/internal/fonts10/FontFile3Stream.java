/*
 * Writes an embedded compact font program as a /FontFile3 stream whose /Subtype name comes from
 * the caller; FontDescriptor passes "/CIDFontType0C" for both CIDFontType0 variants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts10;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;

public class FontFile3Stream extends FontFileStream {
    /**
     * Written as the name value unchanged, so it must carry its leading slash.
     */
    private final String subtype;

    public FontFile3Stream(DocumentContext context, String subtype) {
        super(context);
        this.subtype = subtype;
    }

    @Override
    public void writeExtraEntries(PdfWriter writer) {
        writer.writeNameEntry("/Subtype", subtype);
    }

    @Override
    public String getFontFileKey() {
        return "/FontFile3";
    }
}
