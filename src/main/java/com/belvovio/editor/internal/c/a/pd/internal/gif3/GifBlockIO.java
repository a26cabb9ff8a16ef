package com.belvovio.editor.internal.c.a.pd.internal.gif3;

import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrayStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * This class provides methods for block data input/output operations.
 */ 
public class GifBlockIO {

    private static final int BYTES_PER_COLOR = 3;

    /**
     * Loads the palette from stream.
     * 
     * @param stream The stream.
     * @param palSize The palette size.
     * @return The fixed size palette.
     */
    public static PixelPalette readPalette(SubStream stream, int palSize) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        if (palSize <= 0) {
            throw new NotSupportedException("palSize");
        }

        int paletteBytesSize = BYTES_PER_COLOR * palSize;
        int[] palette = ArrayUtils.createIntArray(palSize);
        byte[] paletteBytes = new byte[paletteBytesSize];
        int readBytes = stream.read(paletteBytes);

        if (paletteBytesSize != readBytes) {
            throw new FormatException("Cannot load palette. Not enough bytes to read from the stream.");
        }

        for (int i = 0; i < palSize; i++) {
            palette[i] = ImageHelper.toArgb(ImageHelper.fromRgb(
                    paletteBytes[BYTES_PER_COLOR * i] & 0xFF,
                    paletteBytes[BYTES_PER_COLOR * i + 1] & 0xFF,
                    paletteBytes[BYTES_PER_COLOR * i + 2] & 0xFF));
        }

        // wrap the ARGB entries into a palette
        return new ByteArrayStream(palette);
    }

    /**
     * Writes the palette to stream.
     * 
     * @param stream The stream.
     * @param palette The palette to write.
     */
    public static void writePalette(SubStream stream, PixelPalette palette) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        if (palette == null) {
            throw new ArgumentNullException("palette");
        }

        Color2[] entries = palette.getEntries();
        byte[] paletteBytes = new byte[entries.length * BYTES_PER_COLOR];
        int byteIndex = 0;
        for (int i = 0; i < entries.length; i++) {
            int color = entries[i].toArgb();
            // extract color fragments and save them into consecutive array indices
            byte r = (byte)((color >> 16) & 0xff);
            byte g = (byte)((color >> 8) & 0xff);
            byte b = (byte)(color & 0xff);
            paletteBytes[byteIndex++] = r;
            paletteBytes[byteIndex++] = g;
            paletteBytes[byteIndex++] = b;
        }

        stream.write(paletteBytes);
    }

    /**
     * Reads specified number of bytes from stream.
     * 
     * @param streamContainer The stream.
     * @param size The number of bytes to load.
     * @return The byte array with loaded data.
     */
    public static byte[] readBytes(SubStream streamContainer, int size) {
        byte[] result = null;
        if (streamContainer != null) {
            byte[] buffer = new byte[size];
            int bytesLoaded = streamContainer.read(buffer);
            if (bytesLoaded != buffer.length) {
                // There is not enough bytes to read from. So
                // corrupted data should be handled.
                throw new FormatException("Cannot load data. There is not enough bytes to read from stream.");
            }
            result = buffer;
        }
        else {
            throw new ArgumentNullException("streamContainer");
        }
        return result;
    }

    /**
     * Writes the specified sub-blocks data.
     * 
     * @param bytes The byte array to write.
     * @param streamContainer The stream container whose base stream is written to.
     */
    public static void writeSubBlocks(byte[] bytes, SubStream streamContainer) {
        writeSubBlocks(bytes, streamContainer.getBaseStream());
    }

    /**
     * Writes the specified sub-blocks data.
     * 
     * @param bytes The byte array to write.
     * @param baseStream The base stream.
     */
    public static void writeSubBlocks(byte[] bytes, Stream baseStream) {
        if (bytes != null) {
            int byteCount;
            for (int i = 0; i < Array.wrap(bytes).getLength(); i += byteCount) {
                byteCount = MathUtil.min(0xff, Array.wrap(bytes).getLength() - i);
                baseStream.writeByte((byte)byteCount);
                baseStream.write(bytes, i, byteCount);
            }
        }
        // write end marker
        baseStream.writeByte((byte)0);
    }

    /**
     * Reads the sub-blocks data from the container's base stream.
     * 
     * @param streamContainer The stream to read.
     * @return The sub-blocks data as byte array.
     */
    public static byte[] readSubBlocks(SubStream streamContainer) {
        return readSubBlocks(streamContainer.getBaseStream());
    }

    /**
     * Reads the sub-blocks data.
     * 
     * @param stream The stream to read.
     * @return An sub-blocks data as byte array.
     */
    public static byte[] readSubBlocks(Stream stream) {
        long startPosition = stream.getPosition();
        int count = 0;
        int index = 0;
        byte[] bytes;
        int subDataLength = stream.readByte();
        while (subDataLength != 0) {
            // first pass: sum the sub-block sizes, skipping their data (origin 1 = current position)
            count += subDataLength;
            stream.seek(subDataLength, 1);
            subDataLength = stream.readByte();
            if (subDataLength == -1) {
                return new byte[] {0};
            }
        }

        // create the new array with exact size is needed and go back to the start (origin 0 = begin)
        bytes = new byte[count];
        stream.seek(startPosition, 0);
       
       // read actual data and extract any control bytes, such as subBlockSize and terminator
       while (index < count) {
            // read and skip sub-block length
            subDataLength = stream.readByte();
            int bytesLoaded = stream.read(bytes, index, subDataLength);
            if (bytesLoaded != subDataLength) {
                // There is not enough bytes to read from. So
                // corrupted data should be handled.
                throw new FormatException("Cannot load application data. There is not enough bytes to read from stream.");
            }
            index += subDataLength;
        }

        // skip terminator block
        stream.readByte();
        return bytes;
    }
}
