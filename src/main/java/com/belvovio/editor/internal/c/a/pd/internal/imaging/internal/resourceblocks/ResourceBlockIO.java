package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resourceblocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Input/output class for Adobe Image Block.
 */
public final class ResourceBlockIO {
    private static final String signature = "8BIM";
    private static final String writerArgName = "writer";
    private static final String readerArgName = "reader";

    private ResourceBlockIO() {
    }

    /**
     * Reads the {@link ResourceBlock} signature.
     * 
     * @param reader The reader to use.
     */
    public static void readSignature(BinaryReader2 reader) {
        if (reader == null) {
            throw new ArgumentNullException(readerArgName);
        }

        // The four signature bytes are compared as text decoded with the default encoding.
        byte[] chars = reader.readByteArray(signature.length());
        String actual = TextEncoding.getDefault().decode(chars, 0, chars.length);
        if (!signature.equals(actual)) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception(
                    StringUtils.format("Invalid Image Resource header. Expected: '{0}'. Actual: '{1}'", new Object[]{signature, actual}));
        }
    }

    /**
     * Reads the block identifier.
     * 
     * @param reader The reader to use.
     * @return The block identifier.
     */
    public static short readBlockId(BinaryReader2 reader) {
        if (reader == null) {
            throw new ArgumentNullException(readerArgName);
        }

        return readShort(reader);
    }

    /**
     * Reads the block name.
     * 
     * @param reader The reader to use.
     * @return The block name.
     */
    public static String readName(BinaryReader2 reader) {
        if (reader == null) {
            throw new ArgumentNullException(readerArgName);
        }

        // The length byte is read as unsigned, so names run from 0 to 255 bytes.
        byte length = reader.readByte();
        byte[] chars = reader.readByteArray(length & 0xff);
        String name = (length & 0xff) > 0 ? TextEncoding.getDefault().decode(chars, 0, chars.length) : StringUtils.Empty;
        // Padding keeps the next field at an even stream position. For a block at offset 0, the
        // signature and id end at 6 and the length byte at 7. An empty name is then followed by
        // one pad byte, giving 8, and a two-byte name reaches 9 and is padded to 10.
        skipPadding(reader);
        return name;
    }

    /**
     * Reads the block data.
     * 
     * @param reader The reader to use.
     * @return The block data.
     */
    public static byte[] readData(BinaryReader2 reader) {
        if (reader == null) {
            throw new ArgumentNullException(readerArgName);
        }

        // The length is checked against the bytes left in the stream before anything is read, so a
        // negative or oversized value raises an exception.
        int dataLength = readLength(reader);
        Stream2 stream = reader.getStream();
        if (dataLength < 0 || dataLength > stream.getLength() - stream.getPosition()) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception(
                    StringUtils.format("Invalid Image Resource data length: {0}", new Object[]{dataLength}));
        }

        byte[] data = reader.readByteArray(dataLength);
        // Data of odd length is followed by one pad byte, matching writePadding.
        skipPadding(reader);
        return data;
    }

    /**
     * Writes the block signature.
     * 
     * @param writer The writer.
     */
    public static void writeSignature(BinaryWriter writer) {
        if (writer == null) {
            throw new ArgumentNullException(writerArgName);
        }

        writer.write(TextEncoding.getDefault().encode(signature));
    }

    /**
     * Writes the block identifier.
     * 
     * @param writer The writer.
     * @param blockId The block identifier.
     */
    public static void writeBlockId(BinaryWriter writer, short blockId) {
        if (writer == null) {
            throw new ArgumentNullException(writerArgName);
        }

        writer.write(ByteConverter2.getBytes(blockId));
    }

    /**
     * Writes the block name.
     * 
     * @param writer The writer.
     * @param name The block name.
     */
    public static void writeName(BinaryWriter writer, String name) {
        if (writer == null) {
            throw new ArgumentNullException(writerArgName);
        }

        if (name == null) {
            throw new ArgumentNullException("name");
        }

        // The length is written as a single byte taken from the character count, so it wraps for
        // names longer than 255 characters.
        writer.write((byte) name.length());
        writer.write(TextEncoding.getDefault().encode(name));
        writePadding(writer);
    }

    /**
     * Writes the block data.
     * 
     * @param writer The writer.
     * @param blockData The data.
     */
    public static void writeData(BinaryWriter writer, byte[] blockData) {
        if (writer == null) {
            throw new ArgumentNullException(writerArgName);
        }

        if (blockData == null) {
            throw new ArgumentNullException("data");
        }

        // The length goes through the same converter that readLength uses, so both sides share one
        // byte order.
        writer.write(ByteConverter2.getBytes(blockData.length));
        writer.write(blockData);
        writePadding(writer);
    }

    // 7 is the type code of a 16-bit integer
    private static short readShort(BinaryReader2 reader) {
        return ByteConverter2.toInt16(reader.readByteArray(TypeHelper.sizeOfType(7)), 0);
    }

    // 9 is the type code of a 32-bit integer
    private static int readLength(BinaryReader2 reader) {
        return ByteConverter2.toInt32(reader.readByteArray(TypeHelper.sizeOfType(9)), 0);
    }

    private static void skipPadding(BinaryReader2 reader) {
        // Parity is taken from the absolute stream position. Blocks must therefore start at even
        // offsets for padding to match between reading and writing.
        if (isOddPosition(reader.getStream())) {
            reader.readByte();
        }
    }

    private static void writePadding(BinaryWriter writer) {
        if (isOddPosition(writer.getStream())) {
            // The default byte value is zero, so padding is always a single zero byte.
            byte defaultValue = (Byte) TypeHelper.createDefault(Byte.TYPE);
            writer.write(defaultValue);
        }
    }

    private static boolean isOddPosition(Stream2 stream) {
        return stream.getPosition() % 2L > 0;
    }
}
