/*
 * Decoder contract: read encoded bytes from compressed, write decoded bytes to decompressed, and
 * return a result carrying parameters.
 */
package com.belvovio.editor.internal.filters;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.io2.SeekableStream;

public interface Filter {

    FilterResult decode(SeekableStream compressed, SeekableStream decompressed, PdfDictionary params, int index);

}
