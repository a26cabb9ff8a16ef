package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.ByteArrayOutputStream;

/**
 * Reads the fixed-size parts of an indexed (GIF) image stream: block headers and colour tables.
 * A stream that ends before the requested bytes fails, rather than leaving the rest zero.
 */
public final class StreamBytesHelper {
    private StreamBytesHelper() {
    }

    /**
     * Reads exactly count bytes from the current position.
     */
    public static byte[] readBytes(StreamContainer2 stream, int count) {
        byte[] buffer = new byte[count];
        int total = 0;
        while (total < count) {
            int read = stream.read(buffer, total, count - total);
            if (read <= 0) {
                throw new ImageLoadException("Cannot read " + count + " bytes. Not enough bytes to read from the stream.");
            }
            total += read;
        }
        return buffer;
    }

    /**
     * Reads a colour table of size entries, 3 bytes each (red, green, blue), as opaque ARGB colours.
     */
    public static ColorPalette3 readPalette(StreamContainer2 stream, int size) {
        byte[] buffer = readBytes(stream, 3 * size);
        int[] entries = new int[size];
        for (int i = 0; i < size; i++) {
            entries[i] = 0xFF000000
                    | ((buffer[3 * i] & 0xFF) << 16)
                    | ((buffer[3 * i + 1] & 0xFF) << 8)
                    | (buffer[3 * i + 2] & 0xFF);
        }
        return new ColorPalette2(entries);
    }

    /**
     * Writes a colour table: 3 bytes (red, green, blue) per entry, the form readPalette reads.
     */
    public static void writePalette(StreamContainer2 stream, ColorPalette3 palette) {
        int[] entries = palette.getArgb32Entries();
        byte[] buffer = new byte[3 * entries.length];
        for (int i = 0; i < entries.length; i++) {
            buffer[3 * i] = (byte) (entries[i] >> 16);
            buffer[3 * i + 1] = (byte) (entries[i] >> 8);
            buffer[3 * i + 2] = (byte) entries[i];
        }
        stream.write(buffer);
    }

    /**
     * Reads a sequence of data sub-blocks (a size byte, then that many bytes) up to and including the
     * zero-size block terminator, and returns their data joined, without the size bytes.
     */
    public static byte[] toBytes(StreamContainer2 stream) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int size = stream.readByte();
        while (size > 0) {
            data.write(readBytes(stream, size), 0, size);
            size = stream.readByte();
        }
        if (size < 0) {
            throw new ImageLoadException("Cannot read data sub-blocks. The block terminator is missing.");
        }
        return data.toByteArray();
    }

    /**
     * Writes data as data sub-blocks of at most 255 bytes, each after its size byte, then the
     * block terminator: the form toBytes reads.
     */
    public static void writeBytes(byte[] data, Stream2 stream) {
        for (int offset = 0; offset < data.length; offset += 255) {
            int size = Math.min(255, data.length - offset);
            stream.writeByte((byte) size);
            stream.write(data, offset, size);
        }
        stream.writeByte((byte) 0);
    }
}
