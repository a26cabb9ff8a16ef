package com.belvovio.editor.htmlcss.resources.fonts;

import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.htmlcss.symbols.LookaheadReader;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.exceptions.InvalidFontFormatException;
import com.belvovio.editor.htmlcss.resources.StreamChecker;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

/**
 * Represents TrueType (TTF) font as binary stream
 */
public final class TtfFont extends FontResourceBase {
    private static final FontType fontType = FontType.getTtf().Clone();

    /**
     * Size of header, in bytes, required to check if binary content is in TTF format: the offset
     * table (12 bytes) and the tag of the first table record
     */
    public static final int RequiredHeaderSize = 16;

    /**
     * Checks if specified binary content is in TTF format
     *
     * @param content Binary content
     * @return Returns TRUE, if content is in TTF format; otherwise, returns FALSE.
     */
    public static boolean isValid(InputStream content) {
        return isValidInternal(Stream.fromJava(content));
    }

    /**
     * Checks if specified binary content is in TTF format
     *
     * @param content Binary content
     * @return Returns TRUE, if content is in TTF format; otherwise, returns FALSE.
     */
    public static boolean isValidInternal(Stream content) {
        StreamChecker.check(content, true);

        long initialPosition = content.getPosition();
        LookaheadReader reader = new LookaheadReader(content, RequiredHeaderSize);
        byte[] buffer = reader.peekBytes(RequiredHeaderSize);
        content.setPosition(initialPosition);
        return isValidHeader(buffer);
    }

    private static boolean isValidHeader(byte[] buffer) {
        if (buffer == null || buffer.length < RequiredHeaderSize) {
            return false;
        }

        // Check header (sfnt version): 0x00010000 for TrueType outlines, or the "true" tag
        boolean isValidHeader = ((buffer[0x00 + 0] & 0xFF) == 0x00
                && (buffer[0x00 + 1] & 0xFF) == 0x01
                && (buffer[0x00 + 2] & 0xFF) == 0x00
                && (buffer[0x00 + 3] & 0xFF) == 0x00)
                || ((buffer[0x00 + 0] & 0xFF) == (char) 't'
                && (buffer[0x00 + 1] & 0xFF) == (char) 'r'
                && (buffer[0x00 + 2] & 0xFF) == (char) 'u'
                && (buffer[0x00 + 3] & 0xFF) == (char) 'e');
        if (!isValidHeader) {
            return false;
        }

        // A font has at least one table
        int numTables = ((buffer[0x04] & 0xFF) << 8) | (buffer[0x05] & 0xFF);
        if (numTables == 0) {
            return false;
        }

        // Check the tag of the first table record: four printable ASCII characters
        final char minChar = 0x20;
        final char maxChar = 0x7e;
        return FloatUtil.isInRange((buffer[0x0c + 0] & 0xFF), minChar, maxChar)
                && FloatUtil.isInRange((buffer[0x0c + 1] & 0xFF), minChar, maxChar)
                && FloatUtil.isInRange((buffer[0x0c + 2] & 0xFF), minChar, maxChar)
                && FloatUtil.isInRange((buffer[0x0c + 3] & 0xFF), minChar, maxChar);
    }

    /**
     * Creates a new instance of this class
     *
     * @param name Font name
     * @param content Font content
     */
    public TtfFont(final String name, final Stream content) {
        if (TextUtils.isBlank(name)) {
            throw new IllegalArgumentException("Name cannot be empty");
        }
        StreamChecker.check(content, true);

        initialPosition = content.getPosition();
        LookaheadReader reader = new LookaheadReader(content, RequiredHeaderSize);
        byte[] header = reader.peekBytes(RequiredHeaderSize);
        content.setPosition(initialPosition);
        if (!isValidHeader(header)) {
            throw new InvalidFontFormatException("Binary content is not a TTF font");
        }

        _name = Path.getFileNameWithoutExtension(name);
        contentStream = content;
    }

    @Override
    public FontType getType() {
        return fontType;
    }
}
