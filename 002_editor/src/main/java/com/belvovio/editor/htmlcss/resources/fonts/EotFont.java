/*
 * Recognises EOT font data and wraps it as a named font resource. Each entry point passes header
 * bytes to isValidHeader, which checks three things: a version word at offset 8, the letters 'L'
 * 'P' at offsets 34-35, and eighteen zero bytes at offsets 64-81. The static isValid overloads
 * only answer yes or no. The constructors throw InvalidFontFormatException on a mismatch;
 * otherwise they keep the name, the stream and the start position.
 */
package com.belvovio.editor.htmlcss.resources.fonts;

import com.belvovio.editor.htmlcss.utils.Base64Codec;
import com.belvovio.editor.htmlcss.utils.HeaderReader;
import com.belvovio.editor.htmlcss.utils.StringChecks;
import com.belvovio.editor.htmlcss.exceptions.InvalidFontFormatException;
import com.belvovio.editor.htmlcss.resources.StreamValidator;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.io.InputStream;

public final class EotFont extends FontResourceBase
{
	// Fields
    public static final int RequiredHeaderSize = 82;

    /**
     * getEot builds a new FontType on each call, so every EotFont shares this one instance through
     * getType.
     */
    private static final FontType fontType = FontType.getEot();

    // Methods
    public static boolean isValid(java.io.InputStream stream)
    {
        // Wraps the java.io stream in the library's Stream type and delegates, so both overloads
        // run the same checks.
        return isValidInternal(Stream.fromJava(stream));
    }

    public static boolean isValidInternal(Stream stream)
    {
        StreamValidator.validate(stream, true);

        // Read font header
        final long position = stream.getPosition();
		// The position is saved before the header read and restored after it. A caller can
		// therefore test a stream and then hand the same stream to a constructor without seeking
		// back.
		final HeaderReader reader = new HeaderReader(stream, RequiredHeaderSize);
        final byte[] header = reader.readBytes(RequiredHeaderSize);
        stream.setPosition(position);

        // Validate header
        return isValidHeader(header);
    }

    public static boolean isValid(String base64Content)
    {
        // Unlike isValidInternal, this overload decodes the whole string, not just 82 bytes. The
        // decoded array needs at least 82 bytes, because isValidHeader indexes up to offset 81.
        if (StringExtensions.isNullOrEmpty(base64Content))
            throw new IllegalArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");

        // Try to convert base64 string to bytes
        final byte[] header = Convert2.fromBase64String(base64Content);

        // Validate header
        return isValidHeader(header);
    }

    private static boolean isValidHeader(byte[] header)
    {
        // Version (offset 8)
        List<Long> screenedVersionNumbers;
        {
            // The accepted version words, rebuilt on every call; any other value at offset 8
            // rejects the header.
            screenedVersionNumbers = new List<Long>(3);
            screenedVersionNumbers.addItem(0x00010000L);
            screenedVersionNumbers.addItem(0x00020001L);
            screenedVersionNumbers.addItem(0x00020002L);
        }

        // Bytes 8-11 are read as an unsigned 32-bit value, which is why the list holds Longs. For
        // example, a header carrying 0x00020001 there passes this step.
        if (!screenedVersionNumbers.containsItem(BitConverter.toUInt32(header, 8)))
            return false;

        // Magic number 'LP' (offsets 34-35)
        if ((header[34] & 0xFF) != (short)'L' ||
            (header[35] & 0xFF) != (short)'P')
        {
            return false;
        }

        // Bytes at offsets 64-81 must all be zero
        for (int i = 64; i < 82; i++)
        {
            // i runs from 64 to 81, which is eighteen bytes, so offset 81 is the highest index
            // read; this is why RequiredHeaderSize is 82.
            if ((header[i] & 0xFF) != (short)0)
                return false;
        }

        return true;
    }

    // Properties
    @Override
    public FontType getType()
    {
        return fontType;
    }

    // Constructors
    public EotFont(String name, String base64Content)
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
        // The header is read straight from the memory stream just filled. The position is reset to
        // 0 only after validation succeeds.
        final byte[] header = reader.readBytes(RequiredHeaderSize);

        // Validate header
        if (!isValidHeader(header))
        {
            // The memory stream was created in this constructor, so it is disposed before
            // throwing.
            stream.dispose();
            throw new InvalidFontFormatException("Base64-encoded string is not a EOT font");
        }

        // Only the file name without directory or extension is kept; for example,
        // "fonts/Arial.eot" becomes "Arial".
        _name = Path.getFileNameWithoutExtension(name);
        // Keeping the original text lets getTextContent in the base class return it without
        // re-encoding the stream.
        this.base64Content = base64Content;
        // Rewinds past the header bytes just read, so content is served from the first byte.
        stream.setPosition(0L);
        position = 0L;
    }

    public EotFont(String name, InputStream content)
    {
        this(name, Stream.fromJava(content));
    }

    public EotFont(String name, Stream content)
    {
        if (StringChecks.isNullOrWhiteSpace(name))
            throw new IllegalArgumentException("Name cannot be empty");

        // The caller's stream is kept by reference, not copied. Its current position, not 0, is
        // recorded as where the font starts.
        StreamValidator.validate(content, true);

        // Read font header
        position = content.getPosition();
		final HeaderReader reader = new HeaderReader(content, RequiredHeaderSize);
        final byte[] header = reader.readBytes(RequiredHeaderSize);
        // Restoring the position leaves the stored stream at the font's first byte for later
        // reads.
        content.setPosition(position);

        // Validate header
        if (!isValidHeader(header))
            throw new InvalidFontFormatException("Binary content is not a EOT font");

        _name = Path.getFileNameWithoutExtension(name);
        stream = content;
    }
}
