/*
 * Reads and writes the PSD color mode data section, a four-byte length followed by that many raw
 * bytes, kept as an opaque array that is never null.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdlayers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class ColorDataSection {
    private byte[] data = new byte[0];

    public byte[] getData() {
        return data;
    }

    /**
     * Null becomes an empty array, so write then emits a length of 0 instead of failing.
     */
    public void setData(byte[] value) {
        if (value != null) {
            data = value;
        } else {
            data = new byte[0];
        }
    }

    public static ColorDataSection load(StreamContainer stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        ColorDataSection result = new ColorDataSection();
        byte[] bytes = new byte[4];
        if (stream.read(bytes) != bytes.length) {
            throw new PsdImageException("Cannot read ColorData section. There is not enough bytes to read from.");
        }

        int length = ByteConverter2.toInt32(bytes, 0);
        // A negative length would end the read loop at once, so it is rejected here rather than
        // yielding an empty section.
        if (length < 0) {
            throw new PsdImageException("Cannot read ColorData section. The section length is invalid.");
        }

        result.data = readBytes(stream, length);
        return result;
    }

    /**
     * Reads in chunks of at most 81920 bytes, so memory grows only with bytes actually read and a
     * declared length larger than the stream fails on the first short read. For example length
     * 100000 reads 81920 bytes into the shared buffer, then 18080 into a new array; length 0
     * returns an empty array.
     */
    private static byte[] readBytes(StreamContainer stream, int length) {
        byte[] buffer = new byte[Math.min(length, 81920)];
        java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream(buffer.length);
        int remaining = length;
        while (remaining > 0) {
            int count = Math.min(remaining, buffer.length);
            // Only the final shorter chunk needs its own array, because read is expected to fill
            // the whole array it is given.
            byte[] chunk = count == buffer.length ? buffer : new byte[count];
            if (stream.read(chunk) != count) {
                throw new PsdImageException("Cannot read ColorData section. There is not enough bytes to read from.");
            }
            output.write(chunk, 0, count);
            remaining -= count;
        }
        return output.toByteArray();
    }
    public void write(StreamContainer stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        stream.write(ByteConverter2.getBytes(data.length));
        stream.write(data);
    }
}
