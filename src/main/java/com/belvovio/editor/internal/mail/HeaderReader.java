/*
 * Reads two unsigned 32-bit header fields. Offset 0 is cast to int, so values above
 * Integer.MAX_VALUE turn negative, and offset 82 is returned as long.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;

class HeaderReader {
    private byte[] data;

    public HeaderReader(byte[] data) {
        this.data = data;
    }

    public final int readSignature() {
        return (int) BitConverter.toUInt32(this.data, 0);
    }

    public final long readTimestamp() {
        return BitConverter.toUInt32(this.data, 82);
    }
}
