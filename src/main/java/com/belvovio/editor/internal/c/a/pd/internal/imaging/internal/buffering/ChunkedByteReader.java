/*
 * Reads characters and strings from bytes that a subclass delivers in chunks through fillBuffer.
 * All read methods share one buffer and one offset into it. When the offset passes the end, the
 * next read asks for a new chunk and starts again at offset 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.ArrayConcat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class ChunkedByteReader {

    private byte[] buffer;
    private int offset;

    public final boolean tryPeekChar(char[] value) {
        if (!ensureData()) {
            value[0] = (Character) TypeHelper.createDefault(char.class);
            return false;
        }

        // Masks to an unsigned value, so byte -1 gives char 255.
        value[0] = (char) (buffer[offset] & 0xFF);
        return true;
    }

    public final boolean tryReadString(int size, String[] result) {
        if (!ensureData()) {
            result[0] = (String) TypeHelper.createDefault(String.class);
            return false;
        }

        byte[][] buf = {null};
        // Fetches at most one extra chunk and appends it. For example, with 2 bytes left, size 5
        // and a 10-byte chunk, count is min(5, 12) = 5. The offset is not advanced.
        boolean fill = buffer.length - offset < size && fillBuffer(buf);

        if (fill) {
            buffer = ArrayConcat.concat(buffer, buf[0]);
        }

        int count = ExtendedMath.min(size, buffer.length - offset);
        result[0] = TextEncoding.getDefault().decode(buffer, offset, count);
        return !StringUtils.isNullOrEmpty(result[0]);
    }

    public final boolean tryReadChar(char[] value) {
        if (!tryPeekChar(value)) {
            value[0] = (Character) TypeHelper.createDefault(char.class);
            return false;
        }

        offset++;
        return true;
    }

    /**
     * Supplies the next chunk of bytes in buffer[0]; returns false when no more data is available.
     */
    protected abstract boolean fillBuffer(byte[][] buffer);

    private boolean ensureData() {
        if (!isExhausted()) {
            return true;
        }

        // Passes the current buffer in and keeps whatever comes back, even on failure. The offset
        // is reset only on success.
        byte[][] buf = {buffer};
        boolean fail = !fillBuffer(buf);
        buffer = buf[0];

        if (fail) {
            return false;
        }

        offset = 0;
        return true;
    }

    private boolean isExhausted() {
        return buffer == null || offset >= buffer.length;
    }
}
