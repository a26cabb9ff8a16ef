/*
 * Parses a PDF or FDF byte stream in one forward pass into a PdfDocument. The header line is found
 * and its version normalized, leading bytes are skipped up to the first recognizable section, and
 * sections (indirect objects, xref tables, trailers, startxref) are then read in a loop until end
 * of data. Each indirect object is bound to a reference that the document creates for its object
 * key, and cross-reference streams are handed to a StreamObjectParser that shares this parser's
 * xrefTable. After the loop, the table's trailer and entries are merged into the document. The
 * xref table, stream list and startxref offset persist across calls to parse, which replaces only
 * the document.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfparser;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.FilteredContentStream;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.ObjectKey;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfBoolean;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDocument;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfReference;
import com.belvovio.editor.internal.c.a.s.internal.pdfsyntax.PdfWhitespace;
import com.belvovio.editor.internal.c.a.s.internal.pdfsyntax.XrefTable;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class PdfParser extends PdfParserBase {
    /**
     * Gathers the trailer, section offsets and cross-reference streams while sections are read;
     * StreamObjectParser fills it too, and parse merges it into the document at the end.
     */
    private final XrefTable xrefTable = new XrefTable();
    /**
     * Streams whose Length entry is missing or not a direct number; resolveStreams looks objects
     * up in this list.
     */
    private final List<FilteredContentStream> streamObjects = new List<FilteredContentStream>();
    /**
     * Number following the most recent startxref keyword; a later startxref overwrites an earlier
     * one.
     */
    private long startXrefOffset;

    /**
     * Target of every object-key lookup in readReference, readArray and readIndirectObject, so it
     * must be set before any of them runs; parse sets it first.
     */
    private PdfDocument document;

    public final PdfDocument getDocument() {
        return document;
    }

    public final void setDocument(PdfDocument value) {
        document = value;
    }

    public PdfParser(SeekableStream pdfStream) {
        super(pdfStream);
    }

    /**
     * Returns null when no usable header line is found; otherwise the document is returned even if
     * some sections failed to parse.
     */
    public PdfDocument parse() {
        setDocument(new PdfDocument());
        String header = readHeader();
        if (header == null) {
            return null;
        }
        getDocument().load(header);

        // Positions the reader at the first section keyword or object header, skipping any bytes
        // placed before it.
        skipToObject();
        boolean updateRequired = false;

        // A section that throws is skipped and the loop carries on, so damaged objects don't stop
        // the parse. Once a startxref has been read, updateRequired stays true because of the |=,
        // and the next failure ends the loop instead.
        while (!getReader().isEof()) {
            try {
                updateRequired |= readSection();
            } catch (RuntimeException e) {
                if (updateRequired) {
                    break;
                }
            }
            getReader().skipWhitespace();
        }

        // Merging happens only after every section has been read, so trailers and xref streams
        // found anywhere in the file all contribute.
        xrefTable.setStartXrefOffset(startXrefOffset);
        getDocument().merge(xrefTable.getTrailer(), xrefTable.getEntries());
        resolveStreams(getDocument());
        // References are updated only for documents reported as having no outlines.
        if (!getDocument().hasOutlines()) {
            getDocument().updateReferences();
        }

        return getDocument();
    }

    /**
     * Walks every document object, unwraps each one with self() and tests whether it is a stream
     * recorded in streamObjects. The iterator is disposed in the finally block when it implements
     * IDisposable, even if the walk throws.
     */
    private void resolveStreams(PdfDocument doc) {
        Iterator iterator = doc.getObjects().iterator();
        try {
            while (iterator.hasNext()) {
                // Every element is cast to PdfNull, so the document's object collection must hold
                // only that type.
                PdfNull obj = ((PdfNull) iterator.next()).self();
                if (TypeHelper.isInstance2(obj, FilteredContentStream.class)) {
                    FilteredContentStream str = TypeHelper.asType(obj, FilteredContentStream.class);
                    if (streamObjects.containsItem(str)) {
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance2(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Scans forward in 16-byte windows, decoding each read as US-ASCII and testing whether it
     * begins with trailer, xref, startxref, stream, or an "N G obj" header. On a match the reader
     * seeks to startPosition, which begins at the entry position and grows by one for each window
     * that did not match.
     */
    private void skipToObject() {
        // Matches an object header at the start of the window, for example "12 0 obj".
        final String objPattern = "^\\d+\\s+\\d+\\s+obj.*";
        PatternMatcher objStartRegex = new PatternMatcher(objPattern, 0);
        long startPosition = getReader().getPosition();
        byte[] buffer = new byte[16];
        while (!getReader().isEof()) {
            int readed = getReader().read(buffer);
            // A short read of zero bytes means the data is used up, and the reader is left where
            // it stopped.
            if (readed < 1) {
                break;
            }

            String chunk = TextEncodings.getEncoding("US-ASCII").decode(buffer);
            if (StringHelper.startsWith(chunk, "trailer") || StringHelper.startsWith(chunk, "xref") ||
                    StringHelper.startsWith(chunk, "startxref") || StringHelper.startsWith(chunk, "stream") ||
                    objStartRegex.isMatch(chunk)) {
                getReader().seek(startPosition);
                break;
            }

            getReader().skip(readed - 1);
            startPosition++;
        }
    }

    /**
     * Reads one object and, when the next non-blank character is a digit, treats the pair as an
     * object number and a generation followed by R. Example: "5 0 R" yields key (5, 0) and the
     * document's reference for it. Without a following digit the first object is returned
     * unchanged, so "/Size 6 /Root" gives the number 6.
     */
    private PdfNull readReference() {
        PdfNull obj = readObject();
        getReader().skipWhitespace();
        char ch = (char) getReader().peek();
        if (ch >= '0' && ch <= '9') {
            PdfNull objectId = readObject();
            getReader().skipWhitespace();
            Debug2.assertCondition((char) getReader().read() == 'R');

            // The first object is cast to PdfNumber, so a non-number followed by a digit throws,
            // and parse's loop catches the failure.
            ObjectKey key = new ObjectKey(((PdfNumber) obj).getInt(), ((PdfNumber) objectId).getInt());
            return getDocument().getOrCreateObject(key);
        } else {
            return obj;
        }
    }

    /**
     * Consumes "<<", then reads entries that start with '/' and merges each one-entry result into
     * dict. On '>' it consumes ">>". Any other character sends the reader to skipToDictionaryEnd.
     * When that reports the end of the object, the partial dictionary is returned without
     * consuming ">>".
     */
    private PdfDictionary readDictionary() {
        Debug2.assertConditionWithMessage((char) getReader().read() == '<', "Dictionary should start from <<");
        Debug2.assertConditionWithMessage((char) getReader().read() == '<', "Dictionary should start from <<");
        getReader().skipWhitespace();

        PdfDictionary dict = new PdfDictionary();
        // BEFORE_ENTRY_START keeps the loop going; ENTRY_START is set only when '>' closes the
        // dictionary.
        final int BEFORE_ENTRY_START = 0;
        final int ENTRY_START = 1;
        int state = BEFORE_ENTRY_START;
        while (state == BEFORE_ENTRY_START) {
            getReader().skipWhitespace();
            char t = (char) getReader().peek();

            switch (t) {
                case '>':
                    state = ENTRY_START;
                    break;

                case '/':
                    dict.copyFrom(readDictionaryEntry());
                    break;

                default:
                    if (skipToDictionaryEnd()) {
                        return dict;
                    }
                    break;
            }
        }

        Debug2.assertCondition((char) getReader().read() == '>');
        Debug2.assertCondition((char) getReader().read() == '>');
        return dict;
    }

    // Skips garbage inside a dictionary; returns true when "endstream", "endobj" or the end of data is reached.
    private boolean skipToDictionaryEnd() {
        // Reads characters until '/', '>' or end of data, matching "end" followed by "stream" or
        // "obj" one character at a time. A failed partial match just resumes the scan. Example:
        // "junk /Key" stops at '/', unreads it so readDictionary sees the next entry, and returns
        // false. Meeting "endobj" returns true with the keyword consumed.
        int c = getReader().read();
        while ((c != -1) && (c != '/') && (c != '>')) {
            if (c == 'e') {
                if (getReader().read() == 'n') {
                    if (getReader().read() == 'd') {
                        boolean isStream = false;
                        boolean isEndObj = false;

                        c = getReader().read();
                        if (c == 's') {
                            if (getReader().read() == 't') {
                                if (getReader().read() == 'r') {
                                    if (getReader().read() == 'e') {
                                        if (getReader().read() == 'a') {
                                            if (getReader().read() == 'm') {
                                                isStream = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (!isStream) {
                            if (c == 'o') {
                                if (getReader().read() == 'b') {
                                    if (getReader().read() == 'j') {
                                        isEndObj = true;
                                    }
                                }
                            }
                        }

                        if (isStream || isEndObj) {
                            return true;
                        }
                    }
                }
            }

            c = getReader().read();
        }

        // Reaching end of data also returns true, which stops readDictionary from looping on an
        // unterminated dictionary.
        if (c != -1) {
            getReader().unread();
            return false;
        }

        return true;
    }

    /**
     * Reads a name and its value through readReference, so "/Root 1 0 R" stores a reference. A
     * following token that starts with 'd' is dropped only when it is exactly "def"; any other
     * such token is put back. A null name or value yields an empty dictionary, which copyFrom
     * merges as nothing.
     */
    private PdfDictionary readDictionaryEntry() {
        PdfDictionary res = new PdfDictionary();
        CosName name = getReader().readName();
        PdfNull value = readReference();
        getReader().skipWhitespace();
        if (getReader().peek() == 'd') {
            String str = getReader().readToken();
            if (str != null && !"def".equals(str)) {
                // Seeking back by the token's character count assumes one byte per character.
                long st = getReader().getPosition();
                st -= str.length();
                getReader().seek(st);
            } else {
                getReader().skipWhitespace();
            }
        }

        if ((name != null) && (value != null)) {
            res.put(name, value);
        }
        return res;
    }

    /**
     * Elements come from readObject, which turns a lone R into a PdfReference placeholder. On such
     * a placeholder the last two elements are popped as generation and object number and replaced
     * by the document's reference. Example: "[3 0 R]" adds 3, then 0, then on R pops 0 and 3 and
     * stores the reference for key (3, 0). If either popped element is not a number, nothing is
     * added.
     */
    private PdfArray2 readArray() {
        char c = (char) getReader().read();
        Debug2.assertConditionWithMessage(c == '[',
                StringHelper.format("expected='[' actual='{0}'", new Object[]{Character.valueOf(c)}));
        PdfArray2 array = new PdfArray2();
        getReader().skipWhitespace();

        while (((char) (c = (char) getReader().peek()) > 0) && (c != ']')) {
            PdfNull obj = readObject();
            if (TypeHelper.isInstance2(obj, PdfReference.class)) {
                obj = array.getResolved(array.size() - 1);
                if (TypeHelper.isInstance2(obj, PdfNumber.class)) {
                    PdfNumber genNum = TypeHelper.asType(obj, PdfNumber.class);
                    array.removeAt(array.size() - 1);

                    obj = array.getResolved(array.size() - 1);
                    if (TypeHelper.isInstance2(obj, PdfNumber.class)) {
                        PdfNumber objNum = TypeHelper.asType(obj, PdfNumber.class);
                        array.removeAt(array.size() - 1);
                        ObjectKey key = new ObjectKey(objNum.getInt(), genNum.getInt());
                        obj = getDocument().getOrCreateObject(key);
                    } else {
                        obj = null;
                    }
                } else {
                    obj = null;
                }
            }

            // A null element (unknown token or failed reference) makes the loop read the next
            // word. If that word is endobj or endstream, the array is returned unterminated so the
            // caller can still finish the object.
            if (obj != null) {
                array.add(obj);
            } else {
                String token = getReader().readWord();
                if ("endobj".equals(token) || "endstream".equals(token)) {
                    return array;
                }
            }

            getReader().skipWhitespace();
        }

        // Consumes the closing ']'.
        getReader().read();
        getReader().skipWhitespace();
        return array;
    }

    /**
     * Chooses a reader from the first non-blank character. Returns null at end of data, for an
     * unrecognized token, or when true/false is misspelled.
     */
    protected final PdfNull readObject() {
        PdfNull res = null;
        getReader().skipWhitespace();

        int c = getReader().peek();
        if (c == -1) {
            return null;
        }

        switch ((char) c) {
            case '/':
                res = getReader().readName();
                break;

            // One '<' is consumed so the next character can be peeked, then it is put back. "<<"
            // starts a dictionary; anything else, such as "<48656C>", goes to readLiteralString.
            case '<':
                c = getReader().read();
                c = getReader().peek();
                getReader().unread();
                if (c == '<') {
                    res = readDictionary();
                    getReader().skipWhitespace();
                } else {
                    res = getReader().readLiteralString();
                }
                break;

            case '[':
                res = readArray();
                break;

            case '(':
                res = getReader().readLiteralString();
                break;

            case (char) -1:
                return null;

            // A bare R becomes a placeholder with no target; readArray replaces it with a real
            // reference.
            case 'R':
                c = getReader().read();
                res = new PdfReference(null);
                break;

            // Exactly four characters are consumed even when they don't spell true, so the reader
            // never stalls on a stray 't'.
            case 't':
                String trueToken = getReader().readChars(4);
                if ("true".equals(trueToken)) {
                    res = PdfBoolean.getTrue();
                }
                Debug2.assertCondition("true".equals(trueToken));
                break;

            case 'f':
                String falseToken = getReader().readChars(5);
                if ("false".equals(falseToken)) {
                    res = PdfBoolean.getFalse();
                }
                Debug2.assertCondition("false".equals(falseToken));
                break;

            case 'n':
                String nullToken = getReader().readToken();
                Debug2.assertConditionWithMessage("null".equals(nullToken), "'nul' string is expected");
                res = PdfNull.getInstance();
                break;

            default:
                // Collects digits, signs, dots and exponent letters, then parses them as a float.
                // Example: "-1.5e3 " collects "-1.5e3" and stops at the space, which is put back.
                // "12 0 obj" yields just 12.
                if (CharHelper.isDigit((char) c) || ((char) c == '-') || ((char) c == '+') || ((char) c == '.')) {
                    TextBuilder2 builder = new TextBuilder2();
                    c = getReader().read();
                    while (CharHelper.isDigit((char) c) || ((char) c == '-') || ((char) c == '+') ||
                            ((char) c == '.') || ((char) c == 'E') || ((char) c == 'e')) {
                        builder.append((char) c);
                        c = getReader().read();
                    }
                    if ((char) c != -1) {
                        getReader().unread();
                    }
                    res = PdfNumber.parseFloat(builder.toString());
                } else {
                    // An unknown bare token yields null. endobj and endstream are put back so the
                    // enclosing reader can see where the object ends.
                    long pos = getReader().getPosition();
                    String token = getReader().readToken();
                    Debug2.assertConditionWithMessage(!StringHelper.isNullOrEmpty(token), "Unknown dir object ");
                    if ("endobj".equals(token) || "endstream".equals(token)) {
                        getReader().seek(pos);
                    }
                }
                break;
        }

        return res;
    }

    /**
     * Consumes the stream keyword, any spaces, and one line end. A CR LF pair counts as one line
     * end, and a lone CR is accepted. With a direct numeric Length, exactly that many bytes are
     * copied. A reference or missing Length gives -1, and everything readRemaining returns is
     * copied instead.
     */
    private FilteredContentStream readStream(PdfDictionary dict) {
        Debug2.assertCondition("stream".equals(getReader().readToken()));
        int c = getReader().read();
        while (c == ' ') {
            c = getReader().read();
        }
        if (c == '\r') {
            if (getReader().read() != '\n') {
                getReader().unread();
            }
        } else if (c != '\n') {
            getReader().unread();
        }

        PdfNull lengthObj = dict.get(CosName.LENGTH);
        MemoryStream2 writer = new MemoryStream2();
        int length = -1;
        if (TypeHelper.isInstance2(lengthObj, PdfNumber.class)) {
            length = TypeHelper.asType(lengthObj, PdfNumber.class).getInt();
        }
        if (length < 0) {
            byte[] bytes = ArgumentGuard.readAllBytes(getReader().readRemaining());
            writer.write(bytes, 0, bytes.length);
        } else {
            // Copies in chunks of at most 8192 bytes, shrinking the last buffer. Example: Length
            // 20000 reads 8192, 8192, then 3616. A short read of zero ends the copy early.
            byte[] bytes = new byte[Math.min(length, 8192)];
            int remaining = length;
            while (remaining > 0) {
                if (remaining < bytes.length) {
                    bytes = new byte[remaining];
                }
                int readCount = getReader().read(bytes);
                if (readCount < 1) {
                    break;
                }
                writer.write(bytes, 0, readCount);
                remaining -= readCount;
            }
        }

        getReader().skipWhitespace();
        long pos = getReader().getPosition();
        String token = getReader().readToken();
        // Checks for the end of the data. "endobj" here means endstream is missing, so the reader
        // goes back to let readIndirectObject see endobj. A token such as "endstreamendobj" leaves
        // the reader nine bytes past its start, just after "endstream". Any other token means the
        // Length was short, so the remaining data is appended to the stream.
        if (!"endstream".equals(token)) {
            if (StringHelper.startsWith(token, "endobj")) {
                getReader().seek(pos);
            } else if (StringHelper.startsWith(token, "endstream")) {
                getReader().seek(pos + 9);
            } else {
                byte[] bytes = ArgumentGuard.readAllBytes(getReader().readRemaining());
                writer.write(bytes, 0, bytes.length);

                token = getReader().readToken();
                Debug2.assertConditionWithMessage("endstream".equals(token), "endstream is expected");
            }
        }

        return new FilteredContentStream(dict, writer);
    }

    // Returns true once a startxref section has been read.
    private boolean readSection() {
        // Stray tokens beginning with 'e' (leftover endobj or endstream) are skipped, and startPos
        // moves past them so an object or xref offset points at the real header.
        long startPos = getReader().getPosition();
        boolean res = false;
        getReader().skipWhitespace();
        char c = (char) getReader().peek();
        while (c == 'e') {
            getReader().readToken();
            getReader().skipWhitespace();
            startPos = getReader().getPosition();
            c = (char) getReader().peek();
        }

        if (!getReader().isEof()) {
            switch (c) {
                case 't':
                case 's':
                    // A trailer may be followed directly by startxref in the same call; c is
                    // peeked again so the 's' branch can run.
                    if (c == 't') {
                        readTrailer();
                        c = (char) getReader().peek();
                    }

                    // The result becomes true whenever the character after the optional trailer is
                    // 's', whatever readStartXref returns.
                    if (c == 's') {
                        readStartXref();
                        while (PdfWhitespace.isWhitespace((char) getReader().peek()) && !getReader().isEof()) {
                            getReader().read();
                        }

                        String line = "";
                        if (!getReader().isEof()) {
                            line = getReader().readLine();
                        }

                        // When the line after the offset is not exactly "%%EOF", the reader steps
                        // back one byte and then forward by the ISO-8859-1 byte length of the text
                        // after "%%EOF", or of the whole line if it lacks that prefix. ISO-8859-1
                        // keeps one byte per character.
                        if (!"%%EOF".equals(line)) {
                            TextEncodings encoding = TextEncodings.getEncoding("ISO-8859-1");
                            if (StringHelper.startsWith(line, "%%EOF")) {
                                getReader().unread();
                                byte[] bytes = encoding.getBytes(StringHelper.substring(line, 5));
                                getReader().skip(bytes.length);
                            } else {
                                getReader().unread();
                                byte[] bytes = encoding.getBytes(line);
                                getReader().skip(bytes.length);
                            }
                        }
                        res = true;
                    }
                    break;

                case 'x':
                    // startPos, the position before the xref keyword, is recorded as the table's
                    // offset.
                    readXrefTable(startPos);
                    break;

                default:
                    readIndirectObject(startPos);
                    break;
            }
        }
        return res;
    }

    /**
     * pos is where the object header starts. A header "N G obj" supplies the key. An object that
     * begins with '<' has no header and is registered under key (-1, -1).
     */
    private void readIndirectObject(long pos) {
        long objectNumber = -1;
        boolean isDirectObject = false;
        int generationNumber = -1;

        try {
            char c = (char) getReader().peek();
            if (c == '<') {
                isDirectObject = true;
            } else {
                objectNumber = getReader().readOffset();
            }
        } catch (com.belvovio.editor.internal.c.a.s.exceptions.IOException e) {
            objectNumber = getReader().readOffset();
        }

        if (!isDirectObject) {
            getReader().skipWhitespace();
            generationNumber = getReader().readInt();
            String token = getReader().readChars(3);
            // The check accepts "obj" or just "o", which readChars(3) may return when the data
            // ends early.
            Debug2.assertCondition("obj".equals(token) || "o".equals(token));
        } else {
            objectNumber = -1;
            generationNumber = -1;
        }

        getReader().skipWhitespace();
        PdfNull obj = readObject();
        long currentPosition = getReader().getPosition();
        String token = getReader().readToken();
        // The reader is put back before stream so that readStream's own check consumes the
        // keyword. A stream must follow a dictionary; otherwise IOException is thrown and parse's
        // loop catches it.
        if ("stream".equals(token)) {
            getReader().seek(currentPosition);
            if (!TypeHelper.isInstance2(obj, PdfDictionary.class)) {
                throw new com.belvovio.editor.internal.c.a.s.exceptions.IOException("Stream not preceded by dictionary");
            }
            obj = readStream(TypeHelper.asType(obj, PdfDictionary.class));
            FilteredContentStream stream = (FilteredContentStream) obj;
            PdfNull streamLength = stream.get(CosName.LENGTH);
            int streamLengthInt = -1;
            if (streamLength != null) {
                if (TypeHelper.isInstance2(streamLength, PdfNumber.class)) {
                    streamLengthInt = TypeHelper.asType(streamLength, PdfNumber.class).getInt();
                }
            }
            // Streams whose Length is missing or not a direct number are recorded for
            // resolveStreams.
            if (streamLengthInt == -1) {
                streamObjects.addItem(stream);
            }
            CosName type = stream.getName(CosName.TYPE);
            // A stream whose Type is XRef is a cross-reference stream. Its entries are parsed at
            // once, with pos recorded as its offset. The type is compared by identity with the
            // CosName.XREF constant.
            if ((type != null) && (type == CosName.XREF)) {
                parseStreamObjectAt(stream, pos);
            }
            getReader().skipWhitespace();
            token = getReader().readLine();
        }

        // The first definition of a key becomes the reference's target. A later object with the
        // same key goes to reportDuplicateObject with its position.
        ObjectKey key = new ObjectKey(objectNumber, generationNumber);
        PdfReference reference = getDocument().getOrCreateObject(key);
        if (reference.getTarget() == null) {
            reference.setTarget(obj);
        } else {
            reportDuplicateObject(pos, objectNumber, generationNumber, obj);
        }

        // Repositions after the object so the next section starts cleanly. A token like "endobj4"
        // is stepped back by its length beyond six, the size of "endobj", and one more unread
        // follows. A token that isn't endobj even after trimming is stepped back whole so the next
        // round of readSection reads it again.
        if (!"endobj".equals(token)) {
            if (StringHelper.startsWith(token, "endobj")) {
                getReader().seek(getReader().getPosition() - (token.length() - 6));
                getReader().unread();
            } else if (!StringHelper.equals(StringHelper.trim(token), "endobj")) {
                if (!getReader().isEof()) {
                    getReader().seek(getReader().getPosition() - token.length());
                    getReader().unread();
                }
            }
        }

        getReader().skipWhitespace();
    }

    private void parseStreamObjectAt(FilteredContentStream stream, long pos) {
        parseStreamObject(stream, pos, true);
    }

    /**
     * When add is true, the offset and stream go into xrefTable before StreamObjectParser reads
     * the stream's entries into the document and the shared table. The only caller passes true.
     */
    private void parseStreamObject(FilteredContentStream stream, long pos, boolean add) {
        if (add) {
            xrefTable.setOffset(pos);
            xrefTable.addStream(stream);
        }
        StreamObjectParser objectParser = new StreamObjectParser(stream, getDocument(), xrefTable);
        objectParser.parse();
    }

    private void reportDuplicateObject(long pos, long objectNumber, int generationNumber, PdfNull obj) {
        throw new NotImplementedException();
    }

    /**
     * Returns false without reading a number when the next word isn't "startxref"; that word has
     * still been consumed.
     */
    private boolean readStartXref() {
        final String sxrefTag = "startxref";

        char c = (char) getReader().peek();
        if (c != 's') {
            return false;
        }

        String str = getReader().readToken();
        str = StringHelper.trim(str);
        if (!sxrefTag.equals(str)) {
            return false;
        }

        getReader().skipWhitespace();
        startXrefOffset = getReader().readLong();
        return true;
    }

    /**
     * Accepts "trailer" or any word starting with it. The rest of that line is then read through
     * before the dictionary, which becomes xrefTable's trailer.
     */
    private boolean readTrailer() {
        final String trailerTag = "trailer";
        char c = (char) getReader().peek();
        if (c != 't') {
            return false;
        }

        String str = getReader().readWord();
        if (!trailerTag.equals(StringHelper.trim(str)) && !StringHelper.startsWith(str, "trailer")) {
            return false;
        }

        getReader().readLine();
        getReader().skipWhitespace();
        PdfDictionary trailer = readDictionary();
        xrefTable.setTrailer(trailer);
        getReader().skipWhitespace();
        return true;
    }

    /**
     * Returns false without recording an offset when the keyword isn't xref. Otherwise it reads
     * the following word and records pos. If that word begins with "trailer", the table has no
     * entries and the method returns false.
     */
    private boolean readXrefTable(long pos) {
        final String xrefTag = "xref";
        char c = (char) getReader().peek();
        if (c != 'x') {
            return false;
        }

        String str = getReader().readToken();
        str = StringHelper.trim(str);
        if (!xrefTag.equals(str)) {
            return false;
        }

        str = getReader().readWord();
        xrefTable.setOffset(pos);
        if (StringHelper.startsWith(str, "trailer")) {
            return false;
        }

        readXrefEntries();
        return true;
    }

    /**
     * Each subsection header gives a first object number and an entry count, and up to that many
     * lines follow. A subsection ends early at end of data, at a delimiter, at 't' (the trailer),
     * or at a line with fewer than three space-separated fields. The outer loop repeats while the
     * next character is a digit, which starts another subsection.
     */
    private void readXrefEntries() {
        char c;
        do {
            long objectNumber = getReader().readOffset();
            long entryCount = getReader().readLong();

            getReader().skipWhitespace();
            for (int i = 0; i < entryCount; i++) {
                boolean isDelim = PdfWhitespace.isDelimiter((char) getReader().peek());
                if (getReader().isEof() || isDelim || ((char) getReader().peek() == 't')) {
                    break;
                }

                String[] res = StringHelper.split(getReader().readLine(), ' ');
                if (res.length < 3) {
                    break;
                }
                if ("n".equals(res[res.length - 1])) {
                }

                objectNumber++;
                getReader().skipWhitespace();
            }

            getReader().skipWhitespace();
            c = (char) getReader().peek();
        } while (c >= '0' && c <= '9');
    }

    /**
     * Reads the first line. If it doesn't begin with %PDF- or %FDF- (ignoring case), later lines
     * are read until one does or one starts with a digit; empty lines are skipped. Null is
     * returned when the first or second line is empty, or when the chosen line lacks either
     * marker.
     */
    private String readHeader() {
        final String header = "%PDF-";
        final String fdfHeader = "%FDF-";

        String line = getReader().readLine();
        if (StringHelper.isNullOrEmpty(line)) {
            return null;
        }

        if (StringHelper.startsWithIgnoreCase(line, header) || StringHelper.startsWithIgnoreCase(line, fdfHeader)) {
        } else {
            line = getReader().readLine();
            if (StringHelper.isNullOrEmpty(line)) {
                return null;
            }

            while (!StringHelper.startsWithIgnoreCase(line, header) &&
                    !StringHelper.startsWithIgnoreCase(line, fdfHeader)) {
                if (line.length() <= 0 || !CharHelper.isDigit(line.charAt(0))) {
                    line = getReader().readLine();
                    continue;
                }
                break;
            }
        }

        if ((StringHelper.indexOf(line, header) != -1) || (StringHelper.indexOf(line, fdfHeader) != -1)) {
            int ind = StringHelper.indexOf(line, header);
            if (ind == -1) {
                ind = StringHelper.indexOf(line, fdfHeader);
            }

            // Text before the marker is dropped. Example: "xx%PDF-1.5" has the marker at index 2
            // and becomes "%PDF-1.5".
            if (ind > 0) {
                line = StringHelper.substring(line, ind, line.length() - ind);
            }

            if (StringHelper.startsWith(line, header)) {
                // When the version doesn't match the digit-dot-digit pattern, a short line gets a
                // default version and a longer one is cut to eight characters. Example: "%PDF-1"
                // becomes "%PDF-1.4", and "%PDF-ABCDEF" becomes "%PDF-ABC".
                if (!PatternMatcher.isMatch(line, StringHelper.concat(new String[]{header, "\\d.\\d"}))) {
                    if (line.length() < header.length() + 3) {
                        line = StringHelper.concat(new String[]{header, "1.4"});
                    } else {
                        line = StringHelper.substring(line, 0, header.length() + 3);
                    }
                }
            } else {
                // FDF headers follow the same rule with a default version of 1.0.
                if (!PatternMatcher.isMatch(line, StringHelper.concat(new String[]{fdfHeader, "\\d.\\d"}))) {
                    if (line.length() < fdfHeader.length() + 3) {
                        line = StringHelper.concat(new String[]{fdfHeader, "1.0"});
                    } else {
                        line = StringHelper.substring(line, 0, fdfHeader.length() + 3);
                    }
                }
            }

            return line;
        }

        return null;
    }
}
