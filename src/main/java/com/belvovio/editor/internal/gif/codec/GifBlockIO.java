package com.belvovio.editor.internal.gif.codec;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents a reader of gif blocks.
 */
public final class GifBlockIO {
    private static final byte TERMINATOR = 0; // The block data terminator. It denotes the end of data.
    private static final int BYTES_PER_COLOR = 3; // How many bytes necessary to store each color for rendering of gif images.

    /**
     * Reads color palette content.
     *
     * @param stream      The stream container to load data from.
     * @param colorCount Size of the palette.
     * @return The palette read from stream.
     */
    public static IColorPalette readPalette(StreamContainer stream, int colorCount) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // colorCount must be positive. There is no upper bound, and 3*colorCount bytes are read.
        if (colorCount <= 0) {
            throw new NotSupportedException("palSize");
        }

        int rawLength = BYTES_PER_COLOR * colorCount;
        int[] entries = new int[colorCount];
        byte[] rawData = new byte[rawLength];

        // A single read must return all bytes; a short read throws.
        if (rawLength != stream.read(rawData)) {
            throw new GifImageException("Cannot load palette. Not enough bytes to read from the stream.");
        }

        int alphaMask = 0xFF000000;
        for (int i = 0; i < colorCount; i++) {
            // (256 + b) & 0xFF turns the signed byte into 0 to 255, so -1 becomes 255. Alpha is
            // always set opaque.
            entries[i] = alphaMask | (((256 + rawData[(BYTES_PER_COLOR * i)]) & 0xFF) << 16) |
                    (((256 + rawData[(BYTES_PER_COLOR * i) + 1]) & 0xFF) << 8) |
                    ((256 + rawData[(BYTES_PER_COLOR * i) + 2]) & 0xFF);
        }

        return new ColorPalette(entries);
    }

    /**
     * Writes palette to the stream.
     *
     * @param stream  The stream container.
     * @param palette The palette.
     */
    public static void writePalette(StreamContainer stream, IColorPalette palette) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (palette == null) {
            throw new ArgumentNullException("palette");
        }

        // Alpha is dropped: each entry writes three bytes in red, green, blue order, with no
        // padding of the table.
        int[] entries = palette.getArgb32Entries();

        byte[] rawData = new byte[entries.length * BYTES_PER_COLOR];
        int writePosition = 0;
        for (int color: entries) {
            byte r = (byte) ((color >> 16) & 0xFF);
            byte g = (byte) ((color >> 8) & 0xFF);
            byte b = (byte) (color & 0xFF);
            rawData[writePosition++] = r;
            rawData[writePosition++] = g;
            rawData[writePosition++] = b;
        }

        stream.write(rawData);
    }

    /**
     * Reads the bytes of specified count.
     *
     * @param streamContainer    The stream container.
     * @param count              The bytes count.
     * @return Bytes read from the stream.
     */
    public static byte[] readBytes(StreamContainer streamContainer, int count)
    {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        byte[] result = new byte[count];

        // A single read must return count bytes, otherwise this throws.
        if (streamContainer.read(result) != count) {
            throw new GifImageException("Cannot load data. There is not enough bytes to read from stream.");
        }

        return result;
    }

    /**
     * Writes the sub-blocks of data into the stream. The input data array divided into separate blocks
     * of data no more than 255 bytes in each.
     *
     * @param data               The input data.
     * @param stream             The output stream container.
     */
    public static void writeSubBlocks(byte[] data, StreamContainer stream) {
        writeSubBlocks(data, stream.getStream());
    }

    /**
     * Writes the sub-blocks of data into the stream. The input data array divided into separate blocks
     * of data no more than 255 bytes in each.
     *
     * @param data   The input data.
     * @param stream The output stream.
     */
    public static void writeSubBlocks(byte[] data, Stream stream) {
        // Null or empty data writes only the terminator. 600 bytes become blocks of 255, 255 and
        // 90, then 0.
        if (data != null) {
            int blockLength;
            for (int offset = 0; offset < data.length;) {
                blockLength = MathUtils.min(255, data.length - offset);
                stream.writeByte((byte) blockLength);
                stream.write(data, offset, blockLength);
                offset += blockLength;
            }
        }

        stream.writeByte(TERMINATOR);
    }

    /**
     * Reads sub-block from the stream.
     *
     * @param stream The input stream container.
     * @return The byte array of data from sub-block.
     */
    public static byte[] readSubBlocks(StreamContainer stream) {
        return readSubBlocks(stream.getStream());
    }

    /**
     * Reads sub-block from the stream.
     *
     * @param stream The input stream.
     * @return The byte array of data from sub-block.
     */
    public static byte[] readSubBlocks(Stream stream) {
        // Two passes: the first sums the sub-block sizes by seeking over them, the second seeks
        // back and copies. This needs a seekable stream.
        long offset = stream.getPosition();

        byte[] buffer;

        // Find data stream length first.
        int length = 0;

        int rawBlockSize = stream.readByte();
        int blockSize = rawBlockSize;
        while (blockSize != TERMINATOR) {
            length += blockSize;
            // Skip the block relative to the current position.
            stream.seek(blockSize, 1);

            rawBlockSize = stream.readByte();
            // End of stream inside the chain returns a one-byte array holding the terminator
            // instead of throwing.
            if (rawBlockSize == -1) {
                return new byte[] { TERMINATOR };
            }

            blockSize = rawBlockSize;
        }

        // Create and fill the data buffer, starting again from the beginning of the sequence.
        buffer = new byte[length];
        stream.seek(offset, 0);

        int toRead;
        for (int i = 0; i < length; i += toRead) {
            // Each sub-block's length byte sets how much is copied next.
            toRead = stream.readByte();
            if (stream.read(buffer, i, toRead) != toRead) {
                throw new GifImageException("Cannot load application data. There is not enough bytes to read from stream.");
            }
        }

        // The terminator must follow the last sub-block; the stream is left just after it.
        if (stream.readByte() != TERMINATOR) {
            throw new GifImageException("Cannot load application data. The block terminator is expected after " +
                    "a sequence of data sub-blocks.");
        }

        return buffer;
    }

    private GifBlockIO() {
    }
}
