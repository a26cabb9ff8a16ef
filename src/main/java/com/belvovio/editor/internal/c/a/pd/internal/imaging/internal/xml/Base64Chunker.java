/*
 * Base64-encodes a byte range once at construction and hands out the text in chunks of up to 76
 * characters, keeping the read position between calls. isAtEnd turns true once every character has
 * been returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class Base64Chunker {
    private final String encoded;

    private int position;

    private static final int lineLength = 76;

    public Base64Chunker(byte[] data, int offset, int length) {
        encoded = NumberConverter2.toBase64(data, offset, length);
    }

    public String nextChunk() {
        // The last chunk takes what is left: a 136-character encoding yields 76 characters, then
        // 60.
        int count = ExtendedMath.min(lineLength, encoded.length() - position);
        String result = StringUtils.substring(encoded, position, count);
        position += count;

        return result;
    }

    public boolean isAtEnd() {
        return position >= encoded.length();
    }

    /**
     * The separator goes only between chunks. At least one chunk is appended even when the
     * encoding is empty.
     */
    public static String joinChunks(byte[] data, String separator) {
        Base64Chunker chunker = new Base64Chunker(data, 0, data.length);
        TextBuilder2 builder = new TextBuilder2();
        while (true) {
            builder.append(chunker.nextChunk());

            if (chunker.isAtEnd()) {
                break;
            }

            builder.append(separator);
        }
        return builder.toString();
    }
}
