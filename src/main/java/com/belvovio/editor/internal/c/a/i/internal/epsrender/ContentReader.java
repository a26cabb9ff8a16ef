/*
 * Splits PostScript bytes into tokens and also offers line, whole-stream and whitespace reads.
 * Reads, seeks and peeks are passed to the wrapped ByteProducer; string and stream constructors
 * wrap their input first. readToken skips whitespace and % comments, then by the first byte picks
 * a reader for strings and procedures, hex or ASCII85 strings, names, array brackets, dictionary
 * markers or plain tokens. All readers add to one shared TokenBuffer, which readToken clears
 * first, so token reads must not overlap.
 */
package com.belvovio.editor.internal.c.a.i.internal.epsrender;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.postscript.io.AbstractByteSource;
import com.belvovio.editor.internal.postscript.io.ByteProducer;
import com.belvovio.editor.internal.postscript.io.StreamByteSource;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.ext.lib.imaging.internal.epsbuffer.TokenBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * PostScript tokenizer over a byte source; the text of the current token is
 * accumulated in an internal buffer.
 */
public  class ContentReader extends AbstractByteSource {
    private final ByteProducer source;
    /**
     * Shared by all token readers and cleared at the start of each readToken.
     */
    private final TokenBuffer buffer;

    public ContentReader(ByteProducer source){
        buffer = new TokenBuffer(512);
        if (source == null)
            throw new ArgumentNullException("psSource");

        this.source = source;
    }

    public ContentReader(String content) {
        // The text is encoded with the default TextEncoding, so its bytes depend on that encoding.
        this(new MemoryStream(TextEncoding.getDefault().getBytes(content)));
    }

    public ContentReader(Stream stream) {
        this(new StreamByteSource(stream));
    }

    @Override
    public int getPosition() {
        return source.getPosition();
    }

    @Override
    public void setPosition(int offset) {
        source.setPosition(offset);
    }

    @Override
    public int getLength() {
        return source.getLength();
    }

    public final String readToken() {

        TokenBuffer token = buffer;
        token.clear();
        // Whitespace and comments are skipped first; -1 means the input ran out and gives null.
        int head = readNextToken();
        token.append(head);

        switch (head) {
            case -1:
                return null;
            // Strings and procedures are read up to their matching close, with the opening byte
            // already in the buffer.
            case '(':
            case '{':
                return readDelimited();
            case '<': {
                return readAngleToken();
            }
            case '/': {
                // The byte after the slash becomes part of the name without a delimiter check, and
                // the rest is read as a plain token: "/Foo " gives "/Foo".
                head = readByte();
                token.append(head);

                if (head < 0) {
                    throw new ArgumentException("Unexpected end of file");
                }

                return readRegularToken();
            }
            case '[':
            case ']':
                return token.toString();
            case '>': {
                head = readByte();
                token.append(head);

                if (head < 0) {
                    throw new ArgumentException("Unexpected end of file");
                }

                // ">>" is returned as one token; any other byte after '>' starts a plain token.
                return head == '>' ? token.toString() : readRegularToken();
            }
            default:
                return readRegularToken();
        }
    }

    /**
     * Drops CR and LF bytes before the first other byte, then copies bytes until CR, LF or CRLF,
     * which are not stored. A CR not followed by LF moves back one byte, so the next byte is read
     * again. The caller must leave room in the buffer, since no bound is checked.
     */
    public final int readLine(byte[] buffer, int offset) {
        int c, length = 0;

        while ((c = readByte()) != -1) {
            if (c == '\r' || c == '\n') {
                continue;
            }

            buffer[offset + length++] = (byte) c;
            break;
        }

        while ((c = readByte()) != -1) {
            if (c == '\r') {
                int cr = readByte();
                if (cr != '\n') {
                    setPosition(getPosition() - (cr == -1 ? 0 : 1));
                }
                break;
            }

            if (c == '\n') {
                break;
            }

            buffer[offset + length++] = (byte) c;
        }

        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        return source.read(buffer, offset, length);
    }

    @Override
    public int readByte() {
        return source.readByte();
    }

    @Override
    public int peekByte() {
        return source.peekByte();
    }

    @Override
    public boolean tryPeekString(int length, String[] value) {
        return source.tryPeekString(length, value);
    }

