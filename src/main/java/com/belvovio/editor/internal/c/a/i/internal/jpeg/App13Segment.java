package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Jpeg APP13 segment
 */
public class App13Segment {
    private byte[] data;

    /**
     * Gets the data.
     * @return The data.
     */
    public final byte[] getData() {
        return this.data;
    }

    /**
     * Sets the data.
     * @param value The value.
     */
    public final void setData(byte[] value) {
        this.data = value;
    }

    /**
     * Reads the app13 segment.
     * @param r The reader.
     * @return App13 segment.
     */
    public static App13Segment readApp13Segment(JpegStreamReader r) {
        App13Segment app13Segment = new App13Segment();
        int[] markerLength = new int[] { 0 };
        r.readUInt16(markerLength);
        // The length includes its own two bytes. A value below 2 would give a negative payload
        // size.
        if (markerLength[0] < 2) {
            throw new FrameworkException(StringHelper.EMPTY,
                    new ImageLoadException("Corrupted Jpeg APP13 segment length. Cannot load image."));
        }

        // For example, a length of 30 gives a 28-byte payload.
        app13Segment.data = new byte[markerLength[0] - 2];
        r.read(app13Segment.getData(), 0, app13Segment.getData().length);

        return app13Segment;
    }

    /**
     * Writes object data to stream.
     * @param stream Stream
     */
    public final void writeTo(Stream stream) {
        // The order is fixed: marker, then length, then payload.
        writeMarker(stream);
        writeLength(stream);
        writeData(stream);

    }

    private static void writeMarker(Stream stream) {
        // 0xFF 0xED is the APP13 marker.
        stream.writeByte((byte) 255);
        stream.writeByte((byte) 237);
    }

    private void writeLength(Stream stream) {
        // Adds 2 for the length field and keeps 16 bits, so a payload above 65533 bytes wraps.
        writeUInt16(stream, this.getData().length + 2 & 65535);
    }

    // Writes the value in big-endian byte order
    private static void writeUInt16(Stream stream, int data) {
        byte[] bytes = com.belvovio.editor.internal.c.a.i.internal.core.
                ByteConverter2.getBytesFromUInt16(data);
        stream.writeByte((byte) bytes[1]);
        stream.writeByte((byte) bytes[0]);
    }

    private void writeData(Stream stream) {
        /*
         Write data
        */
        stream.write(this.getData(), 0, this.getData().length);
    }

}
