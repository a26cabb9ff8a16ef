/*
 * Passes a stream through undecoded: decode copies every byte from the compressed stream into the
 * output and returns a result built on the same dictionary.
 */
package com.belvovio.editor.internal.filters;

import com.belvovio.editor.internal.c.a.s.internal.blob.StreamUtils;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.io2.SeekableStream;

public class CopyFilter implements Filter {

    @Override
    public final FilterResult decode(SeekableStream compressed, SeekableStream decompressed, PdfDictionary dict, int filterIndex) {
        StreamUtils.copyStream(compressed, decompressed);
        return new FilterResult(dict);
    }

}
