/*
 * Reads and writes the JPEG APP14 segment whose payload begins with the five bytes "Adobe" and
 * holds a 16-bit version, two 16-bit flag words and a one-byte color transform. readAdobeMarker
 * consumes the whole segment and returns null when the signature or size does not match.
 * writeAdobeMarker always emits a segment with the fixed length 14, built from the four fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents JPEG APP14 "Adobe" segment.
 */
public class AdobeMarker {
    private int flags0;
    private int flags1;
    private byte colorTransform;
    private int version;

    public int getFlags0() {
        return this.flags0;
    }

    public void setFlags0(int value) {
        this.flags0 = value;
    }

    public int getFlags1() {
        return this.flags1;
    }

    public void setFlags1(int value) {
        this.flags1 = value;
    }

    public byte getColorTransform() {
        return this.colorTransform;
    }

    public void setColorTransform(byte value) {
        this.colorTransform = value;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int value) {
        this.version = value;
    }

    /**
     * Extracts JPEG "Adobe" segment.
     * @param r Read stream positioned at the "length" part of the Adobe segment.
     * @return Parsed Adobe segment, or {@code null} if the segment is not an Adobe one.
     */
    public static AdobeMarker readAdobeMarker(JpegStreamReader r) {
        AdobeMarker adobeMarker = new AdobeMarker();
        // One-element array used as an out parameter for readUInt16.
        int[] markerLength = new int[]{0};
        r.readUInt16(markerLength);
        // The length counts its own two bytes, so any value under 2 cannot be valid.
        if (markerLength[0] < 2) {
            throw new FrameworkException(StringHelper.EMPTY,
                    new ImageLoadException("Corrupted Jpeg APP14 segment length. Cannot load image."));
        }
        byte[] adobeSegment = new byte[markerLength[0] - 2];

        // The whole payload is consumed here, so the stream ends up after the segment whether or
        // not it proves to be an Adobe one.
        r.read(adobeSegment, 0, adobeSegment.length);
        // Needs 12 bytes: five signature bytes, three 16-bit big-endian fields and the transform
        // byte. Any bytes past these are ignored.
        if (adobeSegment.length >= 12 &&
                (((int) adobeSegment[0]) & 255) == 65 && (((int) adobeSegment[1]) & 255) == 100 &&
                (((int) adobeSegment[2]) & 255) == 111 && (((int) adobeSegment[3]) & 255) == 98 &&
                (((int) adobeSegment[4]) & 255) == 101) {
            // Big-endian: bytes 0x00 and 0x64 give (0 << 8) + 100 = 100.
            adobeMarker.version = (((((int) adobeSegment[5]) & 255) << 8) + (((int) adobeSegment[6]) & 255));
            adobeMarker.flags0 = (((((int) adobeSegment[7]) & 255) << 8) + (((int) adobeSegment[8]) & 255));
            adobeMarker.flags1 = (((((int) adobeSegment[9]) & 255) << 8) + (((int) adobeSegment[10]) & 255));
            adobeMarker.colorTransform = adobeSegment[11];

            return adobeMarker;
        }


        // A payload shorter than 12 bytes or lacking the signature yields null rather than an
        // error.
        return null;
    }

    /**
     * Writes the adobe marker.
     * @param stream The stream.
     * @param adobeMarker The Adobe marker.
     */
    public static void writeAdobeMarker(Stream stream, AdobeMarker adobeMarker) {
        // APP14 marker
        stream.writeByte((byte) 255);
        stream.writeByte((byte) 238);

        // Length (not counting APP14 marker).
        stream.writeByte((byte) 0);
        // 14 is the two length bytes plus the 12-byte payload built below.
        stream.writeByte((byte) 14);

        byte[] arrAdobe = new byte[12];
        arrAdobe[0] = 65; // 'A'
        arrAdobe[1] = 100; // 'd'
        arrAdobe[2] = 111; // 'o'
        arrAdobe[3] = 98; // 'b'
        arrAdobe[4] = 101; // 'e'
        // Only the low 16 bits of each int field survive the byte casts.
        arrAdobe[5] = (byte) (adobeMarker.version >> 8);
        arrAdobe[6] = (byte) (adobeMarker.version & 255);
        arrAdobe[7] = (byte) (adobeMarker.flags0 >> 8);
        arrAdobe[8] = (byte) (adobeMarker.flags0 & 255);
        arrAdobe[9] = (byte) (adobeMarker.flags1 >> 8);
        arrAdobe[10] = (byte) (adobeMarker.flags1 & 255);
        arrAdobe[11] = adobeMarker.colorTransform;

        // Write Adobe segment
        stream.write(arrAdobe, 0, arrAdobe.length);
    }

}
