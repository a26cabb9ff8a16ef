package com.belvovio.editor.internal.filters;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * A filter whose decoding does nothing.
 */
public class NullFilterD implements Filter {
    /**
     * Does nothing; neither stream is touched.
     *
     * @param input        input data
     * @param output       output data
     * @param params        The parameters to the decoder
     * @param filterIndex  The index in the filter list if this decoder is in a chain.
     * @return always <code>null</code>
     */
    @Override
    public final FilterResult decode(SeekableStream input, SeekableStream output, PdfDictionary params, int filterIndex) {
        // This yields null, never a FilterResult, so callers reading parameters from the result
        // must first check for null.
        return null;
    }
}
