/*
 * Reading contract for PDF token sources, implemented by PdfTokenReader and used by LengthReader.
 * It covers char and byte reads, lookahead with matchesNext, reads of delimited text and literals,
 * skip helpers, and object parsing through readObject.
 */
package com.belvovio.editor.internal.c.a.pd.internal.l10n;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public interface TokenSource extends StreamHandler, Disposable {
    char readChar();

    int readChars(char[] buffer, int index, int count);

    int readBytesInto(byte[] buffer, int index, int count);

    byte readByte();

    String readBetween(String startSeq, String endSeq, boolean includeSequences);

    String readBetweenAny(String[] startSequences, String[] endSequences, boolean includeSequences);

    String readBetweenChars(char startCharSequence, char endCharSequence, boolean includeCharSequences);

    String readStringLiteral();

    String readToken();

    String readString(int length);

    byte[] readBytes(int count);

    char readCharOrDefault();

    byte readByteOrDefault();

    /**
     * PdfTokenReader's version tests the upcoming bytes without moving the position.
     */
    boolean matchesNext(String value);

    void skipWhitespace();

    void skipSpaces();

    void skipNonSpaces();

    void skipToEndOfLine();

    Stream getBaseStream();

    PdfObject readObject();

    String readWord();

    /**
     * In PdfTokenReader this pair stores a separate value and does not move the stream; the stream
     * position is reported by getStreamPosition.
     */
    long getPosition();

    void setPosition(long value);

    void clearParser();
}
