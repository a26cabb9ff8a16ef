package com.belvovio.editor.internal.c.a.pd.internal.filters5;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A stream filter of a PDF stream, as FilteredStream uses it.
 */
public interface StreamFilter {

    /**
     * The filter's FilterType value.
     */
    int getFilterType();

    /**
     * Decodes the whole source into the destination.
     */
    void decode(Stream source, Stream destination, int index, Object... parameters);

    /**
     * Returns a stream that decodes the source as it is read; only when supportsStreaming.
     */
    Stream createStream(Stream source, int index, Object... parameters);

    boolean supportsStreaming();
}
