package com.belvovio.editor.internal.filters;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * A filter whose decoding does nothing.
 */
public class NullFilterA implements Filter {
    /**
     * Does nothing; neither stream is touched.
     *
     * @param input        input data
     * @param output       output data
     * @param parms        The parameters to the decoder
     * @param filterIndex  The index in the filter list if this decoder is in a chain.
     * @return always <code>null</code>
     */
    @Override
    public final FilterResult decode(SeekableStream input, SeekableStream output, PdfDictionary parms, int filterIndex) {
        // This returns null instead of a FilterResult, unlike LzwFilter, so any caller reading the
        // result has to allow for null.
        return null;
    }
}
