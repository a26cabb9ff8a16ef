/*
 * Holds the values of one Adobe segment and moves them in one 12-byte layout: five fixed
 * identifier bytes, then version, flags0 and flags1 as big-endian 16-bit words, then the transform
 * byte. readAdobeMarker parses that layout from a BufferedStreamReader, and writeAdobeMarker emits
 * it, with a prefix, to a SeekableStream. Only transform can be read back from an instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.io2.SeekableStream;

public class AdobeMarker {
    private int flags0;
    private int flags1;
    private byte transform;
    private int version;

    public final void setFlags0(int value) {
        flags0 = value;
    }

    public final void setFlags1(int value) {
        flags1 = value;
    }

    public final byte getTransform() {
        return transform;
    }

    public final void setTransform(byte value) {
        transform = value;
    }

    public final void setVersion(int value) {
        version = value;
    }

    /**
     * Reads the Adobe marker segment from the stream and returns an AdobeMarker object.
     */
    public static AdobeMarker readAdobeMarker(BufferedStreamReader stream) {
        AdobeMarker result = new AdobeMarker();

        int[] len = new int[1];
        stream.readUInt16(len);
        // The length counts its own two bytes, so a value below 2 returns null without reading
        // further.
        int segmentLength = len[0];
        if (segmentLength < 2) {
            return null;
        }

        byte[] segmentAdobe = new byte[segmentLength - 2];
        stream.read(segmentAdobe, 0, segmentAdobe.length);
        // The whole remaining segment is consumed before the check, so the stream ends up after
        // the segment even when null is returned. Bytes past the first twelve are ignored.
        if (segmentAdobe.length >= 12 &&
                (segmentAdobe[0] & 0xFF) == 65 && (segmentAdobe[1] & 0xFF) == 100 && (segmentAdobe[2] & 0xFF) == 111 &&
                (segmentAdobe[3] & 0xFF) == 98 && (segmentAdobe[4] & 0xFF) == 101) {
            // Both bytes are masked to unsigned values before the big-endian combination; for
            // example, bytes 1 and 2 give 258.
            result.setVersion(((segmentAdobe[5] & 0xFF) << 8) + (segmentAdobe[6] & 0xFF));
            result.setFlags0(((segmentAdobe[7] & 0xFF) << 8) + (segmentAdobe[8] & 0xFF));
            result.setFlags1(((segmentAdobe[9] & 0xFF) << 8) + (segmentAdobe[10] & 0xFF));
            result.setTransform(segmentAdobe[11]);
            return result;
        } else {
            return null;
        }
    }

    /**
     * Writes the Adobe marker segment to the specified stream.
     */
    public static void writeAdobeMarker(SeekableStream stream, AdobeMarker adobeMarker) {
        // The last two prefix bytes form the length 14, which is 2 for the length itself plus the
        // 12 payload bytes, the same rule readAdobeMarker applies.
        stream.writeByte((byte) 255);
        stream.writeByte((byte) 238);
        stream.writeByte((byte) 0);
        stream.writeByte((byte) 14);
        // Only the low 16 bits of each int field are written: the high byte comes from a shift by
        // 8 and the low byte from a mask.
        byte[] adobeData = new byte[]{
                65, 100, 111, 98, 101,
                (byte) (adobeMarker.version >> 8), (byte) (adobeMarker.version & 255),
                (byte) (adobeMarker.flags0 >> 8), (byte) (adobeMarker.flags0 & 255),
                (byte) (adobeMarker.flags1 >> 8), (byte) (adobeMarker.flags1 & 255),
                adobeMarker.transform
        };

        stream.write(adobeData, 0, adobeData.length);
    }
}
