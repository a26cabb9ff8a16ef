/*
 * Reads exact byte counts from a seekable stream and decodes them as text in the encoding fixed at
 * construction. readString goes through readBytes, so both share the same length check and error.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmlutils;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;

public class EncodedStreamReader {
    private final TextEncodings encoding;

    public EncodedStreamReader(TextEncodings textEncodings) {
        if (textEncodings == null) {
            throw new ArgumentNullException("encoding");
        }
        this.encoding = textEncodings;
    }

    public final byte[] readBytes(SeekableStream seekableStream, int count) {
        if (seekableStream == null) {
            throw new ArgumentNullException("input");
        }
        // A single read call must return exactly count bytes; a short read throws XmpException2
        // with no retry, and a negative count fails at array creation.
        byte[] bytes = new byte[count];
        if (seekableStream.read(bytes, 0, count) != bytes.length) {
            throw new XmpException2("Invalid bytes count.");
        }
        return bytes;
    }

    public final String readString(SeekableStream seekableStream, int count) {
        if (seekableStream == null) {
            throw new ArgumentNullException("input");
        }
        byte[] bytes = readBytes(seekableStream, count);
        // Decodes the whole buffer; the character count depends on the encoding, e.g. 4 bytes give
        // 4 chars in a single-byte encoding but 2 in UTF-16.
        return this.encoding.getString(bytes, 0, bytes.length);
    }
}
