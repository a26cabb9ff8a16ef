/*
 * Writes a link action that opens a URI, as an /A dictionary with /S /URI. The address is written
 * through writeNameStringOrHex.
 */
package com.belvovio.editor.internal.pdf.destinations;

import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStreamWriter;

public class UriAction extends Action {
    private final String uri;

    public UriAction(String uri) {
        this.uri = uri;
    }

    @Override
    public void write(PdfStreamWriter writer) {
        writer.writeString("/A");
        writer.beginDictionary();
        writer.writeNameValue("/Type", "/Action");
        writer.writeNameValue("/S", "/URI");
        writer.writeNameStringOrHex("/URI", uri, true);
        writer.endDictionary();
    }
}
