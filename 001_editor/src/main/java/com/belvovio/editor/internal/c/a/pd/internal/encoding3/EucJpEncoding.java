/*
 * Implements code page 51932 directly on TextEncoding, turning whole char or byte ranges into
 * fresh arrays. Each one-shot call creates a new EucJpEncoder or EucJpDecoder and passes flush
 * true, so no state carries between calls and a trailing lead byte is still emitted. The
 * array-returning overloads validate their arguments and allocate the worst-case size from the two
 * max methods. They then convert into that buffer and copy out only the part that was written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public class EucJpEncoding extends TextEncoding {
    public EucJpEncoding() {
        super(51932);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException2("charCount");
        }
        // Two bytes per char plus two spare bytes, so 4 chars give a 10-byte buffer.
        return (charCount * 2) + 2;
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException2("byteCount");
        }
        // A fresh decoder writes at most one char per byte: a pair gives one char, and a trailing
        // lead gives the one flush char. So byteCount plus one is enough.
        return byteCount + 1;
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public int getByteCount(char[] buf, int bufferIndex, int bufferLength) {
        if (buf == null) {
            throw new ArgumentNullException2("chars");
        }
        if (bufferIndex < 0 || bufferIndex > buf.length) {
            throw new ArgumentOutOfRangeException2("index");
        }
        if (bufferLength < 0 || bufferLength > buf.length - bufferIndex) {
            throw new ArgumentOutOfRangeException2("count");
        }
        // A new encoder per call means the count starts from default state, and the flush includes
        // any closing output.
        Encoder2 encoder = createEncoder();
        return encoder.countBytes(buf, bufferIndex, bufferLength, true);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public byte[] getBytes(char[] buf) {
        if (buf == null) {
            throw new ArgumentNullException2("chars");
        }
        return getBytes(buf, 0, buf.length);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public byte[] getBytes(char[] buf, int bufferIndex, int bufferLength) {
        if (buf == null) {
            throw new ArgumentNullException2("chars");
        }
        if (bufferIndex < 0 || bufferIndex > buf.length) {
            throw new ArgumentOutOfRangeException2("charIndex");
        }
        if (bufferLength < 0 || bufferLength > buf.length - bufferIndex) {
            throw new ArgumentOutOfRangeException2("charCount");
        }
        int maxBytes = getMaxByteCount(bufferLength);
        byte[] result = new byte[maxBytes];
        // Trimming: if 3 chars encode to 5 bytes, 8 bytes are allocated and only the first 5 are
        // copied out.
        int bytesWritten = getBytes(buf, bufferIndex, bufferLength, result, 0);
        byte[] order = new byte[bytesWritten];
        System.arraycopy(result, 0, order, 0, bytesWritten);
        return order;
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public int getBytes(char[] buf, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        // This overload makes no checks of its own; the arguments go straight to a new encoder,
        // which is flushed at the end.
        Encoder2 encoder = createEncoder();
        return encoder.encodeChars(buf, charIndex, charCount, bytes, byteIndex, true);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public int getCharCount(byte[] bytes, int byteIndex, int byteCount) {
        if (bytes == null) {
            throw new ArgumentNullException2("bytes");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException2("index");
        }
        if (byteCount < 0 || byteIndex + byteCount > bytes.length) {
            throw new ArgumentOutOfRangeException2("count");
        }
        Decoder2 decoder = createDecoder();
        // Flush true makes a lone trailing lead count as one char.
        return decoder.countChars(bytes, byteIndex, byteCount, true);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public char[] getChars(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException2("bytes");
        }
        return getChars(bytes, 0, bytes.length);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public char[] getChars(byte[] buf, int bufferIndex, int bufferLength) {
        if (buf == null) {
            throw new ArgumentNullException2("bytes");
        }
        // Unlike getCharCount, an index equal to the array length is rejected here. An empty array
        // given to getChars(byte[]) therefore throws instead of returning no chars.
        if (bufferIndex < 0 || buf.length <= bufferIndex) {
            throw new ArgumentOutOfRangeException2("byteIndex");
        }
        if (bufferLength < 0 || buf.length < bufferIndex + bufferLength) {
            throw new ArgumentOutOfRangeException2("byteCount");
        }
        int maxChars = getMaxCharCount(bufferLength);
        char[] result = new char[maxChars];
        int charsWritten = getChars(buf, bufferIndex, bufferLength, result, 0);
        char[] order = new char[charsWritten];
        System.arraycopy(result, 0, order, 0, charsWritten);
        return order;
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        Decoder2 decoder = createDecoder();
        // The checks for this overload are those in EucJpDecoder.decodeBytesFlush, which also
        // emits 12539 for a dangling lead and resets the decoder.
        return decoder.decodeBytesFlush(bytes, byteIndex, byteCount, chars, charIndex, true);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public Encoder2 createEncoder() {
        return new EucJpEncoder();
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding
    public Decoder2 createDecoder() {
        return new EucJpDecoder();
    }
}
