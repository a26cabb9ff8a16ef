/*
 * Reads PDF syntax from a byte stream: raw tokens, words, string literals, text between marker
 * sequences, and whole objects through a TokenParser that is built over this reader and a
 * ReaderDocumentContext wrapping it. Most helpers read ahead and then seek back, so each call
 * leaves the stream just past what it consumed. matchesNext is the shared lookahead that the
 * delimited reads build on, and it reuses one grow-only buffer. The mode chosen at construction
 * tells the parser whether it is reading content streams. close drops the parser and trailer, so
 * readObject needs a reader that has not been closed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.l10n;

import com.belvovio.editor.internal.c.a.pd.exceptions.InvalidPdfFileFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ReaderDocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.NodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.IOException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PdfTokenReader extends ByteStreamReader implements TokenSource {
    private static final Logger logger = DebugUtil.createLogger(PdfTokenReader.class.getName());

    private TokenParser parser;
    private NodeStack trailer;
    private int mode;
    private DocumentContext cache;
    /**
     * Kept apart from the stream position: getPosition and setPosition only store and return this
     * value, and nothing else in the class moves it.
     */
    private long position = 0;

    /**
     * Scratch space for matchesNext. It is reallocated only when a longer sequence is tested, and
     * bufferLength records its current size.
     */
    private byte[] buffer = null;
    private int bufferLength = 0;

    public PdfTokenReader(Stream stream, boolean closeStreamOnDispose) {
        this(stream, 0, closeStreamOnDispose);
    }

    public PdfTokenReader(Stream stream, int mode) {
        this(stream, mode, false);
    }

    public PdfTokenReader(Stream stream) {
        this(stream, 0, false);
    }

    /**
     * The context is created before the parser because the parser receives it. Only a mode equal
     * to ContentKind.CONTENTS switches the parser into content-stream handling.
     */
    public PdfTokenReader(Stream stream, int mode, boolean closeStreamOnDispose) {
        super(stream, closeStreamOnDispose);
        this.mode = mode;
        setTrailer(com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createTrailer());
        cache = new ReaderDocumentContext(this);
        parser = new TokenParser(this, cache, mode == ContentKind.CONTENTS);
    }

    public PdfTokenReader(String fileName) {
        // The reader opens the file itself and passes true, so disposing the reader also closes
        // the file.
        this(new FileStream2(fileName, 3, 1), true);
    }

    public int getMode() {
        return mode;
    }

    @Override
    public String readBetween(String startSeq, String endSeq, boolean includeStartSeq) {
        while (!matchesNext(startSeq) && !isEndOfStream()) {
            readByte();
        }

        ManagedStringBuilder sb = new ManagedStringBuilder();
        if (includeStartSeq) {
            sb.append(startSeq);
        }

        seek(startSeq.length(), 1);

        while (!matchesNext(endSeq) && !isEndOfStream()) {
            sb.append((char) (readByte() & 0xFF));
        }

        if (includeStartSeq) {
            sb.append(endSeq);
        }
        seek(endSeq.length(), 1);

        return sb.toString();
    }

    @Override
    public String readBetweenAny(String[] startSequences, String[] endSequences, boolean includeSequences) {
        if (startSequences == null) {
            throw new ArgumentNullException2("startConditions");
        }

        if (endSequences == null) {
            throw new ArgumentNullException2("endConditions");
        }

        int startIndex = -1;
        while (startIndex < 0 && !isEndOfStream()) {
            startIndex = indexOfMatch(startSequences);
            if (startIndex < 0) {
                readByte();
            }
        }

        if (startIndex < 0) {
            throw new InvalidPdfFileFormatException("Incorrect file format");
        }

        // This is where the start sequence begins; rewinding here undoes the end scan, so
        // readBetween sees the start sequence again.
        long oldPosition = getStreamPosition();

        int endIndex = -1;
        while (endIndex < 0 && !isEndOfStream()) {
            endIndex = indexOfMatch(endSequences);
            if (endIndex < 0) {
                readByte();
            }
        }
        seek(oldPosition, 0);
        if (endIndex < 0) {
            endIndex = 0;
        }

        return readBetween(startSequences[startIndex], endSequences[endIndex], includeSequences);
    }

    @Override
    public String readBetweenChars(char startCharSequence, char endCharSequence, boolean includeCharSequences) {
        // Each char becomes a one-character sequence, so the method behaves exactly like
        // readBetween.
        return readBetween(StringUtil.repeat(startCharSequence, 1), StringUtil.repeat(endCharSequence, 1), includeCharSequences);
    }

    @Override
    public String readStringLiteral() {
        boolean wasBackSlash = false;
        boolean charIsBackslashed = false;

        StringBuilder builder = new StringBuilder();
        try {
            char ch = readChar();
            builder.append(ch);
            if (ch == '(') {
                int openBrackets = 1;
                int closeBrackets = 0;
                boolean finish = false;
                int backSlashCounter = 0;
                charIsBackslashed = ((backSlashCounter % 2) != 0);
                while (!finish) {
                    ch = readChar();
                    wasBackSlash = false;
                    if (ch == '\\') {
                        wasBackSlash = true;
                        // When a line break follows the backslash, the backslash itself is not
                        // copied into the result and the loop moves on past the line break.
                        String nextString = readString(2);
                        // A backslash before a line break continues the literal on the next line
                        if (nextString.charAt(0) == '\r' || nextString.charAt(0) == '\n') {
                            long stringSize = 1;
                            if (nextString.charAt(1) == '\r' || nextString.charAt(1) == '\n') {
                                stringSize = 2;
                            }
                            this.seek(stringSize, 1);
                            continue;
                        }
                    }
                    builder.append(ch);
                    if ((ch == '(') && !charIsBackslashed) {
                        openBrackets++;
                    } else if ((ch == ')') && !charIsBackslashed) {
                        closeBrackets++;
                    }

                    // backSlashCounter counts consecutive backslashes. After one backslash the
                    // next "(" or ")" is escaped and ignored for balancing, while after two (an
                    // escaped backslash) it counts again.
                    if (wasBackSlash) {
                        backSlashCounter++;
                    } else {
                        backSlashCounter = 0;
                    }
                    // Check if the current symbol is backslashed.
                    charIsBackslashed = ((backSlashCounter % 2) != 0);
                    if (ch == ')' && (openBrackets == closeBrackets)) {
                        finish = true;
                    }
                }
            } else if (ch == '<') {
                // Hex strings cannot nest, so the first ">" ends them.
                boolean finish = false;
                while (!finish) {
                    ch = readChar();
                    wasBackSlash = false;
                    builder.append(ch);
                    if (ch == '>') {
                        finish = true;
                    }
                }
            }
        } catch (IOException2 e) {
            logger.log(Level.INFO, "Exception occur", e);
        }
        return builder.toString();
    }

    @Override
    public String readToken() {
        boolean finish = false;
        StringBuilder builder = new StringBuilder();
        try {
            while (!finish) {
                byte firstByte = readByte();
                char ch = (char) (firstByte & 0xFF);
                if (NumberFormatter.isDelimiter(ch) && (ch != '\\') && (ch != '#')) {
                    finish = true;
                } else if (ch < '!' || ch > '~') {
                    if (CharHelper.isControl(ch) || ch == '\0') {
                        byte secondByte;
                        // Bytes above '~' are decoded together with the following byte as one character
                        if ((ch <= '~') || ((secondByte = readByte()) == '\\')) {
                            finish = true;
                        } else {
                            ch = TextEncoding.getUnicode().getString(new byte[]{secondByte, firstByte}).charAt(0);
                        }
                    }
                }
                if (!finish) {
                    builder.append(ch);
                } else {
                    seek(-1, 1);
                }
            }
        } catch (IOException2 e) {
            logger.log(Level.INFO, "Exception occur", e);
        }
        return builder.toString();
    }

    @Override
    public PdfObject readObject() {
        // Leading whitespace is skipped here, so the parser starts on the first significant byte.
        skipWhitespace();
        return parser.readToken();
    }

    @Override
    public String readWord() {
        String word = StringUtil.EMPTY;
        skipWhitespace();

        boolean isEndOfStream = false;
        char nextChar = 0;
        while (!(isEndOfStream = isEndOfStream()) && NumberFormatter.continuesWord(word, (nextChar = readChar()))) {
            word = StringUtil.concat(word, nextChar);
        }

        if (!isEndOfStream) {
            seek(-1, 1);
        }

        return word;
    }

    @Override
    public void skipWhitespace() {
        try {
            boolean eof;
            while (!(eof = isEndOfStream()) && NumberFormatter.isWhitespace(readByte())) {
            }

            if (!eof) {
                this.seek(-1, 1);
            }
        } catch (IOException2 e) {
            logger.log(Level.INFO, "Exception occur", e);
        }

    }

    @Override
    public final void skipSpaces() {
        while (NumberFormatter.isSpace((char) (this.readByteOrDefault() & 0xFF)) && getStreamPosition() > 0) {
            this.seek(-1, 1);
        }
    }

    @Override
    public final void skipNonSpaces() {
        while (!NumberFormatter.isSpace((char) (this.readByteOrDefault() & 0xFF)) && getStreamPosition() > 0) {
            this.seek(-1, 1);
        }
    }

    @Override
    public void skipToEndOfLine() {
        try {
            char ch = (char) (this.readByteOrDefault() & 0xFF);

            if (isEndOfStream() && !NumberFormatter.isSpace(ch))
            {
                return;
            }

            while (true)
            {
                if (!NumberFormatter.isSpace(ch))
                {
                    break;
                }
                if (ch == '\n') {
                    this.readChar();
                    break;
                } else if (ch == '\r') {
                    this.readChar();
                    ch = (char) (this.readByteOrDefault() & 0xFF);
                    if (ch == '\n') {
                        this.readChar();
                    }
                    break;
                }
                this.readChar();
                ch = (char) (this.readByteOrDefault() & 0xFF);

                if (isEndOfStream() && !NumberFormatter.isSpace(ch))
                {
                    break;
                }
            }
        } catch (IOException2 e) {
            logger.log(Level.INFO, "Exception occur", e);
        }
    }

    @Override
    public double getVersion() {
        return 1.7d;
    }

    @Override
    public NodeStack getTrailer() {
        return trailer;
    }

    private void setTrailer(NodeStack trailer) {
        this.trailer = trailer;
    }

    @Override
    public ObjectParser getParser() {
        return parser;
    }

    @Override
    public final boolean matchesNext(String value) {
        int length = value.length();
        if (bufferLength < length) {
            buffer = new byte[length];
            bufferLength = length;
        }

        int bytesRead = readBytesInto(buffer, 0, length);

        seek(-bytesRead, 1);

        if (bytesRead < length) {
            return false;
        }

        for (int i = 0; i < length; i++) {
            char beginChar = (char) (buffer[i] & 0xFF);
            if (beginChar != value.charAt(i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the index of the first sequence, in array order, that matchesNext accepts, or -1
     * when none does.
     */
    private int indexOfMatch(String[] conditions) {
        for (int i = 0; i < conditions.length; i++) {
            if (matchesNext(conditions[i])) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void dispose()
    {
        close();
    }

    @Override
    public void close()
    {
        super.close();
        parser = null;
        trailer = null;
    }

    @Override
    public final long getPosition() {
        return position;
    }

    @Override
    public final void setPosition(long value) {
        position = value;
    }

    @Override
    public void clearParser() {
        parser = null;
    }

    /**
     * Int constants for the reader mode, registered with names through EnumBase. COMMON is the
     * mode used by every constructor that takes no mode.
     */
    public static final class ContentKind extends EnumBase {
        public static final int COMMON = 0;
        public static final int CONTENTS = 1;

        static {
            register(new EnumRegistration(ContentKind.class, Integer.class) {
                {
                    addConstant("Common", (long) COMMON);
                    addConstant("Contents", (long) CONTENTS);
                }
            });
        }

        private ContentKind() {
        }
    }
}
