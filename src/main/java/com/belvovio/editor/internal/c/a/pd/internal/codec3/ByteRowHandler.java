package com.belvovio.editor.internal.c.a.pd.internal.codec3;

/**
 * Consumes the provided bytes.
 */
public interface ByteRowHandler {
    /**
     * rowIndex identifies which row the given bytes belong to.
     */
    void process(byte[] row, int rowIndex);
}
