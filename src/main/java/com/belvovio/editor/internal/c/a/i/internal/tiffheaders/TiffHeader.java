package com.belvovio.editor.internal.c.a.i.internal.tiffheaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.bytes.ByteConverter2.ByteOrder;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Represents TIFF header.
 * <table><tr><th>Byte offsets   Description</th></tr>
 * <tr><td> 0-1 The byte order used within the file. Legal values are: "II" (4949.H) "MM" (4D4D.H) In the "II" format, byte order is always from the least significant byte to the most significant byte, for both 16-bit and 32-bit integers. This is called little-endian byte order. In the "MM" format, byte order is always from most significant to least significant, for both 16-bit and 32-bit integers. This is called big-endian byte order. </td></tr>
 * <tr><td> 2-3 An arbitrary but carefully chosen number (42) that further identifies the file as a TIFF file. The byte order depends on the value of Bytes 0-1.</td></tr>
 * <tr><td> 4-7 The offset (in bytes) of the first IFD. The directory may be at any location in the file after the header but must begin on a word boundary. In particular, an Image File Directory may follow the image data it describes. Readers must follow the pointers wherever they may lead.</td></tr></table>
 * The term byte offset is always used in this document to refer to a location with respect to the beginning of the TIFF structure (i.e., with respect to the first byte in the file) For example, the first byte of an image may be located at an offset of 1,024 bytes from the beginning of the file.
 */
public class TiffHeader {
    /**
     * Number of bytes in header
     */
    public static final byte HEADER_LENGTH = 8;
    /**
     * TIFF magic
     */
    public static final short TIFF_MAGIC = (short) 42;
    /**
     * Stored as the 16-bit flag written at offset 0: 18761 (0x4949, "II") or 19789 (0x4D4D, "MM").
     */
    private int byteOrder;
    private long firstIfdOffset;

    /**
     * Gets the byte order used in TIFF file.
     */
    public final int getByteOrder() {
        return this.byteOrder;
    }

    /**
     * Sets the byte order used in TIFF file.
     */
    public final void setByteOrder(int value) {
        this.byteOrder = value;
    }

    /**
     * Gets the offset to the first image file directory.
     */
    public final long getFirstIfdOffset() {
        return this.firstIfdOffset;
    }

    /**
     * Sets the offset to the first image file directory.
     */
    public final void setFirstIfdOffset(long value) {
        this.firstIfdOffset = value;
    }

    /**
     * Returns the binary representation of this header.
     */
    public byte[] toBytes() {
        // The 2 + 2 + 4 bytes written below fill exactly HEADER_LENGTH (8).
        MemoryStream stream = new MemoryStream(HEADER_LENGTH);
        try {
            // Write byte order flag
            stream.write(ByteConverter2.getBytesFromInt16((short) this.byteOrder), 0, 2);

            // Write "magic number"
            stream.write(ByteConverter2.getBytesFromInt16(TIFF_MAGIC), 0, 2);

            // Write offset to first directory, relative to beginning of file, as an Int32
            stream.write(ByteConverter2.getBytesFromUInt32(this.firstIfdOffset & 0xFFFFFFFFL), 0, 4);
            return stream.toArray();
        } finally {
            // Disposed even when a write throws; the array has already been copied out by toArray.
            stream.dispose();
        }
    }


    /**
     * Determines whether the header represents TIFF header.
     */
    public static boolean isTiffHeader(StreamContainer stream) {
        boolean result = false;
        // Always reads from the start of the stream, and leaves the position past the bytes it
        // read.
        if (stream.getPosition() != 0) {
            stream.setPosition(0);
        }
        // Bytes not filled by the read stay zero, so a stream that is too short fails the
        // byte-order or magic check.
        byte[] potentialHeader = new byte[HEADER_LENGTH];
        stream.read(potentialHeader, 0, HEADER_LENGTH);
        // "II" and "MM" read the same in either byte order, so little-endian is enough to tell
        // them apart.
        int bo = ByteOrder.LITTLE_ENDIAN.toUInt16(potentialHeader, 0);
        // Under "II" the magic is little-endian; any other value is read big-endian.
        boolean toReverse = bo == 18761;
        int magic = toReverse
                ? ByteOrder.LITTLE_ENDIAN.toUInt16(potentialHeader, 2)
                : ByteOrder.BIG_ENDIAN.toUInt16(potentialHeader, 2);
        if ((bo == 18761) || (bo == 19789)) {
            //got supported byte order
            //compare magic
            if ((magic & 0x0FFFF) == TIFF_MAGIC) {
                result = true;
            }
        }
        return result;
    }
}
