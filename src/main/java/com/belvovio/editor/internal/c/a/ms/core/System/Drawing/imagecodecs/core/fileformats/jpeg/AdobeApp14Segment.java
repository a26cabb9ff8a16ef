/*
 * Parses and writes the Adobe APP14 JPEG marker segment, which carries a 16-bit version, two
 * 16-bit flag words and a one-byte transform. read takes the segment length from the reader, reads
 * the whole payload, and builds a segment only when the payload is at least 12 bytes and starts
 * with "Adobe". write emits the marker, a fixed length and the same 12-byte layout from the
 * fields. Callers fill the fields through the setters, or get them from read, before calling
 * write.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * AdobeApp14 segment.
 */
public class AdobeApp14Segment {
    private int flags0;
    private int flags1;
    /**
     * 0 = Unknown (RGB or CMYK)
     * 1 = YCbCr
     * 2 = YCCK
     * Others = Reserved
     */
    private byte transform;
    private int version;

    /**
     * Gets APP14 Flags 0
     */
    public int getFlags0() {
        return flags0;
    }

    public void setFlags0(int flags0) {
        this.flags0 = flags0;
    }

    /**
     * Gets APP14 Flags 1
     */
    public int getFlags1() {
        return flags1;
    }

    public void setFlags1(int flags1) {
        this.flags1 = flags1;
    }

    /**
     * Gets Transform
     */
    public byte getTransform() {
        return transform;
    }

    public void setTransform(byte transform) {
        this.transform = transform;
    }

    /**
     * Gets DCT Encode Version
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Reads the APP14 segment.
     *
     * @param reader The reader.
     * @return APP14 segment if it is found, else null.
     */
    public static AdobeApp14Segment read(JpegRawDataReader reader) {
        AdobeApp14Segment segment = new AdobeApp14Segment();

        int[] n = new int[] { 0 };
        reader.getTwoBytes(n);

        // The stored length counts its own two bytes, so the payload is n-2. Math.max keeps the
        // array size from going negative; for example, n=0 gives an empty payload and read returns
        // null. The payload is read even when the signature check fails, so the reader always
        // moves past the segment.
        byte[] data = new byte[Math.max(n[0] - 2, 0)];
        reader.getBytes(data, data.length);

        if ((data.length >= 12) &&
            (Operators.castToInt32(data[0], 6) == 'A') && (Operators.castToInt32(data[1], 6) == 'd') &&
            (Operators.castToInt32(data[2], 6) == 'o') &&
            (Operators.castToInt32(data[3], 6) == 'b') && (Operators.castToInt32(data[4], 6) == 'e')) {
            // The bytes are combined big-endian. Payload bytes 5 and 6 of 0x00 and 0x64 give
            // version 100, and flags0 and flags1 below use the same pattern. Bytes after index 11
            // are ignored.
            segment.setVersion((Operators.castToInt32(data[5], 6) << 8) + Operators.castToInt32(data[6], 6));
            segment.setFlags0((Operators.castToInt32(data[7], 6) << 8) + Operators.castToInt32(data[8], 6));
            segment.setFlags1((Operators.castToInt32(data[9], 6) << 8) + Operators.castToInt32(data[10], 6));
            segment.setTransform(data[11]);

            return segment;
        } else {
            return null;
        }
    }

    public static void write(Stream stream, AdobeApp14Segment adobeApp14Segment) {
        stream.writeByte((byte) 0xFF); // marker prefix
        stream.writeByte((byte) 0xEE); // APP14
        // The fixed length 14 is the two length bytes plus the 12-byte payload built below.
        stream.writeByte((byte) 0);
        stream.writeByte((byte) 14);
        // Each 16-bit field is split high byte first (>> 8) then low byte (& 0xFF), which mirrors
        // how read combines them.
        byte[] adobe = new byte[] { 'A', 'd', 'o', 'b', 'e', Operators.castToByte(adobeApp14Segment.version >> 8, 9), Operators.castToByte(adobeApp14Segment.version & 0xFF, 9), Operators
                .castToByte(adobeApp14Segment.flags0 >> 8, 9), Operators.castToByte(adobeApp14Segment.flags0 & 0xFF, 9), Operators.castToByte(adobeApp14Segment.flags1 >> 8, 9), Operators
                .castToByte(adobeApp14Segment.flags1 & 0xFF, 9), adobeApp14Segment.transform };
        stream.write(adobe, 0, adobe.length);
    }
}
