/*
 * Decodes text from an InputStreamSource one character at a time. The first call that needs
 * characters (peek, read, readLine, readAll or getCurrentEncoding) runs open. open reads up to
 * four bytes, picks the encoding from a byte order mark, pushes the other bytes back and builds an
 * InputStreamReader, which later calls reuse. peek and read share one look-ahead character, which
 * readLine uses to treat CR LF as a single terminator.
 */
package com.belvovio.editor.internal.shapes.runtime.system.io;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

/**
 * A text reader over an InputStreamSource (System.IO.StreamReader of the spreadsheet engine). A
 * byte order mark at the start picks UTF-8, UTF-16 or UTF-32 and is skipped; otherwise the given
 * encoding (UTF-8 by default) is used. close closes the source.
 */
public class LineReader {
    private final InputStreamSource source;
    private Encoding encoding;
    private Reader reader;
    /**
     * -2 means no character is held; -1 is a held end-of-stream result.
     */
    private int peeked = -2;

    public LineReader(InputStreamSource source) {
        this(source, Encoding.getUTF8());
    }

    public LineReader(InputStreamSource source, Encoding encoding) {
        this.source = source;
        this.encoding = encoding != null ? encoding : Encoding.getUTF8();
    }

    /**
     * The encoding in use; after the first read it is the one the byte order mark named.
     */
    public Encoding getCurrentEncoding() throws Exception {
        open();
        return encoding;
    }

    public int peek() throws Exception {
        if (peeked == -2) {
            peeked = open().read();
        }
        return peeked;
    }

    public int read() throws Exception {
        int ch = peek();
        // At the end the -1 stays held, so later reads return -1 without touching the reader
        // again.
        if (ch != -1) {
            peeked = -2;
        }
        return ch;
    }

    /**
     * The next line without its terminator (LF, CR or CRLF), or null at the end.
     */
    public String readLine() throws Exception {
        int ch = read();
        if (ch == -1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        while (ch != -1 && ch != '\n' && ch != '\r') {
            sb.append((char) ch);
            ch = read();
        }
        // The peek lets the LF of a CR LF pair be consumed: for a, CR, LF, b the calls give "a"
        // then "b", while a CR followed by anything else leaves that character for the next call.
        if (ch == '\r' && peek() == '\n') {
            read();
        }
        return sb.toString();
    }

    /**
     * The rest of the text.
     */
    public String readAll() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int ch = read(); ch != -1; ch = read()) {
            sb.append((char) ch);
        }
        return sb.toString();
    }

    public void close() throws Exception {
        if (reader != null) {
            reader.close();
        }
        source.close();
    }

    private Reader open() throws Exception {
        if (reader != null) {
            return reader;
        }
        // A pushback capacity of 4 matches the longest mark checked, so every byte read into head
        // can be unread.
        PushbackInputStream in = new PushbackInputStream(new InputStream() {
            private final byte[] one = new byte[1];

            @Override
            public int read() throws java.io.IOException {
                return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xFF;
            }

            @Override
            public int read(byte[] b, int off, int len) throws java.io.IOException {
                try {
                    int n = source.read(b, off, len);
                    // A source returning 0 or less for a non-empty request is reported as end of
                    // stream (-1). Other exceptions are wrapped because InputStream.read may only
                    // throw IOException.
                    return n <= 0 ? (len == 0 ? 0 : -1) : n;
                } catch (java.io.IOException e) {
                    throw e;
                } catch (Exception e) {
                    throw new java.io.IOException(e);
                }
            }
        }, 4);
        byte[] head = new byte[4];
        int n = 0;
        // Loops because one read may return fewer bytes than asked; a stream shorter than four
        // bytes leaves n below 4.
        for (int r; n < 4 && (r = in.read(head, n, 4 - n)) > 0; ) {
            n += r;
        }
        int skip = 0;
        // The four-byte check must come first, because its first two bytes FF FE are also the
        // two-byte mark tested next.
        if (n >= 4 && head[0] == (byte) 0xFF && head[1] == (byte) 0xFE && head[2] == 0 && head[3] == 0) {
            encoding = Encoding.getEncoding(12000);
            skip = 4;
        } else if (n >= 2 && head[0] == (byte) 0xFF && head[1] == (byte) 0xFE) {
            encoding = Encoding.getUnicode();
            skip = 2;
        } else if (n >= 2 && head[0] == (byte) 0xFE && head[1] == (byte) 0xFF) {
            encoding = Encoding.getBigEndianUnicode();
            skip = 2;
        } else if (n >= 3 && head[0] == (byte) 0xEF && head[1] == (byte) 0xBB && head[2] == (byte) 0xBF) {
            encoding = Encoding.getUTF8();
            skip = 3;
        }
        // The bytes after the mark, or all of them when there is no mark, go back so the reader
        // decodes them.
        if (n > skip) {
            in.unread(head, skip, n - skip);
        }
        reader = new InputStreamReader(in, Encoding.toJava(encoding));
        return reader;
    }
}
