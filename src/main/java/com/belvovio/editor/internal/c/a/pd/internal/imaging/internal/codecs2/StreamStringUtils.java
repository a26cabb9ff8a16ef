/*
 * Static helpers for the string and byte layouts of PSD-style data: Pascal strings with a one-byte
 * length, padded variants, fixed-width ASCII fields, length-prefixed byte blocks, and UTF-16
 * strings stored with each code unit's two bytes swapped relative to the "utf-16" encoding used
 * here. Readers pull exact byte counts from a StreamContainer2 and throw
 * InvalidDescriptorException when the stream runs short, while writers push bytes straight to the
 * container. A few size helpers compute row byte counts and validate lengths.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

import java.util.Arrays;

public final class StreamStringUtils {

    public static final int MAX_PASCAL_LENGTH = 512;

    /**
     * Largest length a one-byte Pascal prefix may carry; writers truncate to it and
     * validatePascalString rejects longer strings.
     */
    private static final int BLOCK_SIZE = 255;

    /**
     * Initial capacity limit for readBytes, which grows its array only as data actually arrives.
     */
    private static final int READ_CHUNK_SIZE = 81920;

    private StreamStringUtils() {
    }

    public static void validatePascalString(String string) {
        // null passes; the limit counts chars, not encoded bytes.
        if (string != null && string.length() > BLOCK_SIZE) {
            throw new InvalidDescriptorException(StringUtils.format("The pascal string cannot exceed {0} characters",
                    new Object[]{BLOCK_SIZE}));
        }
    }

    public static int getUtf16StringSize(String str) {
        int size = 4; // 4 - length string prefix
        if (str != null) {
            size += TextEncoding.getEncoding("utf-16").getByteCount(str);
        }
        return size;
    }

    public static byte[] readBytes(StreamContainer2 streamContainer, long size) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        // Sizes above Integer.MAX_VALUE cannot back a Java array, and negative sizes, including
        // those from a negative length prefix, are rejected here.
        if (size < 0 || size > Integer.MAX_VALUE) {
            throw new InvalidDescriptorException("Cannot load data. The data length is invalid.");
        }

        final int total = (int) size;
        // Starting small and doubling, capped at total, avoids allocating a huge array for a
        // length the stream cannot supply; e.g. total 200000 grows 81920 to 163840 to 200000. A
        // total of 0 returns an empty array without reading.
        byte[] data = new byte[ExtendedMath.min(total, READ_CHUNK_SIZE)];
        int offset = 0;
        while (offset < total) {
            if (offset == data.length) {
                data = Arrays.copyOf(data, (int) Math.min((long) total, (long) data.length * 2));
            }

            int count = streamContainer.read(data, offset, data.length - offset);
            // A non-positive read count means the stream ended early.
            if (count <= 0) {
                throw new InvalidDescriptorException("Cannot load data. There is not enough bytes to read from stream.");
            }

            offset += count;
        }

        return data;
    }

    public static void writeAsciiString(StreamContainer2 streamContainer, String value) {
        streamContainer.write(TextEncoding.getEncoding("us-ascii").getBytes(value));
    }

    public static void writeFixedAscii(StreamContainer2 streamContainer, String asciiString, int fixedLength) {
        // Longer strings are cut to fixedLength and shorter ones padded with spaces, e.g. "AB"
        // with 4 writes A, B, space, space; an empty string leaves all fixedLength bytes zero.
        final int bytesToWrite = ExtendedMath.min(asciiString.length(), fixedLength);

        byte[] fixedBytes = new byte[fixedLength];

        if (!StringUtils.isNullOrEmpty(asciiString)) {
            char[] array = StringUtils.toCharArray(asciiString);

            for (int i = 0; i < fixedLength; i++) {
                // Each char is cast to a byte, keeping only its low 8 bits.
                fixedBytes[i] = (byte) (i < bytesToWrite ? array[i] : ' ');
            }
        }

        streamContainer.write(fixedBytes);
    }

    public static String readFixedAscii(StreamContainer2 data, int length) {
        byte[] fixedBytes = new byte[length];

        // A single read must return the full length; a short read is reported as missing data.
        if (data.read(fixedBytes) != length) {
            throw new InvalidDescriptorException("Cannot load data. There is not enough bytes to read from stream.");
        }

        return TextEncoding.getEncoding("us-ascii").getString(fixedBytes, 0, length);
    }

    /**
     * Reads the padded pascal string
     *
     * @return Max block size is 255 characters. If more - then it will not work.
     * The string length in bytes is padded to multiple of 4.
     */
    public static String readPaddedPascalString(StreamContainer2 streamContainer) {
        // A negative readByte result is treated as the stream being exhausted.
        int length = streamContainer.readByte();
        if (length < 0) {
            throw new InvalidDescriptorException("Cannot load data. There is not enough bytes to read from stream.");
        }

        int paddedFullSize = length;
        // Pads so that the length byte plus the text is a multiple of 4, e.g. length 5 reads 7
        // bytes (1 + 7 = 8), while length 3 needs none; padding bytes are read but not decoded.
        if ((length + 1) % 4 != 0) {
            int extraSize = 4 - (length + 1) % 4; // include pascal string length field
            paddedFullSize += extraSize;
        }

        byte[] buffer = new byte[paddedFullSize];
        if (streamContainer.read(buffer) != paddedFullSize) {
            throw new InvalidDescriptorException("Cannot load data. There is not enough bytes to read from stream.");
        }

        return TextEncoding.getEncoding("us-ascii").getString(buffer, 0, length);
    }

    /**
     * Tries to read pascal string. The next byte is ignored if odd string size + 1 byte is occupied by length field
     */
    public static String readPascalStringAligned(StreamContainer2 streamContainer) {
        final String value = readPascalString(streamContainer);
        // An even text length makes length byte plus text odd, so one pad byte is consumed to keep
        // the total even.
        if (value.length() % 2 == 0) {
            streamContainer.readByte();
        }

        return value;
    }

    public static String readPascalString(StreamContainer2 data) {
        int length = data.readByte();
        if (length < 0) {
            throw new InvalidDescriptorException("Cannot load data. There is not enough bytes to read from stream.");
        }

        byte[] bytes = new byte[length];
        if (data.read(bytes) != length) {
            throw new InvalidDescriptorException("Cannot load data. There is not enough bytes to read from stream.");
        }

        return TextEncoding.getEncoding("us-ascii").getString(bytes, 0, length);
    }

    public static int getPascalStringSize(String value) {
        return 1 + value.length();
    }

    public static int writePascalString(StreamContainer2 streamContainer, String value) {
        if (value == null) {
            value = StringUtils.EMPTY;
        }

        byte[] bytes = TextEncoding.getEncoding("us-ascii").getBytes(value);
        // Text over 255 bytes is truncated, and the return value counts the prefix, e.g. a
        // 300-char string returns 256.
        int length = ExtendedMath.min(BLOCK_SIZE, bytes.length);

        streamContainer.writeByte((byte) length);
        streamContainer.write(bytes, 0, length);

        return length + 1;
    }

    /**
     * Same layout as writePascalString for raw bytes; null writes only a length byte of 0 and
     * returns 1.
     */
    public static int writePascalBytes(StreamContainer2 streamContainer, byte[] value) {
        if (value == null) {
            value = new byte[0];
        }

        final int length = ExtendedMath.min(BLOCK_SIZE, value.length);

        streamContainer.writeByte((byte) length);
        streamContainer.write(value, 0, length);

        return length + 1;
    }

    public static byte[] readLengthPrefixedBytes(StreamContainer2 streamContainer) {
        // For a zero length the returned array is the four filler bytes, not an empty one; a
        // negative length fails in readBytes.
        int length = ByteConverter2.readInt32(readBytes(streamContainer, 4), 0);
        byte[] data;

        // if length == 0, then there is at least 4 0x00_00_00_00 values after length field
        if (length == 0) {
            data = readBytes(streamContainer, 4);
        } else {
            data = readBytes(streamContainer, length);
        }

        return data;
    }

    public static byte[] readLengthPrefixedBytesWithFlag(StreamContainer2 streamContainer, boolean[] nullFlag) {
        int length = ByteConverter2.readInt32(readBytes(streamContainer, 4), 0);
        byte[] data;
        // nullFlag lets callers tell a zero-length block apart from real four-byte data, since
        // both return four bytes.
        nullFlag[0] = length == 0;
        if (nullFlag[0]) {
            data = readBytes(streamContainer, 4);
        } else {
            data = readBytes(streamContainer, length);
        }

        return data;
    }

    public static String readLengthPrefixedAscii(StreamContainer2 streamContainer) {
        byte[] dataBytes = readLengthPrefixedBytes(streamContainer);

        // For a zero-length block the four filler bytes are decoded too.
        return TextEncoding.getEncoding("us-ascii").getString(dataBytes, 0, dataBytes.length);
    }

    public static String readUtf16StringFromStream(StreamContainer2 stream) {
        final int length = ByteConverter2.readInt32(readBytes(stream, 4), 0);
        // The prefix counts UTF-16 code units, so twice as many bytes follow; each pair is swapped
        // before decoding, mirroring encodeUtf16Reversed.
        final byte[] data = readBytes(stream, length * 2L);

        for (int i = 0; i < length; i++) {
            byte temp = data[i * 2];
            data[i * 2] = data[i * 2 + 1];
            data[i * 2 + 1] = temp;
        }

        return TextEncoding.getEncoding("utf-16").getString(data, 0, data.length);
    }

    /*
        Reads a string by reading its length first.
        Reads 2 bytes as length prefix and then decodes [length] bytes as UTF-16.
    */
    public static String readUtf16PascalAt(byte[] bytes, int position) {
        // Unlike readUtf16StringAt, this prefix is a byte count and the bytes are decoded without
        // swapping.
        final int length = ByteConverter2.readUInt16(bytes, position);
        byte[] data = new byte[length];

        System.arraycopy(bytes, position + 2, data, 0, data.length);
        return TextEncoding.getEncoding("utf-16").getString(data, 0, data.length);
    }

    /*
        Reads a string by reading its length first.
        Reads 4 bytes as length prefix and then reads [length * 2] bytes.
        Then chars are reversed to use UTF-16 decoding.
    */
    public static String readUtf16StringAt(byte[] bytes, int position) {
        final int length = ByteConverter2.readInt32(bytes, position);
        // Rejects a negative count or one needing more bytes than follow the 4-byte prefix, e.g.
        // 12 bytes at position 0 allow at most 4 chars; long arithmetic keeps length * 2 from
        // overflowing.
        if (length < 0 || (long) length * 2 > (long) bytes.length - position - 4) {
            throw new InvalidDescriptorException("Cannot load data. There is not enough bytes to read.");
        }

        byte[] data = new byte[length * 2];

        System.arraycopy(bytes, position + 4, data, 0, data.length);

        for (int i = 0; i < length; i++) {
            byte temp = data[i * 2];
            data[i * 2] = data[i * 2 + 1];
            data[i * 2 + 1] = temp;
        }

        return TextEncoding.getEncoding("utf-16").getString(data, 0, data.length);
    }

    /*
     * Reads string of type Unicode from the beginning of provided bytes.
     * Length prefix is read first as 32-bit integer.
     */
    public static String readUtf16StringFromBytes(byte[] bytes) {
        return readUtf16StringAt(bytes, 0);
    }

    public static void checkArrayLength(long length) {
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", length, "Byte array cannot have a negative length.");
        }

        if (length > 0x7FFFFFFF - 56) {
            throw new OutOfMemoryError("Byte array cannot exceed 2,147,483,591 in length.");
        }
    }

    public static int getRowByteCount(Size2 size, int bitDepth) {
        // 1-bit rows hold eight pixels per byte, rounded up, e.g. width 10 gives 2; other depths
        // multiply by getBytesPerPixel, which throws for unsupported depths.
        if (bitDepth == 1) {
            return (size.getWidth() + 7) / 8;
        } else {
            return size.getWidth() * getBytesPerPixel(bitDepth);
        }
    }

    public static int getBytesPerPixel(int bitDepth) {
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

    /*
        Encodes specified string in 'UTF-16' encoding and swaps each character byte
        E.g.
          String "AA" is ['\u0041', '\u0041'] as UTF-16 but becomes [0x41, 0x00, 0x41, 0x00].

        After transformation it becomes [0x00, 0x41, 0x00, 0x41]
     */
    public static byte[] encodeUtf16Reversed(String value) {
        int length = value.length();
        byte[] bytes = new byte[length * 2];

        final TextEncoding encoding = TextEncoding.getEncoding("utf-16");
        final char[] chars = new char[1];
        final byte[] bBuffer = new byte[2];
        for (int i = 0; i < length; i++) {
            chars[0] = value.charAt(i);

            // Encoding one char at a time reuses the same scratch arrays for every position.
            encoding.encode(chars, 0, 1, bBuffer, 0);

            bytes[i * 2] = bBuffer[1]; // write in reversed order
            bytes[i * 2 + 1] = bBuffer[0];
        }

        return bytes;
    }

    /*
      Encodes unicode string in PSD encoding format: string length is prefixed with 4-byte length
    */
    public static byte[] encodeUtf16WithLength(String value) {
        if (value == null) {
            value = StringUtils.EMPTY;
        }

        int index = 0;
        byte[] stringBytes = encodeUtf16Reversed(value);
        // An odd char count adds two zero bytes so the encoded text stays a multiple of four
        // bytes, e.g. "abc" gives 4 + 6 + 2 = 12.
        byte[] bytes = new byte[4 + stringBytes.length + (value.length() % 2 != 0 ? 2 : 0)];

        // The prefix holds the char count, not the byte count.
        ByteConverter2.writeInt32(value.length(), bytes, index);
        index += 4;
        System.arraycopy(stringBytes, 0, bytes, index, stringBytes.length);

        return bytes;
    }

    /*
        Encodes unicode string as it requires in Adobe PSD format desciptors: FEFF + the string
    */
    public static byte[] encodeUtf16WithBom(String str) {
        int index = 0;
        byte[] stringBytes = encodeUtf16Reversed(str);
        byte[] bytes = new byte[2 + stringBytes.length];

        bytes[index++] = (byte) 0xFE;
        bytes[index++] = (byte) 0xFF;

        System.arraycopy(stringBytes, 0, bytes, index, stringBytes.length);

        return bytes;
    }

    public static void writeUtf16String(StreamContainer2 streamContainer, String unicodeString) {
        if (unicodeString == null) {
            unicodeString = StringUtils.EMPTY;
        }

        // Writes the char count, then each char's two bytes swapped as in encodeUtf16Reversed;
        // unlike encodeUtf16WithLength, no padding is added.
        streamContainer.write(ByteConverter2.toBytes(unicodeString.length()));

        byte[] bytes = new byte[unicodeString.length() * 2];
        for (int i = 0; i < unicodeString.length(); i++) {
            byte[] tmp = TextEncoding.getEncoding("utf-16").getBytes(new char[]{unicodeString.charAt(i)});

            bytes[i * 2] = tmp[1]; // write in reversed order
            bytes[i * 2 + 1] = tmp[0];
        }

        streamContainer.write(bytes);
    }

    /**
     * Clamps the value to the range of [lowerBound, upperBound]
     */
    public static double clamp(double value, double lowerBound, double upperBound) {
        // The lower bound is applied first, so when lowerBound exceeds upperBound the result is
        // upperBound, e.g. clamp(-1, 4, 2) gives min(4, 2) = 2.
        return ExtendedMath.min(ExtendedMath.max(value, lowerBound), upperBound);
    }

    public static byte[] encodeAscii(String value) {
        // null is encoded like an empty string.
        if (value == null) {
            value = StringUtils.EMPTY;
        }

        return TextEncoding.getEncoding("us-ascii").getBytes(value);
    }
}
