package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Record type reader.
 */
public class RecordTypeReader {
    /**
     * Reads the record type: the first 32-bit field of the 8-byte record header (type, then size).
     *
     * @param reader The binary reader.
     * @return The record type.
     */
    public static int readRecordType(BinaryReader2 reader) {
        return reader.readInt32();
    }
}
