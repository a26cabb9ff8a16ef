package com.belvovio.editor.internal.c.a.pd.internal.core;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;

/**
 * The data of a PDF stream: the encoded original, its filter and its stream dictionary.
 */
public interface FilterStreamSource {

    /**
     * The data decoded as it is read when the filter streams, else the decoded copy.
     */
    Stream getRawStream();

    Stream getDecodedStream();

    PdfDictionary getParameters();

    /**
     * The length of the encoded data.
     */
    long getLength();

    Stream getOriginalStream();

    /**
     * Sets new encoded data with its filter; the dictionary's Length and Filter follow them.
     */
    void init(StreamFilter decoder, PdfDictionary parameter, Stream data);

    void dispose();
}
