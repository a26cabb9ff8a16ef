/*
 * Pulls the visible text out of a PDF content stream by scanning its bytes for BT…ET text blocks
 * and collecting the strings that show operators print. When the bytes are not preloaded,
 * extractText first decodes the stream through the filters named in its dictionary. Inside a block
 * it hands each literal, array or hex string to a reader that consumes it in place by advancing
 * the shared position cursor. Each reader appends to the shared output only when the string is
 * followed by a show operator. Tf operators update currentFontName, which applyEncoding uses to
 * map the collected characters through that font's encoding.
 */
package com.belvovio.editor.internal.pdf.groupprocessor;

import com.belvovio.editor.internal.c.a.pd.groupprocessor.filters.PdfFilter;
import com.belvovio.editor.internal.c.a.pd.groupprocessor.filters.StreamDecoder;
import com.belvovio.editor.internal.c.a.pd.groupprocessor.internal.EncodingManager;
import com.belvovio.editor.internal.c.a.pd.groupprocessor.internal.PdfDocElementsInBytes;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.CircularQueue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Environment2;

/// <summary>
/// Extracts text from PDF document by finding text between text-block markers BT and ET
///
/// Processes the document as a byte stream, seeking for strings between markers "BT" and "ET".
/// When it finds one, marked by "(", "[" or "<", it lands in a corresponding procedure that reads the string.
/// Also tracks font changes set by the Tf operator, which select the encoding applied to the strings.
/// </summary>
final class PdfTextExtractor {
    /**
     * Raw object bytes, including the stream dictionary that decodeStream reads filter names from;
     * set to null when the constructor is told the content is preloaded.
     */
    private byte[] inputBytes;
    /**
     * Search wrapper over the constructor's bytes; decodeStream uses it to locate markers and
     * slice out the stream data.
     */
    private PdfArrayInBuffer inputBuffer;
    /**
     * The decoded content that every reader scans; either the preloaded bytes or the result of
     * decodeStream.
     */
    private byte[] contentBytes;

    /**
     * Font name (without the leading slash, as readFontName stores it) to encoding data; may be
     * null, in which case applyEncoding leaves text unchanged.
     */
    private Dictionary2<String, EncodingDifferences> fonts;

    /**
     * Shared scan cursor; every reader starts at the current byte and leaves position where the
     * caller's loop increment should resume.
     */
    private int position;
    private int end;

    /**
     * Accumulates the text of every shown string, in stream order, for the lifetime of the
     * instance.
     */
    private final ManagedStringBuilder output;

    private String currentFontName;

    private boolean preloaded;

