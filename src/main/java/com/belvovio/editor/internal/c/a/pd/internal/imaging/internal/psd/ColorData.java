/*
 * Holds the raw bytes of a length-prefixed section. read takes a 4-byte length and then that many
 * bytes from the stream, and write emits the data length followed by the bytes. The data field is
 * never null, so write can always take its length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

/**
 * Color data section definition.
 */
public class ColorData {
    private byte[] data = new byte[0];

    /**
     * Gets the data.
     *
     * @return The data.
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Sets the data.
     *
     * @param value the value.
     */
    public void setData(byte[] value) {
        // A null value is stored as an empty array, so write emits a zero length instead of
        // failing.
        if (value != null) {
            data = value;
        } else {
            data = new byte[0];
        }
    }

    /**
     * Reads the specified stream.
     *
     * @param stream The stream.
     * @return Color data section.
     */
    public static ColorData read(StreamContainer2 stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        ColorData section = new ColorData();
        byte[] buffer = new byte[4];
        if (stream.read(buffer) != buffer.length) {
            throw new InvalidDescriptorException(
                    "Cannot read ColorData section. There is not enough bytes to read from.");
        }
        int length = ByteConverter2.readInt32(buffer, 0);
        // Only a negative length is rejected here. A zero length is allowed and gives an empty
        // data array.
        if (length < 0) {
            throw new InvalidDescriptorException(
                    "Cannot read ColorData section. The section length is invalid.");
        }

        section.data = readSectionData(stream, length);
        return section;
    }

    private static byte[] readSectionData(StreamContainer2 stream, int length) {
        // Buffers are capped at 65536 bytes, so a large declared length does not allocate its full
        // size before the bytes are known to exist. For length 70000, the first pass reads 65536
        // bytes into chunk and the second allocates a 4464-byte part.
        java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream(Math.min(length, 65536));
        byte[] chunk = new byte[Math.min(length, 65536)];
        int remaining = length;
        while (remaining > 0) {
            int count = Math.min(remaining, chunk.length);
            byte[] part = count == chunk.length ? chunk : new byte[count];
            // A short read means the stream ended before the declared length, so the section is
            // rejected.
            if (stream.read(part) != count) {
                throw new InvalidDescriptorException(
                        "Cannot read ColorData section. There is not enough bytes to read from.");
            }
            output.write(part, 0, count);
            remaining -= count;
        }
        return output.toByteArray();
    }

    /**
     * Writes the specified stream.
     *
     * @param stream The stream.
     */
    public void write(StreamContainer2 stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        stream.write(ByteConverter2.toBytes(data.length));
        stream.write(data);
    }
}
