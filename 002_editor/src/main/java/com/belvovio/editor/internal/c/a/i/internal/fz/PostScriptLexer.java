/*
 * Splits PostScript input into string tokens, reading through readByte and stepping back one byte
 * with c(1) from the base class h. One reused buffer collects each token: nextToken clears it,
 * skips whitespace and % comments, then chooses a reader from the first byte. That byte selects
 * brace and parenthesis strings, names after /, angle-bracket, ASCII85 and << forms, >> or plain
 * tokens, single brackets, or a four-byte value after lead bytes 138 and 139. Returned strings
 * keep their delimiters, and escapes in parenthesis strings are replaced. End of input before a
 * token returns null, as does an unclosed top-level ( or { string; most other early ends throw
 * ArgumentException.
 */
package com.belvovio.editor.internal.c.a.i.internal.fz;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.fL.m;
import com.belvovio.editor.internal.c.a.i.internal.fN.h;
import com.belvovio.editor.internal.c.a.i.internal.fN.i;
import com.belvovio.editor.internal.c.a.i.internal.fP.a;
import com.belvovio.editor.internal.c.a.i.internal.fW.v;
import com.belvovio.editor.internal.c.a.i.internal.nu.I;
import com.belvovio.editor.internal.c.a.i.internal.nu.aR;
import com.belvovio.editor.internal.c.a.i.internal.nu.aV;
import com.belvovio.editor.internal.c.a.i.internal.nu.t;
import com.belvovio.editor.internal.c.a.i.internal.oh.z;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PostScriptLexer extends h {
    /**
     * Shared by every reader method. nextToken clears it and appends the first byte, so helpers
     * continue a token already started, and readDelimitedString takes its opening delimiter from
     * index 0.
     */
    private final a buffer = new a(512);

    public PostScriptLexer(String str) {
        this(m.a(str));
    }

    public PostScriptLexer(byte[] bytes) {
        super(new com.belvovio.editor.internal.c.a.i.internal.fN.a(bytes));
    }

    public PostScriptLexer(v bcl) {
        super(new i(bcl));
    }

    public PostScriptLexer(Stream stream) {
        super(stream);
    }

    private static com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception unexpectedEndOfFile() {
        return new ArgumentException("Unexpected end of file");
    }

    public final String nextToken() {
        a sb = this.buffer;
        sb.c();
        int b2;
        // Bytes 0, 9, 10, 12, 13 and 32 are whitespace. Byte 37 (%) starts a comment that runs to
        // the end of the line. The loop ends on the first other byte or on -1.
        do {
            b2 = this.readByte();
            if (b2 == 0 || b2 == 9 || b2 == 10 || b2 == 12 || b2 == 13 || b2 == 32) {
                continue;
            }
            if (b2 != 37) {
                break;
            }
            // skip the rest of the comment line
            jump:
            while (true) {
                switch (this.readByte()) {
                    case 10:
                        break jump;
                    case -1:
                        break jump;
                    case 13:
                        // A CR not followed by LF steps the stream back, so the byte after a lone
                        // CR is read again as content.
                        if (this.readByte() != 10) {
                            this.c(1);
                        }
                        break jump;
                    default:
                        continue jump;
                }
            }
        } while (b2 != -1);
        // The first byte goes into the buffer before dispatch, so every returned token starts with
        // it.
        sb.c(b2);
        switch (b2) {
            case -1:
                return null;
            case 40: // (
            case 123: // {
                return this.readDelimitedString();
            case 47: // /
                // The byte after / is appended without a delimiter check, and the rest comes from
                // readRegularToken. For example, "/abc def" collects "/a", then b and c, stops at
                // the space and returns "/abc".
                int readByte = this.readByte();
                sb.c(readByte);
                if (readByte < 0) {
                    throw unexpectedEndOfFile();
                }
                return this.readRegularToken();
            case 60: // <
                int nb = this.readByte();
                sb.c(nb);
                // The second byte is already buffered. "<<" returns as a two-byte token; "<~"
                // reads on through "~>"; anything else continues as a string closed by the
                // matching '>'.
                switch (nb) {
                    case -1: {
                        throw unexpectedEndOfFile();
                    }
                    case 60: { // <
                        return sb.toString();
                    }
                    case 126: {
                        this.skipAscii85();
                        return sb.toString();
                    }
                    default: {
                        return this.readDelimitedString();
                    }
                }
            case 62: // >
                int readByte2 = this.readByte();
                sb.c(readByte2);
                if (readByte2 < 0) {
                    throw unexpectedEndOfFile();
                }
                // ">>" is a token of its own. Otherwise the following bytes are gathered as a
                // plain token, so ">a b" yields ">a".
                return readByte2 == 62 ? sb.toString() // '>'
                        : this.readRegularToken();
            case 91: // [
            case 93: // ]
                return sb.toString();
            default:
                // For lead bytes 138 and 139 the next four bytes are read as-is, passed through
                // ju.a.a first when the lead is 138, and then turned into the returned string by
                // t.i and aR.f. Any other byte above 127 throws NotImplementedException.
                if (b2 > 127) {
                    int leadingByte = b2;
                    switch (leadingByte) {
                        case 138:
                        case 139: {
                            byte[] buf = new byte[4];
                            for (int index = 0; index < buf.length; index++) {
                                buf[index] = (byte) this.readByte();
                            }
                            if (leadingByte == 138) {
                                com.belvovio.editor.internal.c.a.i.internal.ju.a.a(buf);
                            }
                            return aR.f(t.i(buf, 0));
                        }
                    }
                    throw new NotImplementedException("Ps Binary Object sequence");
                }
                return this.readRegularToken();
        }
    }

    /**
     * Copies one line into data from index start and returns the byte count; line-end bytes are
     * not stored. data must have room for the whole line, because writes are not bounds-checked.
     * The first loop skips leading CR and LF and stores the first content byte. For example,
     * "\r\nab\rc" skips CR LF, stores a and b, then stops at the CR and steps back so c is read
     * next; the result is 2. Input that ends before any content byte returns 0.
     */
    public final int readLineBytes(byte[] data, int start) {
        int offset = 0;
        for (; ; ) {
            int b = this.readByte();
            if (b == -1) {
                break;
            }
            if (b != 13 && b != 10) {
                data[(start) + (offset++)] = (byte) (b);
                break;
            }
        }
        for (; ; ) {
            int b = this.readByte();
            if (b != -1) {
                // A CR LF pair ends the line as one terminator. A lone CR ends it too, and the
                // following byte is pushed back.
                if (b == 13) {
                    int nextByte = this.readByte();
                    if (nextByte != 10 && nextByte != -1) {
                        this.c(1);
                    }
                    break;
                }
                if (b == 10) {
                    break;
                } else {
                    data[(start) + (offset++)] = (byte) (b);
                }
            } else {
                break;
            }
        }
        return offset;
    }

    /**
     * Unlike nextToken, this skips whitespace only and leaves % comments unread.
     */
    public final void skipWhitespace() {
        for (; ; ) {
            int b = this.readByte();
            if (b != -1) {
                switch (b) {
                    case 0x00:
                    case 0x09:
                    case 0x0A:
                    case 0x0C:
                    case 0x0D:
                    case 0x20: {
                        continue;
                    }
                }
                // The first non-whitespace byte is pushed back so the next read sees it; at end of
                // input nothing is pushed back.
                this.c(1);
            }
            break;
        }
    }

    /**
     * Works like the < branch of nextToken. The buffer must already hold '<' at index 0, because
     * the default branch takes its opening delimiter from there.
     */
    private String readAngleString() {
        int readByte = this.readByte();
        this.buffer.c(readByte);
        switch (readByte) {
            case -1: {
                throw unexpectedEndOfFile();
            }
            case 60: { // <
                return this.buffer.toString();
            }
            case 126: {
                this.skipAscii85();
                return this.buffer.toString();
            }
            default: {
                return this.readDelimitedString();
            }
        }
    }

    private String readAscii85() {
        this.skipAscii85();
        return this.buffer.toString();
    }

    /**
     * Appends every byte up to and including "~>", so "<~ab~>" ends with the buffer holding all
     * six bytes. A '~' followed by anything but '>' throws. End of input without the terminator
     * returns without an error.
     */
    private void skipAscii85() {
        a buffer = this.buffer;
        int temp;
        while ((temp = this.readByte()) != -1) {
            buffer.c(temp);
            if (temp != '~') {
                continue;
            }
            temp = this.readByte();
            if (temp != '>') {
                throw new ArgumentException("Invalid ASCII85 string");
            }
            buffer.c(temp);
            break;
        }
    }


    /**
     * Tracks the nesting of the opening and closing byte, and returns once the level reaches zero,
     * closing delimiter included. In a ( string, a nested "(b)" raises and lowers the level, so
     * "(a(b)c)" is read whole.
     */
    private String readDelimitedString() {
        a buffer = this.buffer;
        char opening = (char) buffer.b(0);
        char closing = closingDelimiter(opening);
        boolean hasSubstrings = (opening == '{');
        boolean isQuoted = (opening == '(');
        int nestingLevel = 1;
        int temp;
        while ((temp = this.readByte()) != -1) {
            buffer.c(temp);
            // Inside a { procedure, embedded ( and < strings are read as a unit, so their contents
            // do not change the brace count. For example, "{ (}) }": the '}' inside the
            // parentheses is absorbed by the inner loop, and the token ends at the final '}'.
            if (hasSubstrings) {
                if ((temp == '(' || temp == '<')) {
                    int opening2 = temp;
                    char closing2 = closingDelimiter(opening2);
                    temp = this.readByte();
                    if (temp == -1) {
                        throw unexpectedEndOfFile();
                    } else {
                        buffer.c(temp);
                        boolean isQuoted2 = (opening2 == '(');
                        int nestingLevel2 = 1;
                        // Inside a procedure, "<<" adds nothing to the nesting and "<~" reads
                        // through its ASCII85 end. Any other '<' counts angle brackets until they
                        // match.
                        if (opening2 == '<') {
                            if (temp == '<') {
                                continue;
                            }
                            if (temp == '~') {
                                this.skipAscii85();
                                continue;
                            }
                        } else if (temp == opening2) {
                            nestingLevel2++;
                        } else if (temp == closing2) {
                            nestingLevel2--;
                        } else if (isQuoted2 && temp == '\\') {
                            this.readEscape();
                        }
                        while (nestingLevel2 != 0) {
                            int nb = this.readByte();
                            if (nb == -1) {
                                throw new ArgumentException("Invalid PS string");
                            }
                            buffer.c(nb);
                            if (isQuoted2 && nb == '\\') {
                                this.readEscape();
                            } else if (nb == opening2) {
                                nestingLevel2++;
                            } else if (nb == closing2) {
                                nestingLevel2--;
                            }
                        }
                        continue;
                    }

                }
            } else if ((isQuoted && temp == '\\')) {
                this.readEscape();
                continue;
            }
            if (temp == opening) {
                nestingLevel++;
            } else if (temp == closing) {
                nestingLevel--;
            }
            if (nestingLevel <= 0) {
                return buffer.toString();
            }
        }
        // Reached only when input ends before the nesting balances.
        return null;
    }

    /**
     * Skips whitespace and % comments. It returns the first other byte, which is consumed rather
     * than pushed back, or -1 at the end.
     */
    private int skipToNextToken() {
        int b;
        for (; ; ) {
            b = this.readByte();
            if (b != -1) {
                switch (b) {
                    case 0x00:
                    case 0x09:
                    case 0x0A:
                    case 0x0C:
                    case 0x0D:
                    case 0x20: {
                        continue;
                    }
                    case 0x25: {
                        this.skipComment();
                        continue;
                    }
                }
            }
            break;
        }
        return b;
    }

    /**
     * Consumes bytes through the end of the line. CR LF counts as one line end; after a lone CR
     * the following byte is pushed back.
     */
    private void skipComment() {
        for (; ; ) {
            int b = this.readByte();
            if (b != 13) {
                if (b == 10) {
                    break;
                } else if (b == -1) {
                    break;
                }
            } else {
                int nextByte = this.readByte();
                if (nextByte != 10) {
                    this.c(1);
                }
                break;
            }
        }
    }

    private void readEscape() {
        a sb = this.buffer;
        // Callers append the backslash before calling, so it is removed here and replaced by the
        // escaped character.
        if (sb.d() == '\\') {
            sb.e();
        }
        int firstDigit = this.readByte();
        switch (firstDigit) {
            case -1: {
                throw unexpectedEndOfFile();
            }
            // The letters b, f, n, r and t map to backspace, form feed, newline, carriage return
            // and tab.
            case 98:
                sb.c('\b');
                break;
            case 102:
                sb.c('\f');
                break;
            case 110:
                sb.c('\n');
                break;
            case 114:
                sb.c('\r');
                break;
            case 116:
                sb.c('\t');
                break;
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55: {
                // octal escape of up to three digits
                z buf = new z(3);
                // A digit from 0 to 7 starts a run of at most three digits, which is converted
                // with base 8. For example, \101 gives 65. A byte that is not an octal digit ends
                // the run and is pushed back, so "\18" yields the value of 1 and leaves 8 as text.
                // End of input inside the run throws.
                buf.e(firstDigit - '0');
                for (int i = 0; i < 2; i++) {
                    int digit = this.readByte();
                    if ((digit >= '0' && digit <= '7')) {
                        buf.e(digit - '0');
                        continue;
                    } else if (digit == -1) {
                        throw unexpectedEndOfFile();
                    } else {
                        this.c(1);
                        break;
                    }
                }
                sb.c(I.e(buf.toString(), 8));
                break;
            }
            // Any other byte stands for itself, so "\\" gives a backslash and "\(" a parenthesis.
            default:
                sb.c(firstDigit);
                break;
        }
    }

    /**
     * Appends bytes until whitespace or a delimiter. Whitespace is consumed and not kept. The
     * delimiters [ ] / { } ( ) < > % are pushed back so they start the next token; for example,
     * "abc(" returns "abc" and '(' is read next. End of input returns what was collected.
     */
    private String readRegularToken() {
        a buffer = this.buffer;
        int nb;
        while ((nb = this.readByte()) != -1) {
            switch (nb) {
                case 0:
                case 9:
                case 10:
                case 12:
                case 13:
                case 32: {
                    return buffer.toString();
                }
                case 91:
                case 93:
                case 47:
                case 123:
                case 125:
                case 40:
                case 41:
                case 60:
                case 62:
                case 37: {
                    this.c(1);
                    return buffer.toString();
                }
                default: {
                    buffer.c(nb);
                }
            }
        }
        return buffer.toString();
    }

    /**
     * The caller has already consumed the opening byte, so only the bytes after it are appended.
     * The nesting rules match the embedded-string loop in readDelimitedString, and "<<" or "<~"
     * end early as they do there.
     */
    private void skipDelimited(int opening) {
        int nb;
        int closing = closingDelimiter(opening);
        nb = this.readByte();
        if (nb == -1) {
            throw unexpectedEndOfFile();
        }
        a buffer = this.buffer;
        buffer.c(nb);
        boolean quoted = (opening == '(');
        int nestingLevel = 1;
        if (opening == '<') {
            if (nb == '<') {
                return;
            }
            if (nb == '~') {
                this.skipAscii85();
                return;
            }
        } else if (nb == opening) {
            nestingLevel++;
        } else if (nb == closing) {
            nestingLevel--;
        } else if (quoted && nb == '\\') {
            this.readEscape();
        }
        while (nestingLevel != 0) {
            int readByte = this.readByte();
            if (readByte == -1) {
                throw new ArgumentException("Invalid PS string");
            }
            buffer.c(readByte);
            if (quoted && readByte == '\\') {
                this.readEscape();
            } else if (readByte == opening) {
                nestingLevel++;
            } else if (readByte == closing) {
                nestingLevel--;
            }
        }
    }

    /**
     * Only (, < and { have closing partners here; any other byte throws NotSupportedException.
     */
    private static char closingDelimiter(int opening) {
        switch (opening) {
            case '(':
                return ')';
            case '<':
                return '>';
            case '{':
                return '}';
            default:
                throw new NotSupportedException(aV.a("Opening brace '{0}' is not supported", new Object[]{Integer.valueOf(opening)}));
        }
    }

    /**
     * Same handling as the branch of nextToken for bytes above 127: four bytes are read after lead
     * 138 or 139, and any other lead throws.
     */
    private String readBinaryObject(int leadingByte) {
        switch (leadingByte) {
            case 138:
            case 139: {
                byte[] buf = new byte[4];
                for (int i = 0; i < buf.length; i++) {
                    buf[i] = (byte) this.readByte();
                }
                if (leadingByte == 138) {
                    com.belvovio.editor.internal.c.a.i.internal.ju.a.a(buf);
                }
                return aR.f(t.i(buf, 0));
            }
        }
        throw new NotImplementedException("Ps Binary Object sequence");
    }
}
