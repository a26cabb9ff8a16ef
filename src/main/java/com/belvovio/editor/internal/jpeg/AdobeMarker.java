/*
 * Reads and writes the Adobe application segment of a JPEG stream. After the five ASCII bytes
 * "Adobe" it carries a 16-bit version, two 16-bit flag words and a one-byte colour transform. read
 * consumes the segment from a JpegScanReader and returns a filled marker only when the signature
 * matches. write emits the marker bytes 0xFF 0xEE, a fixed length and the 12-byte payload, and
 * multi-byte values are big-endian both ways.
 */
package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class AdobeMarker {
    /**
     * Written as 16-bit values; write keeps only the low 16 bits of each through its high and low
     * byte split.
     */
    private int version;
    private int flags0;
    private int flags1;
    private byte transform;

    /**
     * Flags0
     */
    public void setFlags0(int value) {
        flags0 = value;
    }

    /**
     * Flags1
     */
    public void setFlags1(int value) {
        flags1 = value;
    }

    /**
     * ColorTransform
     */
    public byte getTransform() {
        return transform;
    }

    public void setTransform(byte value) {
        transform = value;
    }

    public void setVersion(int value) {
        version = value;
    }

    /**
     * Reads Adobe Marker.
     * @param reader The {@see JpegScanReader} instance.
     * @return The Adobe marker
     */
    public static AdobeMarker read(JpegScanReader reader) {
        AdobeMarker marker = new AdobeMarker();
            int[] res = {0};
            reader.readUint16(res);
            // The length counts its own two bytes, so the payload is length - 2, clamped to zero.
            // The whole payload is read even when the signature does not match.
            int length = res[0];
            byte[] payload = new byte[Math.max(length - 2, 0)];
            reader.readBytes(payload, payload.length);

            // Twelve bytes cover the signature, three 16-bit fields and the transform byte;
            // shorter or mismatching payloads make read return null.
            if (payload.length >= 12
                    && TypeConverter.toInt(Byte.valueOf(payload[0]), 6) == 'A'
                    && TypeConverter.toInt(Byte.valueOf(payload[1]), 6) == 'd'
                    && TypeConverter.toInt(Byte.valueOf(payload[2]), 6) == 'o'
                    && TypeConverter.toInt(Byte.valueOf(payload[3]), 6) == 'b'
                    && TypeConverter.toInt(Byte.valueOf(payload[4]), 6) == 'e'
            ) {
                // Each field is its high byte shifted left by 8 plus its low byte; bytes 0x00 and
                // 0x65 give version 101.
                marker.setVersion((TypeConverter.toInt(Byte.valueOf(payload[5]), 6) << 8)
                        + TypeConverter.toInt(Byte.valueOf(payload[6]), 6));
                marker.setFlags0((TypeConverter.toInt(Byte.valueOf(payload[7]), 6) << 8)
                        + TypeConverter.toInt(Byte.valueOf(payload[8]), 6));
                marker.setFlags1((TypeConverter.toInt(Byte.valueOf(payload[9]), 6) << 8)
                        + TypeConverter.toInt(Byte.valueOf(payload[10]), 6));
                marker.setTransform(payload[11]);

                return marker;
            }

        return null;
    }

    /**
     * Writes Adobe Marker.
     * @param stream The stream
     * @param marker The marker
     */
    public static void write(Stream stream, AdobeMarker marker){
        // Bytes FF EE open the segment; the length 14 counts the two length bytes plus the 12-byte
        // payload.
        stream.writeByte((byte)0xFF);
        stream.writeByte((byte)0xEE);

        // Length = 0x000e = 14 bytes.
        stream.writeByte((byte) 0);
        stream.writeByte((byte) 14);

        byte[] payload = new byte[12];
        payload[0] = 'A';
        payload[1] = 'd';
        payload[2] = 'o';
        payload[3] = 'b';
        payload[4] = 'e';
        // Splits version and flags into high and low bytes, the inverse of read; version 101
        // becomes 0x00 then 0x65.
        payload[5] = TypeConverter.toByte(marker.version >> 8,9);
        payload[6] = TypeConverter.toByte(marker.version & 0xFF,9);
        payload[7] = TypeConverter.toByte(marker.flags0 >> 8,9);
        payload[8] = TypeConverter.toByte(marker.flags0 & 0xFF,9);
        payload[9] = TypeConverter.toByte(marker.flags1 >> 8,9);
        payload[10] = TypeConverter.toByte(marker.flags1 & 0xFF,9);
        payload[11] = marker.transform;

        stream.write(payload, 0, payload.length);
    }
}
