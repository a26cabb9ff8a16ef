/*
 * Receives raw bytes, either a whole array or a count of bytes starting at an offset.
 */
package com.belvovio.editor.internal.cmap;

public interface ByteSink<T extends PdfElement> {
    void writeBytes(byte[] data);

    void writeBytesRange(byte[] data, int offset, int count);
}
