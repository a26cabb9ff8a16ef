/*
 * Reads and writes the Adobe APP14 segment, which holds a 16-bit version, two 16-bit values x and
 * y, and a flags byte. read expects the marker bytes to be consumed already and parses the length
 * and payload. write emits the marker, a fixed length and the 12-byte payload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;

public class AdobeMarker {
    public int getX() {
        return x;
    }

    public void setX(int value)
    {
        x = value;
    }

    private int x;

    public int getY() {
        return y;
    }

    public void setY(int value)
    {
        y = value;
    }

    private int y;

    public byte getFlags() {
        return flags;
    }

    public void setFlags(byte value)
    {
        flags = value;
    }

    private byte flags;

    public int getVersion() {
        return version;
    }

    public void setVersion(int value)
    {
        version = value;
    }

    private int version;

    /**
     * Returns null when the payload is shorter than 12 bytes or lacks the five identifier bytes
     * that write emits; the whole payload is consumed either way, and bytes past the twelfth are
     * ignored.
     */
    public static AdobeMarker read(JpegDataReader reader)
    {
        AdobeMarker marker = new AdobeMarker();
        int[] segmentSize = {0};
        reader.readInt16(segmentSize);
        // The length counts its own two bytes, so any value below 2 would give a negative payload
        // size.
        if (segmentSize[0] < 2)
        {
            throw new ArgumentFormatException(StringUtils.DEFAULT_ERROR_MESSAGE, new ImageLoadException("Corrupted Jpeg Adobe segment length. Cannot load image."));
        }
        byte[] data = new byte[segmentSize[0] - 2];
        reader.readBytes(data, 0, data.length);
        if (data.length >= 12 && (data[0] & 0xFF) == 65 && (data[1] & 0xFF) == 100 && (data[2] & 0xFF) == 111 && (data[3] & 0xFF) == 98 && (data[4] & 0xFF) == 101)
        {
            // Fields are big-endian: bytes 0x01 0x02 give version 258.
            marker.version = (((data[5] & 0xFF) << 8) + (data[6] & 0xFF));
            marker.x = (((data[7] & 0xFF) << 8) + (data[8] & 0xFF));
            marker.y = (((data[9] & 0xFF) << 8) + (data[10] & 0xFF));
            marker.flags = data[11];
            return marker;
        }
        return null;
    }

    public static void write(Stream2 stream, AdobeMarker marker)
    {
        // Marker 0xFFEE, then length 14 = 2 length bytes + 12 payload bytes.
        stream.writeByte((byte) 0xFF);
        stream.writeByte((byte) 0xEE);
        stream.writeByte((byte) 0);
        stream.writeByte((byte) 14);
        byte[] data = new byte[12];
        data[0] = (byte) 'A';
        data[1] = (byte) 'd';
        data[2] = (byte) 'o';
        data[3] = (byte) 'b';
        data[4] = (byte) 'e';
        // Only the low 16 bits of version, x and y are kept.
        data[5] = (byte) (marker.version >> 8);
        data[6] = (byte) marker.version;
        data[7] = (byte) (marker.x >> 8);
        data[8] = (byte) marker.x;
        data[9] = (byte) (marker.y >> 8);
        data[10] = (byte) (marker.y & 0xFF);
        data[11] = marker.flags;
        stream.write(data, 0, data.length);
    }
}
