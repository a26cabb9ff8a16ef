/*
 * Marks an image resource as JPEG data: the source stream is wrapped in a WriteOnlyStream, and the
 * dictionary gets /Filter /DCTDecode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.io.streams.Stream2;

class DctFilter extends ResourceVisitor {

    @Override
    Stream2 mapResource(Stream2 source) {
        return new WriteOnlyStream(source);
    }

    @Override
    void writeContent(PdfObjectWriter writer) {
        writer.writeNameAndValue("/Filter", "/DCTDecode");
    }
}
