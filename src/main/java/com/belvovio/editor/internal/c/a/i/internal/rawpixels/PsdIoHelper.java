/*
 * Static helpers for PSD binary fields on a StreamContainer or a byte array: Pascal strings,
 * fixed-width text, length-prefixed blocks, UTF-16 text with each character's two bytes stored in
 * swapped order, and lengths that are 4 or 8 bytes depending on the PSD version. Most reads
 * compare the number of bytes actually read with the number requested and throw PsdImageException
 * on a shortfall. The block and length readers go through readBytes, which rejects out-of-range
 * lengths and reads large ones in chunks. It also has small sizing helpers for rows, samples and
 * clamping.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

import java.io.ByteArrayOutputStream;

/**
 * Helper class for PSD IO operations.
 *
 */
public final class PsdIoHelper {
    /**
     * Encoding names that are passed to TextEncodings.getEncoding each time they are needed.
     */
    private static final String UTF16_CHARSET = "utf-16";

    private static final String ASCII_CHARSET = "us-ascii";

    private static final String NOT_ENOUGH_BYTES_MESSAGE =
        "Cannot load data. There is not enough bytes to read from stream.";

    private static final String INVALID_LENGTH_MESSAGE =
        "Cannot load data. The stored length is out of range.";

    /**
     * The largest value a single length byte can hold; used both to validate strings and to
     * truncate them on write.
     */
    private static final int MAX_PASCAL_LENGTH = 255;

    /**
     * Upper bound checked by readBytes; checkByteArrayLength uses the same literal.
     */
    private static final long MAX_BYTE_ARRAY_LENGTH = 2147483591L;

    /**
     * 1 << 20 is 1,048,576 bytes; at or below this size readBytes uses a single read call.
     */
    private static final int READ_CHUNK_SIZE = 1 << 20;

    public static final int BLOCK_SIZE = 512;

    /**
     * Resolved once, unlike the ASCII and UTF-16 encodings, which are looked up on every call.
     */
    private static final TextEncodings LATIN1_CHARSET = TextEncodings.getEncoding("Latin1");

    // ~ Constructors
    // *******************************************************************************************************************

    private PsdIoHelper() {
    }

    // ~ Methods
    // **********************************************************************************************************************

    public static void validatePascalString(final String text) {
        // Null passes; the check counts characters, not encoded bytes.
        if (text != null && text.length() > MAX_PASCAL_LENGTH) {
            throw new PsdImageException(StringHelper.format(
                "The pascal string cannot exceed {0} characters",
                new Object[] {MAX_PASCAL_LENGTH}));
        }
    }

    public static int getPascalStringSize(final String text) {
        // Four bytes are counted on top of the text; with null text the result is just 4.
        int result = 4;
        if (text != null) {
            result += TextEncodings.getEncoding(UTF16_CHARSET).getByteCount(text);
        }
        return result;
    }

    /**
     * Checks the arguments before anything is allocated, so a negative or oversized stored length
     * fails with INVALID_LENGTH_MESSAGE rather than a failed allocation.
     */
    public static byte[] readBytes(final StreamContainer streamContainer, final long bytesCount) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        if (bytesCount < 0 || bytesCount > MAX_BYTE_ARRAY_LENGTH) {
            throw new PsdImageException(INVALID_LENGTH_MESSAGE);
        }

        final int count = (int) bytesCount;
        if (count <= READ_CHUNK_SIZE) {
            final byte[] result = new byte[count];
            // A short read throws instead of returning a partly filled array.
            if (streamContainer.read(result) != bytesCount) {
                throw new PsdImageException(NOT_ENOUGH_BYTES_MESSAGE);
            }
            return result;
        }

