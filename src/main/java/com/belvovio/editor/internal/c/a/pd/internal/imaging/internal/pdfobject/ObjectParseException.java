package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;

/**
 * Thrown when PdfToken, PdfObjectParser or PhotoshopEngineData meet data they cannot parse. The
 * reader overloads append up to 100 of the bytes that follow, to show where parsing stopped.
 */
public class ObjectParseException extends Exception {
    public ObjectParseException(String message) {
        super(message);
    }

    public ObjectParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public ObjectParseException(String message, ByteReader reader) {
        super(withMoreData(message, reader));
    }

    public ObjectParseException(String message, ByteReader reader, Throwable cause) {
        super(withMoreData(message, reader), cause);
    }

    // readChars leaves the reader position unchanged; with nothing left to read it throws
    // IndexOutOfRangeException, as the other copy of this exception does.
    private static String withMoreData(String message, ByteReader reader) {
        return message + "\nMore data:" + new String(reader.readChars((int) Math.min(100L, reader.remaining())));
    }
}
