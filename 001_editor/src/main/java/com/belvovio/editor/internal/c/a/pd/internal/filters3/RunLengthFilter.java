/*
 * Describes a RunLengthDecode filter with no decode parameters: decodeStream wraps the given
 * stream in an RleEncodeStream, and writeFilterEntries writes only the /Filter name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters3;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.filter.RleEncodeStream;

/**
 * RunLengthDecode filter
 */
public class RunLengthFilter extends Filter {
    @Override
    public Stream decodeStream(Stream stream) {
        return new RleEncodeStream(stream);
    }

    @Override
    public void writeFilterEntries(PdfWriter writer) {
        writer.writeNameEntry("/Filter", "/RunLengthDecode");
    }
}
