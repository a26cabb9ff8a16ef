/*
 * Describes a DCTDecode filter with no decode parameters: decodeStream wraps the given stream in a
 * FilterStream, and writeFilterEntries writes only the /Filter name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters3;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.filter.FilterStream;

/**
 * DCTDecode filter
 */
public class DctFilter extends Filter {
    @Override
    public Stream decodeStream(Stream stream) {
        return new FilterStream(stream);
    }

    @Override
    public void writeFilterEntries(PdfWriter writer) {
        writer.writeNameEntry("/Filter", "/DCTDecode");
    }
}
