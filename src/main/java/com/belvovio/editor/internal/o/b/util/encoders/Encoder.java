package com.belvovio.editor.internal.o.b.util.encoders;

import java.io.IOException;
import java.io.OutputStream;

/**
 * base interface for an encoder.
 */
public interface Encoder
{
    /**
     * Encode the given range of the byte array, writing the result to the output stream.
     * 
     * @param data the binary data to be encoded.
     * @param off offset of the first byte to encode.
     * @param length number of bytes to encode.
     * @param out output stream to place the encoded data in
     * @return the number of bytes produced.
     */
    int encode(byte[] data, int off, int length, OutputStream out)
        throws IOException;

    /**
     * decode the encoded string data provided in str, writing the result to the passed in output stream.
     *
     * @param str string containing the data to be decoded
     * @param out output stream to place the decoded data in
     * @return the number of bytes produced.
     */
    int decode(String str, OutputStream out)
        throws IOException;
}
