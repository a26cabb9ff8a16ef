/*
 * Applies a queue of filters to a stream's bytes in dequeue order, with each result feeding the
 * next filter, and empties the queue as it goes. With an empty queue, the input array itself is
 * returned.
 */
package com.belvovio.editor.internal.c.a.pd.groupprocessor.filters;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.CircularQueue;

public class StreamDecoder {
    private static final Object decodeLock = new Object();
    private static final KeywordTable filterNames = new KeywordTable("/FlateDecode");

    public static byte[] decode(byte[] stream, CircularQueue<PdfFilter> filters) {
        byte[] rdecode = stream;
        while (filters.size() != 0) {
            PdfFilter f = filters.dequeue();
            // Only FlateDecode is decoded; any other filter is consumed without changing the data
            switch (filterNames.indexOf(f.getFilter())) {
                case 0:
                    // The lock is static, so across all threads at most one decompression runs at
                    // a time.
                    synchronized (decodeLock) {
                        rdecode = FlateDecompressor.decompress(rdecode);
                    }
                    break;
            }
        }
        return rdecode;
    }
}
