/*
 * Moves count bytes between data, starting at offset, and a store addressed by index.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

public interface ScanLineBuffer {
    void write(byte[] data, int offset, int count, int index);

    void read(byte[] data, int offset, int count, int index);
}
