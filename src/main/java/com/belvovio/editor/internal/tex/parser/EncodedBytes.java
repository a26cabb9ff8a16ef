package com.belvovio.editor.internal.tex.parser;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Represents the EncodedBytes class.
 */
public class EncodedBytes {

    private final TextEncoding charset;
    private byte[] data;

    /**
     * Initializes a new instance of the EncodedBytes class.
     *
     * @param data The data.
     */
    public EncodedBytes(byte[] data) {
        // Falls back to TextEncoding.getDefault() when no charset is given.
        this(data, TextEncoding.getDefault());
    }

    /**
     * Initializes a new instance of the EncodedBytes class.
     *
     * @param data The data.
     * @param charset The charset.
     */
    public EncodedBytes(byte[] data, TextEncoding charset) {
        // The array is kept as given, not copied, so later changes by the caller show through
        // getData.
        this.data = data;
        this.charset = charset;
    }

    /**
     * Gets the encoded data.
     *
     * @return The data.
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Gets the encoding.
     *
     * @return The encoding.
     */
    public TextEncoding getCharset() {
        return charset;
    }
}
