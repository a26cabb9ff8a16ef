package com.belvovio.editor.htmlcss.resources.fonts;

import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.htmlcss.symbols.LookaheadReader;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.exceptions.InvalidFontFormatException;
import com.belvovio.editor.htmlcss.resources.StreamChecker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.io.InputStream;

/**
 * Represents OTF font as base64-encoded data or binary stream
 */
public final class OtfFont extends FontResourceBase {
    private static final FontType fontType = FontType.getOtf().Clone();

    /**
     * Size of header, in bytes, required to check if binary content is in OTF format
     */
    public static final int RequiredHeaderSize = 160;

    /**
     * Checks if specified binary content is in OTF format
     *
     * @param content Binary content
     * @return Returns TRUE, if content is in OTF format; otherwise, returns FALSE.
     */
    public static boolean isValid(InputStream content) {
        return isValidInternal(Stream.fromJava(content));
    }

    /**
     * Checks if specified binary content is in OTF format
     *
     * @param content Binary content
     * @return Returns TRUE, if content is in OTF format; otherwise, returns FALSE.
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
     * Checks if specified binary content is in OTF format
     *
     * @param content Base64-encoded OTF content
     * @return Returns TRUE, if content is in OTF format; otherwise, returns FALSE.
     */
    public static boolean isValid(String content) {
        if (StringExtensions.isNullOrEmpty(content)) {
            throw new IllegalArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");
        }

        byte[] header = Convert2.fromBase64String(content);
        return isValidHeader(header);
    }

    private static boolean isValidHeader(byte[] buffer) {
        // Check header (version tag)
        boolean isValidHeader = (buffer[0x00 + 0] & 0xFF) == (char) 'O'
                && (buffer[0x00 + 1] & 0xFF) == (char) 'T'
                && (buffer[0x00 + 2] & 0xFF) == (char) 'T'
                && (buffer[0x00 + 3] & 0xFF) == (char) 'O';
        if (!isValidHeader) {
            return false;
        }

        // Check table tag
        final char minChar = 0x20;
        final char maxChar = 0x7e;
        if (!FloatUtil.isInRange((buffer[0x0c + 0] & 0xFF), minChar, maxChar)
                || !FloatUtil.isInRange((buffer[0x0c + 1] & 0xFF), minChar, maxChar)
                || !FloatUtil.isInRange((buffer[0x0c + 2] & 0xFF), minChar, maxChar)
                || !FloatUtil.isInRange((buffer[0x0c + 3] & 0xFF), minChar, maxChar)) {
            return false;
        }

        final char[] charArray = new char[4];
        charArray[0] = (char) (buffer[0x0c + 0] & 0xFF);
        charArray[1] = (char) (buffer[0x0c + 1] & 0xFF);
        charArray[2] = (char) (buffer[0x0c + 2] & 0xFF);
        charArray[3] = (char) (buffer[0x0c + 3] & 0xFF);

        if (StringExtensions.equals(StringExtensions.newString(charArray), "", (short) 5)) {
            return true;
        }

        // Look for one byte sequence from the table records and a second one after it
        int indexOfTag = FloatUtil.indexOfSequence(buffer, new byte[]{}, 0x0c);
        if (indexOfTag < 0) {
            return false;
        }

        int indexOfExecutableTag = FloatUtil.indexOfSequence(buffer, new byte[]{}, indexOfTag + 4);
        return indexOfExecutableTag > indexOfTag;
    }

    /**
     * Creates a new instance of this class
     *
     * @param name Font name
     * @param content Font content (binary data must be encoded in BASE64 format without line-breaks)
     */
    public OtfFont(final String name, final String content) {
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
            throw new InvalidFontFormatException("Base64-encoded string is not a OTF font");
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
    public OtfFont(final String name, final InputStream content) {
        this(name, Stream.fromJava(content));
    }

    /**
     * Creates a new instance of this class
     *
     * @param name Font name
     * @param content Font content
     */
    @Deprecated
    public OtfFont(final String name, final Stream content) {
        if (TextUtils.isBlank(name)) {
            throw new IllegalArgumentException("Name cannot be empty");
        }
        StreamChecker.check(content, true);

        initialPosition = content.getPosition();
        LookaheadReader reader = new LookaheadReader(content, RequiredHeaderSize);
        byte[] header = reader.peekBytes(RequiredHeaderSize);
        content.setPosition(initialPosition);
        if (!isValidHeader(header)) {
            throw new InvalidFontFormatException("Binary content is not a OTF font");
        }

        _name = Path.getFileNameWithoutExtension(name);
        contentStream = content;
    }

    @Override
    public FontType getType() {
        return fontType;
    }
}
