package com.belvovio.editor.internal.io.streams;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.TextReader2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.imaging.internal.encoding.Decoder2;

/**
 * A text reader over a Stream2 (System.IO.StreamReader): bytes are read into byteBuffer in bulk and
 * decoded into charBuffer. A byte order mark at the start picks UTF-8, UTF-16 or UTF-32 and is
 * skipped; otherwise the given encoding (UTF-8 by default) is used. Bytes of a character that are
 * cut at the end of a block wait for the next block. Disposing closes the stream.
 */
public class LineReader extends TextReader2 {
    private static final int DEFAULT_BUFFER_SIZE = 4096;

    private Stream2 baseStream;
    private TextEncoding encoding;
    private Decoder2 decoder;
    private final byte[] byteBuffer = new byte[DEFAULT_BUFFER_SIZE];
    private int byteLen;
    private char[] charBuffer = new char[DEFAULT_BUFFER_SIZE];
    private int charPos;
    private int charLen;
    private boolean checkPreamble = true;
    private boolean endOfStream;

    public LineReader(Stream2 stream) {
        this(stream, TextEncoding.getUtf8());
    }

    public LineReader(Stream2 stream, TextEncoding encoding) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (encoding == null) {
            throw new ArgumentNullException("encoding");
        }
        this.baseStream = stream;
        this.encoding = encoding;
        this.decoder = encoding.getDecoder();
    }

    public LineReader(String path) {
        this(path, TextEncoding.getUtf8());
    }

    /**
     * Opens the file for reading (FileMode.Open, FileAccess.Read, FileShare.Read).
     */
    public LineReader(String path, TextEncoding encoding) {
        this(new FileStream2(path, 3, 1, 1), encoding);
    }

    public boolean isEndOfStream() {
        return charPos == charLen && !fillBuffer();
    }

    public boolean atEnd() {
        return isEndOfStream();
    }

    @Override
    public int peek() {
        if (charPos == charLen && !fillBuffer()) {
            return -1;
        }
        return charBuffer[charPos];
    }

    @Override
    public int read() {
        if (charPos == charLen && !fillBuffer()) {
            return -1;
        }
        return charBuffer[charPos++];
    }

    @Override
    public int read(char[] buffer, int index, int count) {
        int num = 0;
        while (num < count) {
            if (charPos == charLen && !fillBuffer()) {
                break;
            }
            int n = Math.min(charLen - charPos, count - num);
            System.arraycopy(charBuffer, charPos, buffer, index + num, n);
            charPos += n;
            num += n;
        }
        return num;
    }

    @Override
    public String readToEnd() {
        StringBuilder sb = new StringBuilder();
        while (charPos < charLen || fillBuffer()) {
            sb.append(charBuffer, charPos, charLen - charPos);
            charPos = charLen;
        }
        return sb.toString();
    }

    @Override
    protected void dispose(boolean disposing) {
        if (disposing && baseStream != null) {
            baseStream.close();
        }
        baseStream = null;
        charPos = charLen = 0;
        super.dispose(disposing);
    }

    /**
     * Decodes the next block; false at the end of the stream (or once disposed).
     */
    private boolean fillBuffer() {
        charPos = charLen = 0;
        while (charLen == 0) {
            if (baseStream == null || endOfStream && byteLen == 0) {
                return false;
            }
            if (!endOfStream) {
                int n = baseStream.read(byteBuffer, byteLen, byteBuffer.length - byteLen);
                if (n <= 0) {
                    endOfStream = true;
                } else {
                    byteLen += n;
                }
            }
            int start = checkPreamble ? detectEncoding() : 0;
            if (checkPreamble) {
                continue;
            }
            int usable = endOfStream ? byteLen : completeLength(start, byteLen);
            int count = usable - start;
            if (count > 0) {
                int max = encoding.getMaxCharCount(count);
                if (charBuffer.length < max) {
                    charBuffer = new char[max];
                }
                charLen = decoder.getChars(byteBuffer, start, count, charBuffer, 0);
            }
            System.arraycopy(byteBuffer, usable, byteBuffer, 0, byteLen - usable);
            byteLen -= usable;
        }
        return true;
    }

    /**
     * Looks for a byte order mark once enough bytes are there (or the stream ended), switches the
     * encoding to it and drops it from byteBuffer. Returns 0.
     */
    private int detectEncoding() {
        if (byteLen < 4 && !endOfStream) {
            return 0;
        }
        checkPreamble = false;
        byte[] b = byteBuffer;
        int skip = 0;
        if (byteLen >= 4 && b[0] == (byte) 0xFF && b[1] == (byte) 0xFE && b[2] == 0 && b[3] == 0) {
            encoding = TextEncoding.getUtf32Le();
            skip = 4;
        } else if (byteLen >= 2 && b[0] == (byte) 0xFF && b[1] == (byte) 0xFE) {
            encoding = TextEncoding.getUnicode();
            skip = 2;
        } else if (byteLen >= 2 && b[0] == (byte) 0xFE && b[1] == (byte) 0xFF) {
            encoding = TextEncoding.getBigEndianUnicode();
            skip = 2;
        } else if (byteLen >= 3 && b[0] == (byte) 0xEF && b[1] == (byte) 0xBB && b[2] == (byte) 0xBF) {
            encoding = TextEncoding.getUtf8();
            skip = 3;
        }
        if (skip > 0) {
            decoder = encoding.getDecoder();
            System.arraycopy(b, skip, b, 0, byteLen - skip);
            byteLen -= skip;
        }
        return 0;
    }

    /**
     * The length of the bytes from start that hold whole characters, for the encodings whose
     * characters span several bytes.
     */
    private int completeLength(int start, int end) {
        switch (encoding.getCodePage()) {
            case 65001: {
                // back up over a lead byte whose continuation bytes are not all there yet
                for (int i = end - 1, k = 1; i >= start && k <= 4; i--, k++) {
                    int c = byteBuffer[i] & 0xFF;
                    if ((c & 0xC0) == 0x80) {
                        continue;
                    }
                    int need = c >= 0xF0 ? 4 : c >= 0xE0 ? 3 : c >= 0xC0 ? 2 : 1;
                    return need > k ? i : end;
                }
                return end;
            }
            case 1200:
            case 1201:
                return start + ((end - start) & ~1);
            case 12000:
            case 12001:
                return start + ((end - start) & ~3);
            default:
                return end;
        }
    }
}
