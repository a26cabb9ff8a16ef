/*
 * Recognises OTF font data and wraps it as a named font resource. The validity checks and
 * constructors all route header bytes through isValidHeader. That method requires the four letters
 * O T T O at offset 0 and four printable ASCII bytes at offsets 12-15. It then either accepts on a
 * tag comparison or falls back to two byte searches from offset 12. The static isValid overloads
 * return a boolean, while the constructors throw InvalidFontFormatException on a mismatch and
 * otherwise keep the name, the stream and the start position.
 */
package com.belvovio.editor.htmlcss.resources.fonts;

import com.belvovio.editor.htmlcss.utils.Base64Codec;
import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.htmlcss.utils.HeaderReader;
import com.belvovio.editor.htmlcss.utils.StringChecks;
import com.belvovio.editor.htmlcss.exceptions.InvalidFontFormatException;
import com.belvovio.editor.htmlcss.resources.StreamValidator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.io.InputStream;

public final class OtfFont extends FontResourceBase
{
	// Fields
    public static final int RequiredHeaderSize = 160;

    /**
     * getOtf already returns a fresh instance, and the clone of it is the single value getType
     * hands out for every OtfFont.
     */
    private static final FontType fontType = FontType.getOtf().Clone();

    // Methods
    public static boolean isValid(java.io.InputStream stream)
    {
        return isValidInternal(Stream.fromJava(stream));
    }

    public static boolean isValidInternal(Stream stream)
    {
        StreamValidator.validate(stream, true);

        // Read font header
        final long position = stream.getPosition();
		// Saving and restoring the position lets the same stream be tested and then passed on
		// without seeking back.
		final HeaderReader reader = new HeaderReader(stream, RequiredHeaderSize);
        final byte[] header = reader.readBytes(RequiredHeaderSize);
        stream.setPosition(position);

        // Validate header
        return isValidHeader(header);
    }

    public static boolean isValid(String base64Content)
    {
        // This overload decodes the entire string rather than 160 bytes. The fixed-offset reads in
        // isValidHeader need at least 16 bytes.
        if (StringExtensions.isNullOrEmpty(base64Content))
            throw new IllegalArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");

        // Try to convert base64 string to bytes
        final byte[] header = Convert2.fromBase64String(base64Content);

        // Validate header
        return isValidHeader(header);
    }

    private static boolean isValidHeader(byte[] header)
    {
        // Check that first four bytes represent OTTO string

        final boolean otto = (header[0] & 0xFF) == (short)'O' &&
            (header[1] & 0xFF) == (short)'T' &&
            (header[2] & 0xFF) == (short)'T' &&
            (header[3] & 0xFF) == (short)'O';

        // The & 0xFF masks above treat each byte as unsigned before the comparison. A header that
        // does not open with O T T O is rejected here.
        if (!otto)
            return false;

        // The first table record starts at offset 12.

        // ---- Data types start
        // - uint32 - Tag
        // - uint32 - CheckSum
        // - Offset32 - Offset
        // - uint32 - Length
        // ---- Data types end

        // Check that table tag only has valid characters (ASCII values 0x20 to 0x7E)
        {
            // Casting a signed byte to int turns values 0x80-0xFF negative, so they fail the
            // 0x20-0x7E test; for example, byte 0xC1 becomes -63.
            boolean validTag =
                FloatUtil.isInRange((int)header[12], 0x20, 0x7E) &&
                FloatUtil.isInRange((int)header[13], 0x20, 0x7E) &&
                FloatUtil.isInRange((int)header[14], 0x20, 0x7E) &&
                FloatUtil.isInRange((int)header[15], 0x20, 0x7E);

            if (!validTag)
                return false;

            // Compare the first table tag (ordinal, case-insensitive)
            String tagBeginning;
            {
				// Each byte has already passed the printable-ASCII test, so casting it to char
				// yields that character; bytes 0x41 0x42 0x43 0x44 would give "ABCD".
				char[] portion = new char[4];

				portion[0] = (char)header[12];
				portion[1] = (char)header[13];
				portion[2] = (char)header[14];
				portion[3] = (char)header[15];

                tagBeginning = StringExtensions.newString(portion);
            }

            // A match accepts the header at once, and the byte searches below are skipped.
            if (StringExtensions.equals(tagBeginning, "", (short) 5))
                return true;
        }

        // Find a byte pattern from offset 12, then another one after it
		int firstIndex = FloatUtil.indexOf(header, new byte[]{}, 12);
        // A negative index means the first search found nothing from offset 12 on, so the header
        // is rejected.
        if (firstIndex < 0)
			return false;

        final int secondIndex = FloatUtil.indexOf(header, new byte[]{}, firstIndex + 4);
        // The second search starts four bytes after the first match, so the two hits cannot
        // overlap. A negative result is smaller than firstIndex and fails.
        return secondIndex > firstIndex;
    }

    // Properties
    @Override
	public FontType getType()
    {
        return fontType;
    }

    // Constructors
    public OtfFont(String name, String base64Content)
    {
        if (StringChecks.isNullOrWhiteSpace(name))
            throw new IllegalArgumentException("Name cannot be empty");
        if (StringChecks.isNullOrWhiteSpace(base64Content))
            throw new IllegalArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");

        // Create memory stream and write bytes from base64 string
        stream = new MemoryStream();
        Base64Codec.decodeToStream(base64Content, stream, true);

        // Read font header
        final HeaderReader reader = new HeaderReader(stream, RequiredHeaderSize);
        // The header is read from the freshly filled memory stream; it is rewound to 0 only after
        // validation passes.
        final byte[] header = reader.readBytes(RequiredHeaderSize);

        // Validate header
        if (!isValidHeader(header))
        {
            // The memory stream was created in this constructor, so it is disposed before the
            // exception leaves it.
            stream.dispose();
            throw new InvalidFontFormatException("Base64-encoded string is not a OTF font");
        }

        // Directory and extension are dropped; for example, "fonts/Minion.otf" becomes "Minion".
        _name = Path.getFileNameWithoutExtension(name);
        // Kept so that getTextContent in the base class can return the original text without
        // encoding the stream again.
        this.base64Content = base64Content;
        stream.setPosition(0L);
        position = 0L;
    }

    public OtfFont(String name, InputStream content)
    {
        this(name, Stream.fromJava(content));
    }

    @Deprecated public OtfFont(String name, Stream content)
    {
        if (StringChecks.isNullOrWhiteSpace(name))
            throw new IllegalArgumentException("Name cannot be empty");

        // The caller's stream is kept by reference, and its current position, not 0, marks where
        // the font begins.
        StreamValidator.validate(content, true);

        // Read font header
        position = content.getPosition();
		final HeaderReader reader = new HeaderReader(content, RequiredHeaderSize);
        final byte[] header = reader.readBytes(RequiredHeaderSize);
        // Restoring the position leaves the stored stream at the font's first byte.
        content.setPosition(position);

        // Validate header
        if (!isValidHeader(header))
            throw new InvalidFontFormatException("Binary content is not a OTF font");

        _name = Path.getFileNameWithoutExtension(name);
        stream = content;
    }
}
