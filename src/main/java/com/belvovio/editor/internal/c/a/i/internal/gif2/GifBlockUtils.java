package com.belvovio.editor.internal.c.a.i.internal.gif2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.resample.ImageAllocator;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.Palette;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Utility class written for GIF data reading and writing.
 */
public class GifBlockUtils {


    /**
     * Each palette entry is stored as three bytes in the order red, green, blue.
     */
    private final static int BYTES_PER_COLOR = 3;

    /* 
     * Reads the color table from input stream and returns Palette.
     *
     * @param stream The input stream.
     * @param paletteSize The size of palette stored in input stream.
     * @return The palette of colors readed from input stream
     * @throws ArgumentNullException when <c>stream</c> is <c>null</c>.
     * @throws NotSupportedException when <c>paletteSize</c> is <= 0.
     * @throws GifImageException when reading a color table data is not possible.
     */
    public static ColorMap2 readPalette(OffsetStream stream, int paletteSize) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        // A size of zero or less is rejected before any bytes are read.
        if (paletteSize <= 0) {
            throw new NotSupportedException("palSize");
        }

        int readed = 0;

        // For example, 256 colors need 768 bytes.
        int palSizeBytes = paletteSize * BYTES_PER_COLOR;
        int[] colors = ArrayUtils.createIntArray(paletteSize);

        byte[] palette = new byte[palSizeBytes];

        readed = stream.readBytes(palette);
        // A short read throws, so a partially filled palette is never returned.
        if (palSizeBytes != readed) {
            throw new GifImageException("Cannot load palette. Not enough bytes to read from the stream.");
        }

        for (int i = 0; i < paletteSize; i++) {
            // Each byte is masked with 0xFF because Java bytes are signed. Without the mask a
            // component such as 0x80 would be passed as -128.
            colors[i] = ImageAllocator.colorToArgb(
                    ImageAllocator.rgbToColor(palette[BYTES_PER_COLOR * i] & 0xFF, palette[(BYTES_PER_COLOR * i) + 1] & 0xFF, palette[(BYTES_PER_COLOR * i) + 2] & 0xFF));
        }

        return new Palette(colors);
    }

    /* 
     * Writes the palette to output stream.
     *
     * @param stream The output stream.
     * @param palette The palette instance.
     * @throws ArgumentNullException when <c>stream</c> is <strong>null</strong>
     * or <c>palette</c> is <strong>null</strong>.
     */
    public static void writePalette(OffsetStream stream, ColorMap2 palette) {

        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (palette == null) {
            throw new ArgumentNullException("palette");
        }

        int[] colors = palette.getEntries();

        byte[] p = new byte[colors.length * BYTES_PER_COLOR];
        int i = 0;

        for (int col : colors) {
            // Only bits 0-23 are written, as red, green, blue. The top byte of each color is
            // dropped.
            byte r = (byte) ((col >> 16) & 0xFF);
            byte g = (byte) ((col >> 8) & 0xFF);
            byte b = (byte) (col & 0xFF);
            p[i++] = r;
            p[i++] = g;
            p[i++] = b;
        }

        stream.writeBytes(p);
    }

    /* 
     * Reads the GIF formated data and returns array of bytes.
     *
     * @param streamContainer The input stream.
     * @param len The length of data in bytes to read.
     * @return The array of bytes readed from stream.
     * @throws ArgumentNullException when <c>streamContainer</c> is <strong>null</strong>.
     * @throws GifImageException when reading there is not enough data in stream to read from.
     */
    public static byte[] readBytes(OffsetStream streamContainer, int len) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        int readed = 0;

        byte[] bytes = new byte[len];

        readed = streamContainer.readBytes(bytes);
        // A short read throws rather than returning a partly filled array.
        if (len != readed) {
            throw new GifImageException("Cannot load data. There is not enough bytes to read from stream.");
        }

        return bytes;
    }

    /* 
     * Writes the data split to subblocks.
     *
     * @param data The data to split an write.
     * @param stream The output stream.
     */

    public static void writeSubBlocks(byte[] data, OffsetStream stream) {
        writeSubBlocks(data, stream.getBaseStream());
    }

    /**
     * Data is written as length-prefixed chunks of 1-255 bytes followed by a zero terminator byte.
     * For example, 600 bytes become chunks of 255, 255 and 90 bytes, then 0. Null or empty data
     * writes only the terminator.
     */
    public static void writeSubBlocks(byte[] data, Stream stream) {
        if (data != null) {
            int blockSize;
            for (int i = 0; i < data.length; i += blockSize) {
                blockSize = MathUtils.min(255, data.length - i);

                stream.writeByte((byte) blockSize);
                stream.write(data, i, blockSize);
            }
        }

        stream.writeByte((byte) 0);
    }

    /* 
     * Reads the sub-blocks and return as single data array.
     *
     * @param stream The input stream.
     * @return The data readed from stream and concatenated to single byte array.
     */
    public static byte[] readSubBlocks(OffsetStream stream) {
        return readSubBlocks(stream.getBaseStream());
    }

    /**
     * Two passes are made. The first sums the chunk lengths by skipping each chunk's data, and the
     * second rewinds to pos and copies the chunks into one array of exactly that length.
     */
    public static byte[] readSubBlocks(Stream stream) {
        int length = 0;
        long pos = stream.getPosition();
        byte[] data;

        int size = stream.readByte();
        // End of stream, at the start or between chunks, returns the one-byte array {0} rather
        // than an empty array.
        if (size == -1)
            return new byte[]{0};
        while (size != 0) {
            length += size;

            // This moves past the chunk's data so the next read lands on the next length byte.
            stream.seek(size, 1);

            size = stream.readByte();
            if (size == -1)
                return new byte[]{0};
        }

        data = new byte[length];
        // Return to the first length byte for the copying pass.
        stream.seek(pos, 0);

        int offset = 0;
        while (offset < length) {
            // The second pass reads each length byte again, because only the total length was kept
            // from the first pass.
            size = stream.readByte();

            // A read shorter than the chunk length throws.
            int readed = stream.read(data, offset, size);
            if (readed == size) {
                offset += size;
            } else {
                throw new GifImageException("Cannot load application data. There is not enough bytes to read from stream.");
            }
        }

        // skip the block terminator
        stream.readByte();

        // The stream is left just after the zero terminator.
        return data;
    }
}
