/*
 * Compresses and decompresses whole byte arrays in memory through DeflateStream. inflate wraps the
 * input in a ByteArrayOutput and reads decompressed bytes out of a DeflateStream built over it.
 * deflate does the reverse: it reads the raw input in 1024-byte chunks and writes them into a
 * DeflateStream built over the output buffer. Both return the collected output as a new array.
 */
package com.belvovio.editor.internal.bytestreams.util;

import com.belvovio.editor.internal.core.platform.system.extensions.base.io.ByteArrayOutput;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;

/**
 * @ingroup com.belvovio.editor.internal.core.platform.system.bytestreams.util
 */
public class DeflateCodec {

    /**
     * Decompress byte array
     * @param data compressed data
     * @return decompressed data
     */
    public static byte[] inflate(byte[] data) throws Exception {
        try(ByteArrayOutput baoi = new ByteArrayOutput(data)) {
            try(ByteArrayOutput baoo = new ByteArrayOutput()) {
                try(DeflateStream decompressor = new DeflateStream(baoi, 1, 6, 1951, false)) {
                    int nLen;
                    byte[] readBuffer = new byte[1024];
                    // Loops until read returns 0 or less, copying each chunk of up to 1024 bytes
                    // into the output.
                    while ((nLen = decompressor.read(readBuffer, 0, readBuffer.length)) > 0) {
                        baoo.write(readBuffer, 0, nLen);
                    }
                }
                baoo.flush();
                return baoo.toByteArray();
            }
        }
    }

    /**
     * Compress byte array
     * @param data uncompressed data
     * @return compressed data
     */
    public static byte[] deflate(byte[] data) throws Exception {
        try(ByteArrayOutput baoi = new ByteArrayOutput(data)) {
            try(ByteArrayOutput baoo = new ByteArrayOutput()) {
                try(DeflateStream compressor = new DeflateStream(baoo, 0, 6, 1951, false)) {
                    int nLen;
                    byte[] readBuffer = new byte[1024];
                    while ((nLen = baoi.read(readBuffer, 0, readBuffer.length)) > 0) {
                        compressor.write(readBuffer, 0, nLen);
                    }
                }
                // Runs after the inner try has closed the compressor, so any bytes it writes on
                // close are in the result.
                baoo.flush();
                return baoo.toByteArray();
            }
        }
    }
}
