package com.belvovio.editor.htmlcss.resources.fonts;

import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.LookaheadReader;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.exceptions.InvalidFontFormatException;
import com.belvovio.editor.htmlcss.resources.StreamChecker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

/**
 * Represents WOFF2 font as base64-encoded data or binary stream
 */
public final class Woff2Font extends FontResourceBase {
    private static final FontType fontType = FontType.getWoff2();

    /**
     * Size of header, in bytes, required to check if binary content is in WOFF2 format
     */
    public static final int RequiredHeaderSize = 16;

    /**
     * Checks if specified binary content is in WOFF2 format
     *
     * @param content Binary content
     * @return Returns TRUE, if content is in WOFF2 format; otherwise, returns FALSE.
     */
    public static boolean isValid(InputStream content) {
        return isValidInternal(Stream.fromJava(content));
    }

    /**
     * Checks if specified binary content is in WOFF2 format
     *
     * @param content Binary content
     * @return Returns TRUE, if content is in WOFF2 format; otherwise, returns FALSE.
     */
    public static boolean isValidInternal(Stream content) {
        StreamChecker.check(content, true);

        long initialPosition = content.getPosition();
        LookaheadReader reader = new LookaheadReader(content, RequiredHeaderSize);
        byte[] buffer = reader.peekBytes(RequiredHeaderSize);
        content.setPosition(initialPosition);
        return isValidHeader(buffer);
    }

    /**
     * Checks if specified binary content is in WOFF2 format
     *
     * @param content Base64-encoded content
     * @return Returns TRUE, if content is in WOFF2 format; otherwise, returns FALSE.
     */
    public static boolean isValid(String content) {
        if (TextUtils.isBlank(content)) {
            throw new IllegalArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");
        }

        byte[] header = Convert2.fromBase64String(content);
        return isValidHeader(header);
    }

    private static boolean isValidHeader(byte[] buffer) {
        return (buffer[0] & 0xFF) == (char) 'w'
                && (buffer[1] & 0xFF) == (char) 'O'
                && (buffer[2] & 0xFF) == (char) 'F'
                && (buffer[3] & 0xFF) == (char) '2'
                && (buffer[14] & 0xFF) == 0
                && (buffer[15] & 0xFF) == 0;
    }

    /**
     * Creates a new instance of this class
     *
     * @param name Font name
     * @param content Font content (binary data must be encoded in BASE64 format without line-breaks)
     */
    public Woff2Font(String name, String content) {
        if (TextUtils.isBlank(name)) {
            throw new IllegalArgumentException("Name cannot be empty");
        }

        if (TextUtils.isBlank(content)) {
            throw new IllegalArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");
        }

        contentStream = new MemoryStream();
        Base64Streams.writeBase64(content, contentStream, true);
        LookaheadReader reader = new LookaheadReader(contentStream, RequiredHeaderSize);
        byte[] header = reader.peekBytes(RequiredHeaderSize);
        if (!isValidHeader(header)) {
            contentStream.dispose();
            throw new InvalidFontFormatException("Base64-encoded string is not a WOFF2 font");
        }

        _name = Path.getFileNameWithoutExtension(name);
        base64Content = content;

        contentStream.setPosition(0);
        initialPosition = 0;
    }

    /**
     * Creates a new instance of this class
     *
     * @param name Font name
     * @param content Font content
     */
    public Woff2Font(String name, InputStream content) {
        this(name, Stream.fromJava(content));
    }

    /**
     * Creates a new instance of this class
     *
     * @param name Font name
     * @param content Font content
     */
    public Woff2Font(String name, Stream content) {
        if (TextUtils.isBlank(name)) {
            throw new IllegalArgumentException("Name cannot be empty");
        }
        StreamChecker.check(content, true);

        initialPosition = content.getPosition();
        LookaheadReader reader = new LookaheadReader(content, RequiredHeaderSize);
        byte[] header = reader.peekBytes(RequiredHeaderSize);
        content.setPosition(initialPosition);
        if (!isValidHeader(header)) {
            throw new InvalidFontFormatException("Binary content is not a WOFF2 font");
        }

        _name = Path.getFileNameWithoutExtension(name);
        contentStream = content;
    }

    @Override
    public FontType getType() {
        return fontType;
    }
}
