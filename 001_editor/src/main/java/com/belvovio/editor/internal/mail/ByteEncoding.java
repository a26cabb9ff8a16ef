/*
 * Text encoding that converts only from bytes to a string: getString maps each byte in range to
 * one character through Base64Codec.toChar. Every other conversion method throws an exception.
 * INSTANCE gives callers one shared object to use.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.globalization.MathHelper;

class ByteEncoding extends TextEncoding {
    public static ByteEncoding INSTANCE = new ByteEncoding();
    
    @Override
    public String getString(byte[] bytes, int index, int count) {
        TextBuilder2 sb = new TextBuilder2();
        // The end index is clamped to the last array element, so a count running past the array is
        // cut short. Example: length 5, index 3 and count 10 give end min(4, 12) = 4, so bytes 3
        // and 4 are converted. A count of 0 or less gives an empty string.
        for (int i = index, end = MathHelper.min((bytes.length - 1), ((index + count) - 1)); i <= end; i++) {
            sb.appendChar(Base64Codec.toChar(Byte.valueOf(bytes[i])));
        }
        
        return sb.toString();
        
    }
    
    /**
     * Converting characters to bytes and counting are not supported; this method and the five
     * after it all throw.
     */
    @Override
    public int getByteCount(char[] chars, int charIndex, int count) {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringDecoder.decode(new byte[]{}));

    }
    
    @Override
    public int getBytes(char[] chars, int charIndex, int count, byte[] bytes, int byteIndex) {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringDecoder.decode(new byte[]{}));

    }
    
    @Override
    public int getCharCount(byte[] bytes, int byteIndex, int count) {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringDecoder.decode(new byte[]{}));

    }
    
    @Override
    public int getChars(byte[] bytes, int byteIndex, int count, char[] chars, int charIndex) {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringDecoder.decode(new byte[]{}));

    }
    
    @Override
    public int getMaxByteCount(int charCount) {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringDecoder.decode(new byte[]{}));

    }
    
    @Override
    public int getMaxCharCount(int byteCount) {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringDecoder.decode(new byte[]{}));

    }

}
