/*
 * Reads two unsigned 32-bit values: start from bytes 0–3 and end from bytes 4–7 of the buffer.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;

class IndexEntry {

    public long start, end;

    public IndexEntry(byte[] buff) {
        start = BitConverter.toUInt32(buff, 0);
        end = BitConverter.toUInt32(buff, 4);
    }

}
