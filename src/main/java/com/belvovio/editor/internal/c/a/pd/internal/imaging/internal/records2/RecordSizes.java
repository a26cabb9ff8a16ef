package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

/**
 * Byte sizes of WMF records: the header holds the record size in 16-bit words, header included.
 */
public final class RecordSizes {
    private RecordSizes() {
    }

    /**
     * The whole record in bytes (words x 2), counted from the record start (the reader's saved
     * offset). A record of 10 words is 20 bytes.
     */
    public static long sizeOf(RecordHeader2 header) {
        return header.getSize() * 2;
    }
}