    /**
     * Index order matters: applyEncoding's switch maps 0, 1 and 2 to the MacRoman, Standard and
     * WinAnsi tables.
     */
    private static final KeywordTable encodingNames = new KeywordTable("MacRomanEncoding",
            "StandardEncoding", "WinAnsiEncoding");
    /// <summary>
    /// Creates instance with specified document bytes
    /// </summary>
    /// <param name="contentBytes">Document bytes</param>
    /// <param name="fonts">Font encodings by font name</param>
    /// <param name="preloaded">When true, contentBytes must already be decoded</param>
    public PdfTextExtractor(byte[] contentBytes, Dictionary2<String, EncodingDifferences> fonts, boolean preloaded) {
        this.inputBytes = contentBytes;
        this.fonts = fonts;
        this.position = 0;
        this.end = inputBytes.length;
        this.output = new ManagedStringBuilder(1000);
        this.currentFontName = StringUtil.EMPTY;
        // Built before the preloaded check, so it always wraps the bytes passed in.
        inputBuffer = new PdfArrayInBuffer(inputBytes, null);

        if (preloaded) {
            this.preloaded = true;
            this.contentBytes = inputBytes;
            this.inputBytes = null;
        }
    }
    /// <summary>
    /// Extracts text from document
    /// </summary>
    public String extractText() {
        if (!preloaded) {
            contentBytes = decodeStream();
        }

        position = 0;
        // Stopping one byte short keeps every position + 1 lookahead inside the array; a stream of
        // one byte or less is not scanned at all.
        end = contentBytes.length - 1;

        while (position < end) {
            if (TypeHelper.toInt(contentBytes[position], 6) == 'B' && TypeHelper.toInt(contentBytes[position + 1], 6) == 'T') {
                // Starts just past "BT"; the inner loop runs until ET or until a reader reports
                // that it reached ET.
                for (position = position + 2; position < end; position++) {
                    byte symbol = contentBytes[position];

                    // An escaped parenthesis is string content, not the start of a string.
                    if (TypeHelper.toInt(symbol, 6) == '(' && TypeHelper.toInt(contentBytes[position - 1], 6) != '\\') {
                        if (readLiteralString()) {
                            break;
                        }
                    } else if (TypeHelper.toInt(symbol, 6) == '[') {
                        if (readArray()) {
                            break;
                        }
                    } else if (!(TypeHelper.toInt(symbol, 6) == '<' && TypeHelper.toInt(contentBytes[position + 1], 6) == '<')) {
                        // Requiring that neither neighbour is '<' keeps the second byte of "<<"
                        // from being read as a hex string.
                        if (TypeHelper.toInt(symbol, 6) == '<' && TypeHelper.toInt(contentBytes[position + 1], 6) != '<' && TypeHelper.toInt(contentBytes[position - 1], 6) != '<') {
                            if (readHexString()) {
                                break;
                            }
                        } else if (TypeHelper.toInt(symbol, 6) == 'T' && TypeHelper.toInt(contentBytes[position + 1], 6) == 'f') {
                            readFontName();
                        } else if (!(TypeHelper.toInt(symbol, 6) == 'T' && TypeHelper.toInt(contentBytes[position + 1], 6) == 'm')) {
                            if (TypeHelper.toInt(symbol, 6) == 'E' && TypeHelper.toInt(contentBytes[position + 1], 6) == 'T') {
                                break;
                            } else if (TypeHelper.toInt(symbol, 6) == '%') {
                                // A '%' comment runs to the end of the line; stopping on '\n' lets
                                // the following increment step past it.
                                while (++position < end && TypeHelper.toInt(contentBytes[position], 6) != '\n') {
                                }
                            }
                        }
                    }
                }
            } else if (TypeHelper.toInt(contentBytes[position], 6) == '%') {
                while (++position < end && TypeHelper.toInt(contentBytes[position], 6) != '\n') {
                }
            }

            position++;
        }
        return output.toString();
    }
    /// <summary>
    /// Reads a text string enclosed in brackets ()
    /// </summary>
    /// <returns>Is end flag</returns>
    private boolean readLiteralString() {
        // Precondition: called with position on the opening parenthesis.
        Assert.isTrue(TypeHelper.toInt(contentBytes[position], 6) == '(');
        // Counts unescaped nesting, so "(a(b)c)" ends only at the final ')', with the inner
        // parentheses kept as text.
        int brackets = 1;
        ManagedStringBuilder str = new ManagedStringBuilder(128);

        byte nextSymbol = 0;
        for (position++; position < end; position++) {
            byte symbol = contentBytes[position];
            if (TypeHelper.toInt(symbol, 6) == ')') {
                if (TypeHelper.toInt(contentBytes[position - 1], 6) != '\\') {
                    if (--brackets == 0) {
                        // Skips the whitespace after the closing parenthesis to find the operator
                        // that consumes the string.
                        for (position++; PdfTextUtils.isWhitespace(contentBytes[position]); position++) {
                        }

                        byte nextAfterAll = contentBytes[position];

                        if ((TypeHelper.toInt(nextAfterAll, 6) == 'T' &&
                                TypeHelper.toInt(contentBytes[position + 1], 6) == 'j')
                                || TypeHelper.toInt(nextAfterAll, 6) == '\'' ||
                                TypeHelper.toInt(nextAfterAll, 6) == '"') {
                            // The ' operator moves to the next line before showing, so a line
                            // break is put in front of the text.
                            if (TypeHelper.toInt(nextAfterAll, 6) == '\'') {
                                String trimmed = StringUtil.trimStart(str.toString(), new char[]{});
                                str = new ManagedStringBuilder(trimmed);
                                str.insert(0, Environment2.getNewLine());
                            }

                            // Wrapped in an array so applyEncoding can replace the builder as well
                            // as edit it.
                            ManagedStringBuilder[] encoded = {str};
                            applyEncoding(encoded);
                            output.append(encoded[0].toString());
                            // Leaves position on the 'j' of Tj (or just past ' or "), so the
                            // caller's increment resumes after the operator.
                            position++;
                        } else {
                            // For any other operator the string is dropped, and stepping back one
                            // byte lets the caller's increment land on that operator so it is
                            // still dispatched.
                            position--;
                        }
                        return false;
                    }
                }
                str.append(')');
            } else if (TypeHelper.toInt(symbol, 6) == '(') {
                if (TypeHelper.toInt(contentBytes[position - 1], 6) != '\\') {
                    brackets++;
                }
                str.append('(');
            } else if (TypeHelper.toInt(symbol, 6) == '\\') {
                // Unrecognised escapes append nothing, which drops the backslash while the next
                // byte is appended on the following pass.
                nextSymbol = contentBytes[position + 1];

                if (TypeHelper.toInt(nextSymbol, 6) == '\\') {
                    str.append('\\');
                    position++;
                } else if (TypeHelper.toInt(nextSymbol, 6) == 'n') {
                    str.append('\n');
                    position++;
                } else if (TypeHelper.toInt(nextSymbol, 6) == 'r') {
                    str.append('\r');
                    position++;
                } else if (TypeHelper.toInt(nextSymbol, 6) == 't') {
                    str.append('\t');
                    position++;
                } else if (TypeHelper.toInt(nextSymbol, 6) == 'b') {
                    str.append('\b');
                    position++;
                } else if (TypeHelper.toInt(nextSymbol, 6) == 'f') {
                    str.append('\f');
                    position++;
                } else if (TypeHelper.toInt(nextSymbol, 6) == '(') {
                    str.append('(');
                    position++;
                } else if (TypeHelper.toInt(nextSymbol, 6) == ')') {
                    str.append(')');
                    position++;
                } else if (PdfTextUtils.isDigit(nextSymbol)) {
                    // Octal character code of up to three digits
                    int start = ++position;
                    // Reads at most three digits; for "\101" the digits "101" parse in base 8 to
                    // 65, appended as 'A'.
                    for (int c = 0; c < 3 && PdfTextUtils.isDigit(contentBytes[position]); c++) {
                        position++;
                    }
                    str.append((char) Convert2.parseRadix(PdfTextUtils.bytesToString(contentBytes, start, position), 8));
                    // Steps back so the loop increment lands on the first byte after the digits.
                    position--;
                }
            } else if (!(TypeHelper.toInt(symbol, 6) == 'E' && TypeHelper.toInt(contentBytes[position + 1], 6) == 'T' &&
                    brackets == 0)) {
                str.append(TypeHelper.toChar(symbol, 6));
            } else {
                return true;
            }
        }

        // Returns false when the data ends before the string closes, letting the caller's loop end
        // on its own bound.
        return false;
    }
    /// <summary>
    /// Reads a text string enclosed in square brackets []
    /// </summary>
    /// <returns>Is end flag</returns>
    private boolean readArray() {
                // Precondition: called on '['; the loop starts on the bracket itself, which
                // matches no branch and is passed over.
                Assert.isTrue(TypeHelper.toInt(contentBytes[position], 6) == '[');
                // Collects every string in the array into one builder; numbers between them
                // (kerning offsets) match no branch and are dropped.
                ManagedStringBuilder str = new ManagedStringBuilder(256);

        for (; position < end; position++) {
            byte symbol = contentBytes[position];

            if (TypeHelper.toInt(symbol, 6) == '(' && TypeHelper.toInt(contentBytes[position - 1], 6) != '\\') {
                int brackets = 1;

                for (position++; position < end; position++) {
                    symbol = contentBytes[position];
                    if (TypeHelper.toInt(symbol, 6) == ')') {
                        if (TypeHelper.toInt(contentBytes[position - 1], 6) != '\\') {
                            if (--brackets == 0) {
                                break;
                            }

                        }

                        str.append(')');
                    } else if (TypeHelper.toInt(symbol, 6) == '(') {
                        if (TypeHelper.toInt(contentBytes[position - 1], 6) != '\\') {
                            brackets++;
                        }

                        str.append('(');
                    } else if (TypeHelper.toInt(symbol, 6) == '\\') {
                        // Only a doubled backslash is unescaped here; other escapes lose the
                        // backslash and keep the following byte as is.
                        if (TypeHelper.toInt(contentBytes[position + 1], 6) == '\\') {
                            str.append('\\');
                            position++;
                        }
                    } else if (!(TypeHelper.toInt(symbol, 6) == 'E' &&
                            TypeHelper.toInt(contentBytes[position + 1], 6) == 'T')) {
                        str.append(TypeHelper.toChar(symbol, 6));
                    } else {
                        return true;
                    }
                }
            } else if (TypeHelper.toInt(symbol, 6) == '<' &&
                    TypeHelper.toInt(contentBytes[position + 1], 6) != '<' &&
                    TypeHelper.toInt(contentBytes[position - 1], 6) != '<') {
                int b = 0;
                int c;
                // c counts hex digits from 1, and line breaks undo their increment, so every
                // second digit completes a byte: "<41>" yields 'A' and the '>' is reached with c =
                // 3.
                for (c = 1, position++; position < end; position++, c++) {
                    if (TypeHelper.toInt(contentBytes[position], 6) == '\n' ||
                            TypeHelper.toInt(contentBytes[position], 6) == '\r') {
                        c--;
                    } else if (TypeHelper.toInt(contentBytes[position], 6) == '>') {
                        break;
                    } else if (TypeHelper.toInt(contentBytes[position], 6) == 'E' &&
                            TypeHelper.toInt(contentBytes[position + 1], 6) == 'T') {
                        return true;
                    } else {
                        b *= 16;
                        b += Convert2.parseRadix(CharHelper.hexDigitValue(TypeHelper.toChar(contentBytes[position], 6)), 16);
                        if (c % 2 == 0) {
                            str.append((char) b);
                            b = 0;
                        }
                    }
                }

                // An odd digit count leaves c even at '>', and the lone digit is padded with zero:
                // "<414>" appends 'A' and then 0x40.
                if (c % 2 == 0) {
                    str.append((char) (b * 16));
                }
            } else if (TypeHelper.toInt(symbol, 6) == 'E' && TypeHelper.toInt(contentBytes[position + 1], 6) == 'T') {
                return true;
            } else if (TypeHelper.toInt(symbol, 6) == ']') {
                // After ']' the following operator decides the outcome; only TJ adds the collected
                // text, while any other operator discards it.
                for (position++; PdfTextUtils.isWhitespace(contentBytes[position]); position++) {
                }
                if (TypeHelper.toInt(contentBytes[position], 6) == 'T' && TypeHelper.toInt(contentBytes[position + 1], 6) == 'J') {
                    ManagedStringBuilder[] encoded = {str};
                    applyEncoding(encoded);
                    output.append(encoded[0].toString());
                }

                // Position is left on the operator, so the caller's increment skips its first
                // byte.
                return false;
            }
        }

        return false;
    }
    /// <summary>
    /// Reads a hex string enclosed in (single) brackets <></summary>
    /// <returns>Is end flag</returns>
    private boolean readHexString() {
                // Precondition: called on a single '<' that is not part of "<<".
                Assert.isTrue(TypeHelper.toInt(contentBytes[position], 6) == '<');
                ManagedStringBuilder str = new ManagedStringBuilder(12);
                int b = 0;

        int c;
        // Same digit pairing as the hex branch in readArray: c starts at 1, line breaks are not
        // counted, and the loop stops at '>'.
        for (c = 1, position++; position < end; position++, c++) {
            if (TypeHelper.toInt(contentBytes[position], 6) == '\n' ||
                    TypeHelper.toInt(contentBytes[position], 6) == '\r') {
                c--;
            } else if (TypeHelper.toInt(contentBytes[position], 6) == '>') {
                break;
            } else if (TypeHelper.toInt(contentBytes[position], 6) == 'E' &&
                    TypeHelper.toInt(contentBytes[position + 1], 6) == 'T') {
                return true;
            } else {
                b *= 16;
                b += Convert2.parseRadix(CharHelper.hexDigitValue(TypeHelper.toChar(contentBytes[position], 6)), 16);
                if (c % 2 == 0) {
                    str.append((char) b);
                    b = 0;
                }
            }
        }

        // Pads a trailing odd digit with zero, so "<4>" becomes 0x40.
        if (c % 2 == 0) {
            str.append((char) (b * 16));
        }

        for (position++; PdfTextUtils.isWhitespace(contentBytes[position]); position++) {
        }

        // Unlike literal strings, the '"' operator is not matched here; any operator other than Tj
        // or ' leaves the decoded text out of output.
        if (TypeHelper.toInt(contentBytes[position], 6) == 'T' && TypeHelper.toInt(contentBytes[position + 1], 6) == 'j' ||
                TypeHelper.toInt(contentBytes[position], 6) == '\'') {
            if (TypeHelper.toInt(contentBytes[position], 6) == '\'') {
                str.insert(0, Environment2.getNewLine());
            }

            ManagedStringBuilder[] encoded = {str};
            applyEncoding(encoded);
            output.append(encoded[0].toString());
            position++;
        }

        return false;
    }
    /// <summary>
    /// Decodes stream using PDFFilters, specified in the document dictionary
    /// </summary>
    /// <returns>Decoded stream with the ability to edit</returns>
    private byte[] decodeStream() {
        // The byte codes passed to indexOfInMemory select which document marker is searched;
        // StreamLength then moves the start past the start marker.
        long startStreamDict = inputBuffer.indexOfInMemory(0, inputBytes.length, (byte) 7);
        long endStreamDict = inputBuffer.lastIndexOfInMemory((byte) 8);

        startStreamDict += PdfDocElementsInBytes.StreamLength;

        // Skips the line break that separates the start marker from the stream data.
        while (TypeHelper.toInt(inputBuffer.get_Item(startStreamDict), 6) == '\n' || TypeHelper.toInt(inputBuffer.get_Item(startStreamDict), 6) == '\r') {
            startStreamDict++;
        }
        // Skip the line breaks in front of the end-of-stream marker
        long tailSeek = endStreamDict - 1;
        while (TypeHelper.toInt(inputBuffer.get_Item(tailSeek), 6) == '\n' || TypeHelper.toInt(inputBuffer.get_Item(tailSeek), 6) == '\r') {
            tailSeek--;
        }

        // Read inbetween
        byte[] streamBuffer = inputBuffer.subBytes(startStreamDict, tailSeek + 1);

        // find filter name
        int filterIndex = inputBuffer.indexOfInMemory(0, (int) startStreamDict, (byte) 10);
        if (filterIndex != -1) {
            filterIndex += PdfDocElementsInBytes.FilterLength;
            byte[] filterNamesBuffer = PdfTextUtils.readTokenBytes(inputBytes, filterIndex);

            // now check parms
            Dictionary2[] parmsDict = null;
            int parmsIndex = inputBuffer.indexOfInMemory(0, (int) startStreamDict, (byte) 11);
            if (parmsIndex != -1) {
                // With parameters present, parmsDict is indexed in step with the filter names, one
                // dictionary per filter.
                parmsDict = ObjectNode.parseDictionaries(PdfTextUtils.readTokenBytes(inputBytes, parmsIndex));
            }
            String[] filters = ObjectNode.extractNames(filterNamesBuffer);

            // Queue order is the order in which the names appear, which is the order StreamDecoder
            // receives them.
            CircularQueue<PdfFilter> filterQueue = new CircularQueue<PdfFilter>();
            if (parmsDict == null) {
                for (String filter : filters) {
                    PdfFilter pdfFilter = new PdfFilter();
                    pdfFilter.setFilter(filter);
                    pdfFilter.setParams(null);
                    filterQueue.enqueue(pdfFilter);
                }
            } else {
                for (int pi = 0; pi < filters.length; pi++) {
                    PdfFilter pdfFilter = new PdfFilter();
                    pdfFilter.setFilter(filters[pi]);
                    pdfFilter.setParams(parmsDict[pi]);
                    filterQueue.enqueue(pdfFilter);
                }
            }

            return StreamDecoder.decode(streamBuffer, filterQueue);
        }

        // With no filter named, the raw bytes between the markers are the content.
        return streamBuffer;
    }
    /// <summary>
    /// Reads font name right before command Tf
    /// </summary>
    private void readFontName() {
        // Precondition: position is on "Tf"; the operands are found by walking backwards, as in
        // "/F1 12 Tf".
        Assert.isTrue(TypeHelper.toInt(contentBytes[position], 6) == 'T' && TypeHelper.toInt(contentBytes[position + 1], 6) == 'f');

        int pos = position - 1;

        // Skip whitespace
        while (PdfTextUtils.isWhitespace(contentBytes[--pos])) {
        }

        // One byte after token ends
        int tokenEnd = pos + 1;

        // Broke at the last byte of previous token
        while (!PdfTextUtils.isWhitespace(contentBytes[--pos])) {
        }

        // Parse the font size token
        Convert2.validateName(PdfTextUtils.bytesToString(contentBytes, pos+1, tokenEnd));

        // Keep reading until we break at / prefixed font name, which may include numbers also
        while (PdfTextUtils.isWhitespace(contentBytes[--pos])) {
        }

        tokenEnd = pos + 1;

        // Walks back to the slash; for "/F1 12 Tf" the stored name is "F1", without the slash.
        while ((contentBytes[--pos] & 0xFF) != '/') {

        }

        currentFontName = PdfTextUtils.bytesToString(contentBytes, pos+1, tokenEnd);
    }
    /// <summary>
    /// Replace incomprehensible characters with clear text if a decoding vector is specified
    /// </summary>
    /// <param name="builders">Single-element array holding the string to be modified</param>
    private void applyEncoding(ManagedStringBuilder[] builders) {
        // Fonts absent from the map, or a null map, leave the text exactly as decoded.
        if (fonts != null && fonts.containsKey(currentFontName)) {
            EncodingDifferences ef = fonts.get_Item(currentFontName);
            // A ToUnicode mapping takes priority over every other rule and is the only transform
            // applied.
            if (ef.toUnicodeReader != null) {
                ef.toUnicodeReader.transformFromCIDToUnicode(builders);
                return;
            }
            // Flag value 1 routes the text through the CMap reader cached under the baseEncoding
            // name instead of the per-character tables.
            if (ef.flags == 1) {
                CMapCache.getReader(StringUtil.trimEnd(ef.baseEncoding, new char[]{})).transformFromCIDToUnicode(builders);
                return;
            }
            // Names outside encodingNames, including this default, fall to the switch's default
            // case, which also uses the Standard table.
            String encodingName = StringUtil.trimEnd(ef.baseEncoding == null ? "/StandardEncoding" : ef.baseEncoding, new char[]{});

            Dictionary2<Character, Character> baseEncoding;
            switch (encodingNames.indexOf(encodingName)) {
                case 0:
                    baseEncoding = EncodingManager.getMacRoman();
                    break;
                case 1:
                    baseEncoding = EncodingManager.getStandard();
                    break;
                case 2:
                    baseEncoding = EncodingManager.getWinAnsi();
                    break;
                default:
                    baseEncoding = EncodingManager.getStandard();
                    break;
            }

            char tmpCh = '\0';
            int length = builders[0].getLength();
            // Each character is looked up first in the font's own glyph differences and then in
            // the base encoding; characters found in neither stay unchanged.
            for (int i = 0; i < length; i++) {
                // tryGetValue reports its result through a one-element array, so the found
                // character is read back from tempChar.
                Character[] tempChar = {tmpCh};
                boolean found = ef.glyphMap.tryGetValue(builders[0].charAt(i), tempChar);
                tmpCh = tempChar[0];
                if (found) {
                    builders[0].setCharAt(i, tmpCh);
                } else {
                    tempChar[0] = tmpCh;
                    boolean foundInBase = baseEncoding.tryGetValue(builders[0].charAt(i), tempChar);
                    tmpCh = tempChar[0];
                    if (foundInBase) {
                        builders[0].setCharAt(i, tmpCh);
                    }
                }
            }
        }
    }
}