        // Large lengths are read in chunks so memory grows only with the data actually present
        final ByteArrayOutputStream output = new ByteArrayOutputStream(READ_CHUNK_SIZE);
        final byte[] chunk = new byte[READ_CHUNK_SIZE];
        int remaining = count;
        while (remaining > 0) {
            // Full chunks reuse one buffer and the tail gets an exact-size array; for example,
            // 2,500,000 bytes are read as 1,048,576 + 1,048,576 + 402,848.
            final byte[] part = remaining >= chunk.length ? chunk : new byte[remaining];
            if (streamContainer.read(part) != part.length) {
                throw new PsdImageException(NOT_ENOUGH_BYTES_MESSAGE);
            }
            // ByteArrayOutputStream.write copies the bytes, so reusing the chunk buffer on the
            // next pass is fine.
            output.write(part, 0, part.length);
            remaining -= part.length;
        }
        return output.toByteArray();
    }

    public static String decodeLatin1(final byte[] buffer, final int offset, final int length) {
        return LATIN1_CHARSET.getString(buffer, offset, length);
    }

    /**
     * Always writes exactly count bytes: the text is cut off or padded with spaces, so "AB" with
     * count 4 becomes A, B, space, space; an empty value writes count zero bytes.
     */
    public static void writePaddedString(final StreamContainer streamContainer, final String value, int count) {
        int contentLength = MathUtils.min(value.length(), count);
        byte[] buffer = new byte[count];

        if (!StringHelper.isNullOrEmpty(value)) {
            // Indexing sourceBuffer by character position relies on Latin1 producing one byte per
            // character.
            byte[] sourceBuffer = LATIN1_CHARSET.getBytes(value);
            for (int i = 0; i < count; i++) {
                buffer[i] = i < contentLength ? sourceBuffer[i] : (byte) ' ';
            }
        }

        streamContainer.write(buffer);
    }

    /**
     * Reads exactly length bytes and throws on a short read; there is no length prefix and no
     * padding.
     */
    public static String readFixedAscii(final StreamContainer streamContainer, int length) {
        byte[] result = new byte[length];
        long bytesRead = streamContainer.read(result);
        if (bytesRead != length) {
            throw new PsdImageException(NOT_ENOUGH_BYTES_MESSAGE);
        }

        return TextEncodings.getEncoding(ASCII_CHARSET).getString(result, 0, length);
    }

    public static String readPascalString(final StreamContainer streamContainer) {
        // Length of string is stored in a separate byte
        int l = streamContainer.readByte();
        if (l < 0) {
            throw new PsdImageException(NOT_ENOUGH_BYTES_MESSAGE);
        }

        // If size of string + length byte (l + 1) is not a multiple of 4, add padding length
        int paddedLength = l;
        // The length byte plus the text plus padding comes to a multiple of 4; for example, l = 5
        // gives 6 % 4 = 2, so 7 bytes are read, while l = 3 needs no padding.
        if ((l + 1) % 4 != 0) {
            paddedLength += 4 - (l + 1) % 4;
        }

        byte[] result = new byte[paddedLength];
        long bytesRead = streamContainer.read(result);
        if (bytesRead != paddedLength) {
            throw new PsdImageException(NOT_ENOUGH_BYTES_MESSAGE);
        }

        // Only the first l bytes are decoded, so the padding bytes never appear in the result.
        return TextEncodings.getEncoding(ASCII_CHARSET).getString(result, 0, l);
    }

    public static String readPaddedPascalString(final StreamContainer streamContainer) {
        // When the string length is even, one extra byte is read so the length byte plus the text
        // comes to an even size; for example, "ab" (1 + 2 = 3) reads one padding byte and "abc"
        // does not. The padding byte's value is discarded.
        String result = readLengthPrefixedAscii(streamContainer);

        // Read padding byte
        if (result.length() % 2 == 0) {
            streamContainer.readByte();
        }

        return result;
    }

    public static String readLengthPrefixedAscii(final StreamContainer streamContainer) {
        // The same as readPascalString, but with no padding after the text.
        int l = streamContainer.readByte();
        if (l < 0) {
            throw new PsdImageException(NOT_ENOUGH_BYTES_MESSAGE);
        }

        byte[] result = new byte[l];
        long bytesRead = streamContainer.read(result);
        if (bytesRead != l) {
            throw new PsdImageException(NOT_ENOUGH_BYTES_MESSAGE);
        }

        return TextEncodings.getEncoding(ASCII_CHARSET).getString(result, 0, l);
    }

    /**
     * Counts one length byte plus one byte per character, which matches what writePascalString
     * writes for ASCII text of up to 255 characters.
     */
    public static int getPascalLength(final String name) {
        return 1 + name.length();
    }

    /**
     * Null is written as an empty string. The text is truncated to 255 encoded bytes and no
     * padding is added; the return value is the number of bytes written, so "abc" returns 4.
     */
    public static int writePascalString(final StreamContainer streamContainer, String name) {
        if (name == null) {
            name = StringHelper.EMPTY;
        }

        byte[] data = TextEncodings.getEncoding(ASCII_CHARSET).getBytes(name);
        int dataLength = MathUtils.min(MAX_PASCAL_LENGTH, data.length);

        // Lengths from 128 to 255 become negative as a Java byte, but the stored bits are still
        // the unsigned length.
        streamContainer.writeByte((byte) dataLength);
        streamContainer.write(data, 0, dataLength);

        return dataLength + 1;
    }

    /**
     * The byte-array version of writePascalString, with the same null handling, 255-byte cap and
     * return value.
     */
    public static int writePascalBytes(StreamContainer streamContainer, byte[] data) {
        if (data == null) {
            data = new byte[0];
        }

        int dataLength = MathUtils.min(MAX_PASCAL_LENGTH, data.length);

        streamContainer.writeByte((byte) dataLength);
        streamContainer.write(data, 0, dataLength);

        return dataLength + 1;
    }

    public static byte[] readBlock(final StreamContainer streamContainer) {
        // The length's byte order is whatever ByteConverter.toInt32 uses; a negative length is
        // rejected inside readBytes.
        int blockLength = ByteConverter.toInt32(readBytes(streamContainer, 4), 0);

        byte[] block;
        if (blockLength == 0) {
            // A zero length is followed by four more bytes
            block = readBytes(streamContainer, 4);
        } else {
            block = readBytes(streamContainer, blockLength);
        }
        return block;
    }

    public static byte[] readBlockWithFlag(StreamContainer streamContainer, boolean[] flag) {
        int blockLength = ByteConverter.toInt32(readBytes(streamContainer, 4), 0);
        // flag[0] tells the caller that the zero-length case happened; the caller must pass an
        // array of length at least 1.
        flag[0] = blockLength == 0;

        byte[] block;
        if (flag[0]) {
            block = readBytes(streamContainer, 4);
        } else {
            block = readBytes(streamContainer, blockLength);
        }

        return block;
    }

    public static String readAsciiBlock(final StreamContainer streamContainer) {
        byte[] block = readBlock(streamContainer);
        return TextEncodings.getEncoding(ASCII_CHARSET).getString(block, 0, block.length);
    }

    public static String readUnicodeBlock(final StreamContainer streamContainer) {
        // charCount * 2L is computed in long, so a large count cannot overflow before readBytes
        // checks the range.
        int charCount = ByteConverter.toInt32(readBytes(streamContainer, 4), 0);

        byte[] bytes = readBytes(streamContainer, charCount * 2L);
        // Swaps each pair of bytes before decoding; for example, 00 41 becomes 41 00.
        for (int j = 0; j < charCount; ++j) {
            byte tmp = bytes[j * 2];
            bytes[j * 2] = bytes[j * 2 + 1];
            bytes[j * 2 + 1] = tmp;
        }
        return TextEncodings.getEncoding(UTF16_CHARSET).getString(bytes, 0, bytes.length);
    }

    public static String readPascalAt(final byte[] buffer, int index) {
        int length = ByteConverter.toInt16(buffer, index);
        // The length must fit after the two-byte prefix; for example, a 10-byte buffer with index
        // 2 allows at most 6 bytes.
        if (length < 0 || length > buffer.length - index - 2) {
            throw new PsdImageException(INVALID_LENGTH_MESSAGE);
        }

        byte[] bytes = new byte[length];
        System.arraycopy(buffer, index + 2, bytes, 0, bytes.length);

        return TextEncodings.getEncoding(UTF16_CHARSET).getString(bytes, 0, bytes.length);
    }

    public static String readAsciiBlockAt(final byte[] buffer, int index) {
        int charCount = ByteConverter.toInt32(buffer, index);
        // The count is in two-byte units after a four-byte prefix; for example, a 20-byte buffer
        // at index 0 allows at most 8.
        if (charCount < 0 || charCount > (buffer.length - index - 4) / 2) {
            throw new PsdImageException(INVALID_LENGTH_MESSAGE);
        }
        byte[] bytes = new byte[charCount * 2];
        System.arraycopy(buffer, index + 4, bytes, 0, bytes.length);

        for (int j = 0; j < charCount; ++j) {
            byte tmp = bytes[j * 2];
            bytes[j * 2] = bytes[j * 2 + 1];
            bytes[j * 2 + 1] = tmp;
        }

        return TextEncodings.getEncoding(ASCII_CHARSET).getString(bytes, 0, bytes.length);
    }

    public static String readPascalAtStart(final byte[] buffer) {
        // Reads from the start of the buffer using the four-byte count layout of readAsciiBlockAt,
        // not the two-byte prefix of readPascalAt.
        return readAsciiBlockAt(buffer, 0);
    }

    /**
     * Negative lengths throw ArgumentOutOfRangeException, while lengths above the bound throw
     * OutOfMemoryError, which is an Error rather than an exception.
     */
    public static void checkByteArrayLength(final long length) {
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", length, "Byte array cannot have a negative length.");
        }

        if (length > 2147483591L) {
            throw new OutOfMemoryError("Byte array cannot exceed 2,147,483,591 in length.");
        }
    }

    public static int getRowSize(Size size, int bitDepth) {
        if (bitDepth == 1) {
            // At one bit per sample the row is rounded up to whole bytes; for example, width 10
            // gives 2.
            return (size.getWidth() + 7) / 8;
        }

        // For example, width 10 at 16 bits gives 10 * 2 = 20 bytes; unsupported depths throw in
        // getBytesPerSample.
        return size.getWidth() * getBytesPerSample(bitDepth);
    }

    public static int getBytesPerSample(int bitDepth) {
        // Only the depths 1, 8, 16, 24 and 32 are accepted; any other value throws
        // ArgumentException.
        switch (bitDepth) {
            case 1:
            case 8:
                return 1;

            case 16:
                return 2;

            case 24:
                return 3;

            case 32:
                return 4;

            default:
                throw new ArgumentException("Invalid bit depth.");
        }
    }

    /**
     * Encodes one character at a time into a two-byte buffer and stores the two bytes in reverse
     * order, so the output is always exactly two bytes per char.
     */
    public static byte[] toUtf16Bytes(final String encodedText) {
        byte[] result = new byte[encodedText.length() * 2];
        TextEncodings charset = TextEncodings.getEncoding(UTF16_CHARSET);

        char[] c = new char[1];
        byte[] b = new byte[2];
        for (int i = 0; i < encodedText.length(); i++) {
            c[0] = encodedText.charAt(i);
            charset.getBytes(c, 0, c.length, b, 0);

            result[i * 2] = b[1];
            result[(i * 2) + 1] = b[0];
        }

        return result;
    }

    public static byte[] toUtf16BlockBytes(String name) {
        if (name == null) {
            name = StringHelper.EMPTY;
        }

        final byte[] bytes = toUtf16Bytes(name);
        // An odd character count gets two extra zero bytes; for example, "abc" gives 4 + 6 + 2 =
        // 12 bytes and "ab" gives 4 + 4 = 8.
        final int paddingLength = name.length() % 2 == 0 ? 0 : 2;

        final byte[] result = new byte[4 + bytes.length + paddingLength];
        // The prefix holds the character count, not the byte count.
        ByteConverter.writeInt32(name.length(), result, 0);
        System.arraycopy(bytes, 0, result, 4, bytes.length);
        return result;
    }

    public static byte[] toUtf16BomBytes(String str) {
        byte[] bytes = toUtf16Bytes(str);

        byte[] result = new byte[bytes.length + 2];
        // The two-byte marker FE FF is placed ahead of the swapped character bytes, so the result
        // is two bytes longer than toUtf16Bytes.
        result[0] = ((byte) 0xfe);
        result[1] = ((byte) 0xff);
        System.arraycopy(bytes, 0, result, 2, bytes.length);

        return result;
    }

    public static void writeUnicodeString(final StreamContainer streamContainer, String str) {
        if (str == null) {
            str = StringHelper.EMPTY;
        }

        // The character count is written first, then two swapped bytes per character, which is the
        // layout readUnicodeBlock reads back.
        streamContainer.write(ByteConverter.getBytes(str.length()));
        byte[] bytes = new byte[str.length() * 2];
        for (int i = 0; i < str.length(); ++i) {
            byte[] buffer = TextEncodings.getEncoding(UTF16_CHARSET).getBytes(new char[] {str.charAt(i)});
            bytes[i * 2] = buffer[1];
            bytes[i * 2 + 1] = buffer[0];
        }

        streamContainer.write(bytes);
    }

    public static double clampDouble(double value, double lowerBound, double upperBound) {
        // For example, 1.5 clamped to [0, 1] gives 1.0; if lowerBound is greater than upperBound,
        // the result is upperBound.
        return MathUtils.min(MathUtils.max(value, lowerBound), upperBound);
    }

    public static byte[] toAsciiBytes(String str) {
        if (str == null) {
            str = StringHelper.EMPTY;
        }
        return TextEncodings.getEncoding(ASCII_CHARSET).getBytes(str);
    }

    public static long readVersionedLength(StreamContainer streamContainer, int psdVersion) {
        long length;
        // Version 2 reads an 8-byte length and version 1 reads a 4-byte one, which is
        // sign-extended into the long; any other version throws before anything is read.
        if (psdVersion == 2) {
            length = ByteConverter.toInt64(readBytes(streamContainer, 8), 0);
        } else if (psdVersion == 1)
         {
            length = ByteConverter.toInt32(readBytes(streamContainer, 4), 0);
        } else
        {
          throw new PsdImageException("Unsupported format");
        }
        return length;
    }
}
