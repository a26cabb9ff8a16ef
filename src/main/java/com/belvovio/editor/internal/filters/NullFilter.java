package com.belvovio.editor.internal.filters;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Filter whose decode touches neither stream and returns null, so callers must handle a null
 * result and unchanged output.
 */
public class NullFilter implements Filter {

    @Override
    public final FilterResult decode(SeekableStream compressed, SeekableStream decompressed, PdfDictionary params, int index) {
        return null;
    }
}
