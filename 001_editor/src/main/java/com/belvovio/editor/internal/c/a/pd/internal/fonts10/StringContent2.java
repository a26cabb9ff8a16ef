/*
 * Writes a preformatted string as the whole body of an indirect object, between the writer's begin
 * and end object calls. The string is written unchanged, so the caller must supply valid PDF
 * syntax.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts10;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;

public class StringContent2 extends Annotation2 {
    private String content;

    public StringContent2(DocumentContext context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    public void writeTo(PdfWriter writer) {
        writer.beginObject(this);
        writer.write(content);
        writer.endObject();
    }
}
