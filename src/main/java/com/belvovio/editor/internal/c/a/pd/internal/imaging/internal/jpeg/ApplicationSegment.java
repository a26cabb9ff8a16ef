/*
 * Keeps a JPEG application segment as an opaque payload. read takes the length and raw bytes that
 * follow the marker and does not record the marker, while write always emits them under marker
 * 0xFFED.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ApplicationSegment {
    public final byte[] getData()
    {
        return data;
    }
    public final void setData(byte[] value)
    {
        data = value;
    }
    private byte[] data;
    /**
     * Throws when the length is below 2, because the length counts its own two bytes; a length of
     * 2 gives an empty payload.
     */
    public static ApplicationSegment read(JpegDataReader reader)
    {
        ApplicationSegment segment = new ApplicationSegment();
        int[] segmentSize = {0};
        reader.readInt16(segmentSize);
        if (segmentSize[0] < 2)
        {
            throw new ArgumentFormatException(StringUtils.DEFAULT_ERROR_MESSAGE, new ImageLoadException("Corrupted Jpeg application segment length. Cannot load image."));
        }
        segment.data = new byte[segmentSize[0] - 2];
        reader.readBytes(segment.getData(), 0, segment.getData().length);
        return segment;
    }
    /**
     * Order matters: marker, then the length, then the payload.
     */
    public final void write(Stream2 stream)
    {
        writeMarker(stream);
        writeLength(stream);
        writePayload(stream);
    }
    private static void writeMarker(Stream2 stream)
    {
        stream.writeByte((byte) 0xFF);
        stream.writeByte((byte) 0xED);
    }
    private void writeLength(Stream2 stream)
    {
        // The field counts itself, so a 10-byte payload is written as 12; the value is cut to 16
        // bits.
        writeUInt16(stream, (getData().length + 2) & 0xFFFF);
    }
    private static void writeUInt16(Stream2 stream, int value)
    {
        // Emits element 1 and then element 0 of the converted array; JPEG length fields are
        // big-endian.
        byte[] array = BitConverter2.getBytes(value);
        stream.writeByte(array[1]);
        stream.writeByte(array[0]);
    }
    private void writePayload(Stream2 stream)
    {
        stream.write(getData(), 0, getData().length);
    }
}
