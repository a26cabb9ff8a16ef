package com.belvovio.editor.internal.imaging.internal.bigtiff;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.conversion.EndianConverter;
import com.belvovio.editor.internal.imaging.BigEndianConverter;
import com.belvovio.editor.internal.c.a.i.internal.tiffheaders.TiffHeader;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Represents Big TIFF file header.
 */
public class BigTiffHeader extends TiffHeader
{
    /**
     * Gets the TIFF file header size in bytes.
     *
     */
    public static final byte OFFSET_SIZE = 16;

    /**
     * Gets the TIFF version (43 for Big TIFF)
     *
     */
    public static final short VERSION = 43;

    /**
     * Gets the TIFF size of TIFF offset (number of bytes)
     *
     */
    public static final short OFFSET_SIZE2 = 8;

    /**
     * Gets the Reserved (set to 0)
     *
     */
    public static final short RESERVED = 0;

    /**
     * Converts header to byte array.
     *
     * @return array with header data.
     */
    @Override
    public byte[] toBytes()
    {
        // Sixteen bytes covers the whole header: byte order, version, offset size and reserved
        // take 2 bytes each, followed by the 8-byte first IFD offset.
        MemoryStream ms = new MemoryStream(OFFSET_SIZE);
        try
        {
            ms.write(ByteConverter2.getBytesFromInt16((short) getByteOrder()), 0, 2);
            ms.write(ByteConverter2.getBytesFromInt16(VERSION), 0, 2);
            ms.write(ByteConverter2.getBytesFromInt16(OFFSET_SIZE2), 0, 2);
            ms.write(ByteConverter2.getBytesFromInt16(RESERVED), 0, 2);
            // Big TIFF stores the first IFD offset as 64 bits, so it fills bytes 8 to 15.
            ms.write(ByteConverter2.getBytesFromUInt64(getFirstIfdOffset()), 0, 8);
            return ms.toArray();
        }
        finally
        {
            ms.dispose();
        }
    }

    /**
     * Verifies that the file is Big TIFF.
     *
     * @param stream the stream.
     * @return true if file is Big TIFF.
     */
    public static boolean isValid(StreamContainer stream)
    {
        // The header is always read from the start of the stream. The stream is left positioned
        // after the bytes read, so callers must reposition it themselves.
        if (stream.getPosition() != 0)
        {
            stream.setPosition(0);
        }

        byte[] header = new byte[16];
        // If the stream holds fewer than 16 bytes, the unread bytes stay zero, and the version
        // check then fails.
        stream.read(header, 0, header.length);

        // 18761 is "II" (little-endian), 19789 is "MM" (big-endian)
        int byteOrder = EndianConverter.ByteArrayReader.getShort(header, 0);
        // Only "II" selects little-endian reads. Any other value is read big-endian, and the byte
        // order test below rejects it unless it is "MM".
        boolean littleEndian = byteOrder == 18761;
        int version = littleEndian ? EndianConverter.ByteArrayReader.getShort(header, 2) : BigEndianConverter.readShort(header, 2);
        int size = littleEndian ? EndianConverter.ByteArrayReader.getShort(header, 4) : BigEndianConverter.readShort(header, 4);
        int reserved = littleEndian ? EndianConverter.ByteArrayReader.getShort(header, 6) : BigEndianConverter.readShort(header, 6);

        // Masking with 0xFFFF compares each field as an unsigned 16-bit value. For example,
        // version bytes 2B 00 in "II" and 00 2B in "MM" both give 43.
        return ((byteOrder == 18761) || (byteOrder == 19789)) && ((int) version & 0xFFFF) == VERSION && ((int) size & 0xFFFF) == OFFSET_SIZE2 && ((int) reserved & 0xFFFF) == RESERVED;
    }

    /**
     * Reads TIFF file header from stream.
     *
     * @param stream Stream.
     * @return Header.
     */
    public static TiffHeader read(StreamContainer stream)
    {
        if (stream.getPosition() != 0)
        {
            stream.setPosition(0);
        }

        byte[] header = new byte[16];
        stream.read(header);

        // "II" (0x4949) and "MM" (0x4D4D) have two equal bytes, so a little-endian read gives the
        // same value in either byte order.
        int byteOrder = EndianConverter.ByteArrayReader.getShort(header, 0);

        TiffHeader headerTiff = new TiffHeader();
        headerTiff.setByteOrder(byteOrder);
        headerTiff.setFirstIfdOffset(
                byteOrder == 18761 ? EndianConverter.ByteArrayReader.getLong(header, 8) : (long) BigEndianConverter.readShort(header, 8));

        return headerTiff;
    }
}
