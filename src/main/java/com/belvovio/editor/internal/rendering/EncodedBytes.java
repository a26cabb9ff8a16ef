/*
 * Pairs a byte array with the text encoding it is in, plus an error and a name that can be
 * attached later through setters.
 */
package com.belvovio.editor.internal.rendering;

import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class EncodedBytes {
    private byte[] bytes;
    private TextEncodings encoding;
    private com.belvovio.editor.internal.c.a.s.exceptions.Exception error;
    private String name;

    public EncodedBytes(byte[] bytes) {
        // Without an explicit encoding, the bytes are taken as code page 1252.
        this(bytes, TextEncodings.forCodePage(1252));
        this.bytes = bytes;
    }

    public EncodedBytes(byte[] bytes, TextEncodings encoding) {
        this.bytes = bytes;
        this.encoding = encoding;
    }

    public final byte[] getBytes() {
        return this.bytes;
    }

    public final void setError(com.belvovio.editor.internal.c.a.s.exceptions.Exception error) {
        this.error = error;
    }

    public final TextEncodings getEncoding() {
        return this.encoding;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
