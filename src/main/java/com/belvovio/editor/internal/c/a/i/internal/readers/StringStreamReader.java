package com.belvovio.editor.internal.c.a.i.internal.readers;

import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Reads fixed-length strings, in the encoding given at construction, and single bytes from a memory
 * stream (the fields of a PNG iTXt chunk).
 */
public class StringStreamReader {
    private final TextEncodings encoding;

    public StringStreamReader(TextEncodings encoding) {
        this.encoding = encoding;
    }

    /**
     * Reads up to length bytes and decodes them; at the end of the stream the string holds only the
     * bytes that were there.
     */
    public String readString(MemoryStream stream, int length) {
        byte[] bytes = new byte[length];
        int count = stream.read(bytes, 0, length);
        return encoding.getString(bytes, 0, Math.max(count, 0));
    }

    /** The next byte; at the end of the stream (-1) it gives (byte) 0xFF. */
    public static byte readByte(MemoryStream stream) {
        return (byte) stream.readByte();
    }
}
