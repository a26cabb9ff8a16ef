package com.belvovio.editor.internal.c.a.pd.internal.filters5;

/**
 * A filter that can also encode: returns the encoded bytes of the data.
 */
public interface EncodableFilter {

    /**
     * Encodes data; args are optional encoding parameters (a PdfDictionary).
     */
    byte[] encode(byte[] data, Object... args);
}