    public final String readUntilEnd() {
        int c;
        TextBuilder sb = new TextBuilder();

        while ((c = readByte()) >= 0) {
            // Each byte becomes the char with the same value, so bytes map to characters 0 to 255
            // and no decoding is done.
            char ch = (char) c;
            sb.append(ch);
        }

        return sb.toString();
    }

    /**
     * Skips the same six bytes as readNextToken; the first other byte is pushed back so the next
     * read sees it.
     */
    public final void skipWhitespace() {
        int c;

        while ((c = readByte()) >= 0) {
            switch (c) {
                case 0x00:
                case 0x09:
                case 0x0A:
                case 0x0C:
                case 0x0D:
                case 0x20:
                    continue;
                default:
                    unreadByte();
                    return;
            }
        }
    }

    /**
     * "<<" gives the dictionary start and "<~" an ASCII85 string; any other byte is kept and the
     * rest is read as a hex string up to '>'.
     */
    private String readAngleToken() {
        int c = readByte();
        buffer.append(c);

        switch (c) {
            case -1:
                throw new ArgumentException("Invalid encoded string");
            case '<':
                return buffer.toString();
            case '~':
                return readAscii85();
        }

        return readDelimited();
    }

    /**
     * Reads up to and including "~>"; a '~' followed by anything else throws, and end of input
     * before the end marker gives null.
     */
    private String readAscii85() {
        TokenBuffer token = buffer;
        boolean complete = false;
        int c;

        while ((c = readByte()) != -1) {
            token.append(c);
            if (c != '~') {
                continue;
            }

            c = readByte();
            if (c != '>') {
                throw new ArgumentException("Invalid ASCII85 string");
            }

            token.append(c);
            complete = true;
            break;
        }

        return complete ? token.toString() : null;
    }

    private String readDelimited() {
        TokenBuffer token = buffer;
        // The closing byte is chosen from the opening byte stored first in the buffer.
        char begin = (char) token.byteAt(0);
        char end;

        switch (begin) {
            case '{':
                end = '}';
                break;
            case '(':
                end = ')';
                break;
            case '<':
                end = '>';
                break;
            default:
                throw new NotSupportedException(StringHelper.format("Opening brace '{0}' is not supported",
                        new Object[]{Character.valueOf(begin)}));
        }

        // Nesting counts like bytes so inner pairs are kept: "(a(b)c)" goes 1, 2, 1, 0 and the
        // whole text is returned. End of input before balance gives null.
        int nesting = 1, c;

        do {
            c = readByte();

            if (c < 0) {
                return null;
            }

            if (c == begin) {
                nesting++;
            } else if (c == end) {
                nesting--;
            }

            token.append(c);
        } while (nesting > 0);

        return token.toString();
    }

    /**
     * Skips whitespace and whole comments; returns the first other byte, or -1 at end of input.
     */
    private int readNextToken() {
        int c;

        while ((c = readByte()) >= 0) {
            switch (c) {
                case 0x00:
                case 0x09:
                case 0x0A:
                case 0x0C:
                case 0x0D:
                case 0x20:
                    continue;
                case '%':
                    skipComment();
                    break;
                default:
                    return c;
            }
        }

        return c;
    }

    /**
     * A comment ends at LF or CR; after a CR, the next byte is put back unless it is LF, so a CRLF
     * ending is consumed in full.
     */
    private void skipComment() {
        int c;

        while ((c = readByte()) >= 0) {
            if (c == '\n') {
                return;
            }
            if (c == '\r') {
                int nc = readByte();
                setPosition(getPosition() - (nc == '\n' ? 0 : 1));
                return;
            }
        }
    }

    /**
     * Whitespace ends the token and is consumed. A delimiter also ends it but is pushed back, so
     * the next readToken starts with it: "abc(x)" gives "abc", then "(x)".
     */
    private String readRegularToken() {
        int c;
        TokenBuffer token = buffer;

        while ((c = readByte()) >= 0) {
            switch (c) {
                case 0x00:
                case 0x09:
                case 0x0A:
                case 0x0C:
                case 0x0D:
                case 0x20:
                    return token.toString();
                case '%':
                case '(':
                case ')':
                case '/':
                case '<':
                case '>':
                case '[':
                case ']':
                case '{':
                case '}': {
                    source.unreadByte();
                    return token.toString();
                }
                default: {
                    token.append(c);
                    break;
                }
            }
        }

        return token.toString();
    }
}
