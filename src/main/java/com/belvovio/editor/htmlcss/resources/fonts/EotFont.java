package com.belvovio.editor.htmlcss.resources.fonts;

import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.LookaheadReader;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.exceptions.InvalidFontFormatException;
import com.belvovio.editor.htmlcss.resources.StreamChecker;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.io.InputStream;

/**
 * Represents EOT font as base64-encoded data or binary stream
 */
public final class EotFont extends FontResourceBase {
    private static final FontType fontType = FontType.getEot();

    /**
     * Size of header, in bytes, required to check if binary content is in EOT format
     */
    public static final int RequiredHeaderSize = 82;

    /**
     * Checks if specified binary content is in EOT format
     *
     * @param content Binary content
     * @return Returns TRUE, if content is in EOT format; otherwise, returns FALSE.
     */
    public static boolean isValid(InputStream content) {
        return isValidInternal(Stream.fromJava(content));
    }

    /**
     * Checks if specified binary content is in EOT format
     *
     * @param content Binary content
     * @return Returns TRUE, if content is in EOT format; otherwise, returns FALSE.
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
     * Checks if specified binary content is in EOT format
     *
     * @param content Base64-encoded content
     * @return Returns TRUE, if content is in EOT format; otherwise, returns FALSE.
     */
    public static boolean isValid(String content) {
        if (StringExtensions.isNullOrEmpty(content)) {
            throw new IllegalArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");
        }

        byte[] header = Convert2.fromBase64String(content);
        return isValidHeader(header);
    }

    private static boolean isValidHeader(byte[] buffer) {
        // Check the EOT version
        final List<Long> knownVersions = new List<>(3);
        knownVersions.addItem(0x00010000L);
        knownVersions.addItem(0x00020001L);
        knownVersions.addItem(0x00020002L);
        long fontVersion = BitConverter.toUInt32(buffer, 8);
        if (!knownVersions.containsItem(fontVersion)) {
            return false;
        }

        // Magic number 'LP' followed by reserved zero bytes

        return (buffer[34] & 0xFF) == 0x4C && (buffer[35] & 0xFF) == 0x50
                && (buffer[64] & 0xFF) == 0x00 && (buffer[65] & 0xFF) == 0x00
                && (buffer[66] & 0xFF) == 0x00 && (buffer[67] & 0xFF) == 0x00
                && (buffer[68] & 0xFF) == 0x00 && (buffer[69] & 0xFF) == 0x00
                && (buffer[70] & 0xFF) == 0x00 && (buffer[71] & 0xFF) == 0x00
                && (buffer[72] & 0xFF) == 0x00 && (buffer[73] & 0xFF) == 0x00
                && (buffer[74] & 0xFF) == 0x00 && (buffer[75] & 0xFF) == 0x00
                && (buffer[76] & 0xFF) == 0x00 && (buffer[77] & 0xFF) == 0x00
                && (buffer[78] & 0xFF) == 0x00 && (buffer[79] & 0xFF) == 0x00
                && (buffer[80] & 0xFF) == 0x00 && (buffer[81] & 0xFF) == 0x00;
    }

    /**
     * Creates a new instance of this class
     *
     * @param name Font name
     * @param content Font content (binary data must be encoded in BASE64 format without line-breaks)
     */
    public EotFont(final String name, final String content) {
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
            throw new InvalidFontFormatException("Base64-encoded string is not a EOT font");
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
    public EotFont(final String name, final InputStream content) {
        this(name, Stream.fromJava(content));
    }

    /**
     * Creates a new instance of this class, internal use only
     *
     * @param name Font name
     * @param content Font content
     */
    EotFont(final String name, final Stream content) {
        if (TextUtils.isBlank(name)) {
            throw new IllegalArgumentException("Name cannot be empty");
        }
        StreamChecker.check(content, true);

        initialPosition = content.getPosition();
        LookaheadReader reader = new LookaheadReader(content, RequiredHeaderSize);
        byte[] header = reader.peekBytes(RequiredHeaderSize);
        content.setPosition(initialPosition);
        if (!isValidHeader(header)) {
            throw new InvalidFontFormatException("Binary content is not a EOT font");
        }

        _name = Path.getFileNameWithoutExtension(name);
        contentStream = content;
    }

    @Override
    public FontType getType() {
        return fontType;
    }
}
