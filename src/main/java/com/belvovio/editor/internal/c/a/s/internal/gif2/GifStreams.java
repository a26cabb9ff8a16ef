/*
 * Static helpers for GIF stream data. They read and write colour tables as packed R,G,B byte
 * triples, read fixed-length byte runs, and read and write data sub-block sequences, where each
 * chunk starts with its length byte and a zero byte ends the sequence. Short reads raise
 * FormatException2. The palette and byte readers go through a SubStream, while the sub-block
 * reader works on the underlying SeekableStream: it scans ahead, then rewinds to copy the data.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.exceptions.FormatException2;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ColorHelper2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.PixelBuffer;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class GifStreams
{

    public static IndexMapping readPalette(final SubStream stream, int palSize)
    {
        if (stream == null)
            throw new ArgumentNullException("stream");

        if (palSize <= 0)
            throw new NotSupportedException("palSize");

        // Each entry takes three bytes, so a 256-entry table needs 768 bytes; a zero or negative
        // size is rejected above.
        int count = 3 * palSize;
        int[] pal = ArrayUtils.createIntArray(palSize);
        byte[] values = new byte[count];

        // The whole table must come in one read, or a FormatException2 is thrown.
        if (count != stream.readBuffer(values))
            throw new FormatException2("Cannot load palette. Not enough bytes to read from the stream.");

        for (int i = 0; i < palSize; i++)
        {
            // The & 0xFF turns each signed byte into 0..255, so byte -1 becomes 255.
            pal[i] = ColorHelper2.toArgb(
                ColorHelper2.createColor((int)(values[3 * i] & 0xFF),
                                    (int)(values[3 * i + 1] & 0xFF),
                                    (int)(values[3 * i + 2] & 0xFF)));
        }

        return new PixelBuffer(pal);
    }

    public static void writePalette(final SubStream stream, IndexMapping palette)
    {
        if (stream == null)
            throw new ArgumentNullException("stream");

        if (palette == null)
            throw new ArgumentNullException("palette");

        int[] pal = palette.getValues();

        byte[] values = new byte[pal.length * 3];
        int index = 0;

        for (int i = 0; i < pal.length; i++)
        {
            int c = pal[i];

            // Only the R, G and B bytes of each ARGB value are written, and alpha is dropped:
            // 0xFF112233 gives 0x11, 0x22, 0x33.
            byte r = (byte)((c >> 0x10) & 0xFF);
            byte g = (byte)((c >> 8) & 0xFF);
            byte b = (byte)(c & 0xFF);

            values[index++] = r;
            values[index++] = g;
            values[index++] = b;
        }

        stream.writeBuffer(values);
    }

    public static byte[] readBytes(final SubStream streamContainer, int count)
    {
        if (streamContainer == null)
            throw new ArgumentNullException("streamContainer");

        // Exactly count bytes must be read, or a FormatException2 is thrown.
        byte[] data = new byte[count];

        if (count != streamContainer.readBuffer(data))
            throw new FormatException2("Cannot load data. There is not enough bytes to read from stream.");

        return data;
    }

    public static void writeSubBlocks(byte[] applicationData, SeekableStream graphicControlsStream)
    {
        if (applicationData != null)
        {
            // The data is split into chunks of at most 255 bytes, each preceded by its length, so
            // 600 bytes go out as 255, 255 and 90.
            for (int i = 0; i < ArrayHelper2.wrap(applicationData).getLength(); )
            {
                int blockSize = MathHelper.min(255, ArrayHelper2.wrap(applicationData).getLength() - i);

                graphicControlsStream.writeByte((byte)blockSize);
                graphicControlsStream.write(applicationData, i, blockSize);

                i += blockSize;
            }
        }
        // The zero terminator is written even when applicationData is null, giving an empty
        // sub-block sequence.
        graphicControlsStream.writeByte((byte)0);
    }

    public static byte[] readSubBlocks(final SubStream graphicControlsStream)
    {
        // Reading starts at the underlying seekable stream's current position, because the scan
        // below must rewind.
        return readSubBlocksSeekable(graphicControlsStream.getBaseStream());
    }

    public static byte[] readSubBlocksSeekable(SeekableStream ms)
    {
        byte[] appData;
        // The start is saved so the second pass can return to the first length byte after the
        // sizes are summed.
        long position = ms.getPosition();

        // First pass: sum the sizes of all sub-blocks up to the terminator
        int count = ms.readByte();
        int size = 0;

        while (count != 0)
        {
            size += count;

            // This skips the chunk's content so that the next length byte can be read.
            ms.seek(count, 1);

            count = ms.readByte();
            // If the stream ends before the terminator, a one-byte array holding zero is returned
            // instead of throwing.
            if (count == -1)
                return new byte[]{(byte)0};
        }

        appData = new byte[size];

        // Second pass: read the sub-block contents
        ms.seek(position, 0);

        for (int i = 0; i < size; )
        {
            // Each length byte is read again before its content, so chunks of 3 and 2 bytes fill
            // appData[0..2] and then appData[3..4].
            int blockSize = ms.readByte();
            if (ms.read(appData, i, blockSize) != blockSize)
                throw new FormatException2("Cannot load application data. There is not enough bytes to read from stream.");

            i += blockSize;
        }

        // This consumes the zero terminator, leaving the stream just past the sub-block sequence.
        ms.readByte();
        return appData;
    }
}
