/*
 * Writes an inline /A dictionary of subtype /URI, passing the stored uri to writeStringEntry as
 * the /URI value. The uri is fixed at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.actions2;

import com.belvovio.editor.internal.pdf.writer.ContentWriter;

public class UriAction extends PdfAction2 {
    private final String uri;

    public UriAction(String uri) {
        this.uri = uri;
    }

    @Override
    public void write(ContentWriter stream) {
        stream.writeText("/A");
        stream.beginDictionary();
        stream.writeEntry("/Type", "/Action");
        stream.writeEntry("/S", "/URI");
        stream.writeStringEntry("/URI", uri, true);
        stream.endDictionary();
    }
}
