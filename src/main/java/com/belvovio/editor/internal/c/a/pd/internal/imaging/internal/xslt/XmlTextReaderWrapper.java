/*
 * Decodes an XML byte stream into one string on the first peek, read or readToEnd, then serves
 * characters from that string by index. The fields are shared by every read method: text() fills
 * text once, decode sets encoding, and each read moves position forward. readAll drains the
 * stream, and decode chooses the charset from the leading bytes or the declaration. dispose closes
 * and drops the stream, so a reader disposed before its first read sees empty text and its
 * encoding stays null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.TextReader2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text of an XML byte stream. The encoding is told by a byte order mark (UTF-8, UTF-16 little or
 * big endian, the mark is dropped), else by the encoding of the XML declaration, else UTF-8. The
 * stream is read to its end on the first read.
 */
public class XmlTextReaderWrapper extends TextReader2 {

    /**
     * The match is anchored at the start of the head, so a declaration after leading whitespace is
     * not found and UTF-8 applies. Group 1 is the name without quotes, e.g. ISO-8859-1 from
     * encoding='ISO-8859-1'.
     */
    private static final Pattern DECLARED_ENCODING = Pattern.compile("^<\\?xml[^>]*?encoding\\s*=\\s*[\"']([A-Za-z0-9._:-]+)[\"']");

    private Stream2 stream;
    private TextEncoding encoding;
    private String text;
    /**
     * Index into text of the next character to return; it never passes text.length().
     */
    private int position;

    public XmlTextReaderWrapper(Stream2 stream) {
        this.stream = stream;
    }

    /**
     * The encoding the text was decoded with; null until the first read.
     */
    public TextEncoding getEncoding() {
        return this.encoding;
    }

    private String text() {
        // An empty stream takes the final else branch in decode: the head is empty, so UTF-8 is
        // chosen and the text is "".
        if (this.text == null) {
            this.text = this.stream != null ? decode(readAll(this.stream)) : "";
        }
        return this.text;
    }

    private static byte[] readAll(Stream2 stream) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Draining stops at the first read that returns 0 or less.
        while ((n = stream.read(buffer, 0, buffer.length)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private String decode(byte[] bytes) {
        int start = 0;
        if (bytes.length >= 3 && (bytes[0] & 0xff) == 0xef && (bytes[1] & 0xff) == 0xbb && (bytes[2] & 0xff) == 0xbf) {
            this.encoding = TextEncoding.getUtf8();
            start = 3;
        } else if (bytes.length >= 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xfe) {
            this.encoding = TextEncoding.getUtf16Le();
            start = 2;
        } else if (bytes.length >= 2 && (bytes[0] & 0xff) == 0xfe && (bytes[1] & 0xff) == 0xff) {
            this.encoding = TextEncoding.getUtf16Be();
            start = 2;
        } else if (bytes.length >= 2 && bytes[0] == '<' && bytes[1] == 0) {
            this.encoding = TextEncoding.getUtf16Le();
        } else if (bytes.length >= 2 && bytes[0] == 0 && bytes[1] == '<') {
            this.encoding = TextEncoding.getUtf16Be();
        } else {
            // The declaration is read in ASCII, which all the encodings it may name share.
            String head = new String(bytes, 0, Math.min(bytes.length, 256), java.nio.charset.StandardCharsets.ISO_8859_1);
            Matcher declared = DECLARED_ENCODING.matcher(head);
            this.encoding = declared.find() ? TextEncoding.getEncoding(declared.group(1)) : TextEncoding.getUtf8();
        }
        // start skips the mark, e.g. three bytes for the UTF-8 mark, so the returned text never
        // begins with it.
        return this.encoding.getString(bytes, start, bytes.length - start);
    }

    @Override
    public int peek() {
        String s = text();
        return this.position < s.length() ? s.charAt(this.position) : -1;
    }

    @Override
    public int read() {
        String s = text();
        return this.position < s.length() ? s.charAt(this.position++) : -1;
    }

    @Override
    public int read(char[] buffer, int index, int count) {
        String s = text();
        int n = Math.min(count, s.length() - this.position);
        // At the end, or when count is 0, this returns 0 and the position is unchanged.
        if (n <= 0) {
            return 0;
        }
        s.getChars(this.position, this.position + n, buffer, index);
        this.position += n;
        return n;
    }

    @Override
    public String readToEnd() {
        String s = text();
        String rest = s.substring(Math.min(this.position, s.length()));
        this.position = s.length();
        return rest;
    }

    @Override
    protected void dispose(boolean disposing) {
        if (disposing && this.stream != null) {
            this.stream.close();
            this.stream = null;
        }
        super.dispose(disposing);
    }
}
