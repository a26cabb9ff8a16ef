/*
 * Reads and writes the individual fields of an image resource block: the signature, the id, a
 * length-prefixed name and length-prefixed data. Each read method has a matching write method.
 * Both sides pad after the name and after the data to an even absolute stream position.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageresourceblocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class ImageResourceIo {

    /**
     * The signature is compared as ASCII text, and its length also fixes how many bytes
     * checkSignature reads.
     */
    private static final String SIGNATURE = "8BIM";

    private static final String WRITER_NAME = "writer";

    private static final String READER_NAME = "reader";

    private ImageResourceIo() {
    }

    public static void checkSignature(BinaryReader2 reader) {
        if (reader == null) {
            throw new ArgumentNullException(READER_NAME);
        }

        // The bytes are consumed even when the check fails. The error message shows both the
        // expected text and the decoded text.
        byte[] bytes = reader.readBytes(SIGNATURE.length());
        String signature = TextEncodings.getAscii().decode(bytes, 0, bytes.length);
        if (!SIGNATURE.equals(signature)) {
            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(StringHelper.format(
                "Invalid Image Resource header. Expected: '{0}'. Actual: '{1}'",
                new Object[]{SIGNATURE, signature}));
        }
    }

    public static short readId(BinaryReader2 reader) {
        if (reader == null) {
            throw new ArgumentNullException(READER_NAME);
        }

        return readShort(reader);
    }

    public static String readName(BinaryReader2 reader) {
        if (reader == null) {
            throw new ArgumentNullException(READER_NAME);
        }

        // The mask reads the length byte as unsigned, so a stored 0xFF means 255 bytes. A zero
        // length yields the empty string.
        byte length = reader.readByte();
        byte[] bytes = reader.readBytes(length & 0xff);
        String name = (length & 0xff) > 0
            ? TextEncodings.getAscii().decode(bytes, 0, bytes.length)
            : StringHelper.EMPTY;

        skipPadding(reader);
        return name;
    }

    public static byte[] readData(BinaryReader2 reader) {
        if (reader == null) {
            throw new ArgumentNullException(READER_NAME);
        }

        int length = readLength(reader);
        if (length < 0) {
            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(StringHelper.format(
                "Invalid Image Resource data length: {0}",
                new Object[]{length}));
        }

        Stream stream = reader.getStream();
        // Clamping to the bytes left means a declared length beyond the end is not an error. For
        // example, a length of 100 with 40 bytes remaining returns 40 bytes, and a negative gap
        // counts as zero.
        long remaining = Math.max(0L, stream.getLength() - stream.getPosition());
        byte[] data = reader.readBytes((int) Math.min((long) length, remaining));

        skipPadding(reader);

        return data;
    }

    public static void writeSignature(BinaryWriter writer) {
        if (writer == null) {
            throw new ArgumentNullException(WRITER_NAME);
        }

        writer.write(TextEncodings.getAscii().encode(SIGNATURE));
    }

    public static void writeId(BinaryWriter writer, short id) {
        if (writer == null) {
            throw new ArgumentNullException(WRITER_NAME);
        }

        // The id goes through ByteConverter2, just as readId does, so the same converter handles
        // both sides.
        byte[] intValue = ByteConverter2.toBytes(id);
        writer.write(intValue);
    }

    public static void writeName(BinaryWriter writer, String name) {
        if (writer == null) {
            throw new ArgumentNullException(WRITER_NAME);
        }
        if (name == null) {
            throw new ArgumentNullException("name");
        }

        // The length byte is the character count cast to a byte, which matches the encoded byte
        // count for ASCII text.
        writer.writeByte((byte) name.length());

        byte[] bytes = TextEncodings.getAscii().encode(name);
        writer.write(bytes);

        writePadding(writer);
    }

    public static void writeData(BinaryWriter writer, byte[] data) {
        if (writer == null) {
            throw new ArgumentNullException(WRITER_NAME);
        }
        if (data == null) {
            throw new ArgumentNullException("data");
        }

        // The length prefix counts only the payload, not the padding byte written after it.
        byte[] lengthBytes = ByteConverter2.toBytes(data.length);
        writer.write(lengthBytes);
        writer.write(data);

        writePadding(writer);
    }

    private static short readShort(BinaryReader2 reader) {
        return ByteConverter2.readInt16(reader.readBytes(TypeHelper.sizeOfType(7)), 0);
    }

    private static int readLength(BinaryReader2 reader) {
        return ByteConverter2.readInt32(reader.readBytes(TypeHelper.sizeOfType(9)), 0);
    }

    /**
     * At most one byte is skipped. If the position after a field is 9, one byte is read so the
     * next field starts at 10.
     */
    private static void skipPadding(BinaryReader2 reader) {
        if (isAtOddOffset(reader.getStream())) {
            reader.readByte();
        }
    }

    private static void writePadding(BinaryWriter writer) {
        if (isAtOddOffset(writer.getStream())) {
            // The pad byte is the default value of byte, and skipPadding discards that same single
            // byte.
            writer.writeByte(((Byte) TypeHelper.createDefault(byte.class)).byteValue());
        }
    }

    private static boolean isAtOddOffset(Stream stream) {
        return (stream.getPosition() % 2) > 0;
    }
}
