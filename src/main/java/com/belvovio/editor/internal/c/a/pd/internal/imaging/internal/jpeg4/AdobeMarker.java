/*
 * Reads and writes a JPEG segment made of a five-byte signature, then a version, two flag words
 * and a transform byte. read takes the two-byte length from an EntropyReader, returns null for
 * short or mis-signed segments, and decodes the big-endian fields. write emits the marker, the
 * length and the same 12-byte layout to a Stream2, mirroring read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Adobe JPEG segment marker.
 */
public class AdobeMarker {
    private int flags0;
    private int flags1;
    private byte transform;
    private int version;

    public int getFlags0() {
        return this.flags0;
    }

    public void setFlags0(int flags0) {
        this.flags0 = flags0;
    }

    public int getFlags1() {
        return this.flags1;
    }

    public void setFlags1(int flags1) {
        this.flags1 = flags1;
    }

    public byte getTransform() {
        return this.transform;
    }

    public void setTransform(byte transform) {
        this.transform = transform;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Reads an {@link AdobeMarker} from the input stream.
     *
     * @param decoder the entropy reader.
     * @return JPEG {@link AdobeMarker}.
     */
    public static AdobeMarker read(EntropyReader decoder) {
        AdobeMarker result = new AdobeMarker();

        // Segment length, including the two length bytes
        int[] v = new int[]{0};
        decoder.readUint16(v);
        int length = v[0];
        // 14 is the two length bytes plus the 12-byte payload that write produces. Shorter
        // segments are still consumed so the reader stays past them; for example, length 10 skips
        // 8 bytes.
        if (length < 14) {
            // Too short to hold the Adobe segment fields; skip its contents.
            if (length > 2) {
                decoder.skipBytes(length - 2);
            }

            return null;
        }

        byte[] segment = new byte[length - 2];
        decoder.readBytes(segment, segment.length);

        // Validate the Adobe segment marker.
        if ((segment[0] & 0xff) != 0x41 || (segment[1] & 0xff) != 0x64 || (segment[2] & 0xff) != 0x6f || (segment[3] & 0xff) != 0x62 || (segment[4] & 0xff) != 0x65) {
            // The segment bytes have already been consumed here, so a signature mismatch still
            // leaves the reader after the segment.
            return null;
        }

        // Each field is big-endian and masked against sign extension; for example, bytes 0x00 0x64
        // give version 100.
        result.setVersion(((segment[5] & 0xff) << 8) + (segment[6] & 0xff));
        result.setFlags0(((segment[7] & 0xff) << 8) + (segment[8] & 0xff));
        result.setFlags1(((segment[9] & 0xff) << 8) + (segment[10] & 0xff));
        result.setTransform(segment[11]);

        return result;
    }

    public static void write(Stream2 stream, AdobeMarker marker) {
        // Marker
        stream.writeByte((byte) 0xff);
        stream.writeByte((byte) 0xee);
        stream.writeByte((byte) 0);
        // The length 14 counts these two length bytes plus the 12 payload bytes below, matching
        // the minimum that read accepts.
        stream.writeByte((byte) 14);

        byte[] segment = new byte[12];
        segment[0] = 0x41;
        segment[1] = 0x64;
        segment[2] = 0x6f;
        segment[3] = 0x62;
        segment[4] = 0x65;
        // Only the low 16 bits of each int field are written; for example, version 0x12345 is
        // written as 0x23 0x45.
        segment[5] = (byte) (marker.version >> 8);
        segment[6] = (byte) (marker.version & 0xff);
        segment[7] = (byte) (marker.flags0 >> 8);
        segment[8] = (byte) (marker.flags0 & 0xff);
        segment[9] = (byte) (marker.flags1 >> 8);
        segment[10] = (byte) (marker.flags1 & 0xff);
        segment[11] = marker.transform;
        stream.write(segment, 0, segment.length);
    }
}
