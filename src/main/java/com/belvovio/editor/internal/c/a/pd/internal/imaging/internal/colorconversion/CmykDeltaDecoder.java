/*
 * Decodes CMYK pixels stored as per-channel differences from the previous pixel, keeping running
 * cyan, magenta, yellow and black totals in fields across calls. With a colour profile, the
 * rebuilt four channels are packed unchanged into one int, cyan in the top byte. Without one, each
 * pixel becomes opaque RGB through a simple subtractive formula. onPendingFlush restarts the chain
 * at zero, and writeBits advances it without producing output. Read offsets step by bytesPerPixel,
 * which the CmykToArgbDecoder base sets to bitsPerComponent / 8.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class CmykDeltaDecoder extends CmykToArgbDecoder
{
    // Running channel values; each pixel stores deltas to the previous one
    private byte lastCyan;
    private byte lastMagenta;
    private byte lastYellow;
    private byte lastBlack;
    /**
     * Kept here as well because the base class holds its copy in a private field that this
     * subclass cannot read.
     */
    private MemoryStream2 profile3;

    public CmykDeltaDecoder(MemoryStream2 profile, int bitsPerComponent, int width, int height, Rectangle2 bounds)
    {
        super(profile, bitsPerComponent, width, height, bounds.Clone());
        this.profile3 = profile;
    }

    @Override
    protected void convertRun(Object destination, int[] outLine, ByteRasterBuffer source, int sourceLine, int y, int xMin)
    {
        int[] pixels = TypeHelper.<int[]>cast(destination, int[].class);
        // Masked to 0..255 so the stored signed bytes add as unsigned values.
        int cyan = lastCyan & 0xFF;
        int magenta = lastMagenta & 0xFF;
        int yellow = lastYellow & 0xFF;
        int black = lastBlack & 0xFF;
        // The branch is chosen on each call, and both branches update the same running totals.
        if (profile3 != null)
        {
            for (int i = 0; i < xMin; i++)
            {
                // The byte cast drops the carry and the mask gives 0..255, so a total of 200 plus
                // a delta of 100 becomes 44.
                cyan = (byte)((source.getByteAt(sourceLine) & 0xFF) + cyan) & 0xFF;
                magenta = (byte)((source.getByteAt(sourceLine + 1) & 0xFF) + magenta) & 0xFF;
                yellow = (byte)((source.getByteAt(sourceLine + 2) & 0xFF) + yellow) & 0xFF;
                black = (byte)((source.getByteAt(sourceLine + 3) & 0xFF) + black) & 0xFF;
                // outLine[0] is the shared write index; incrementing it through the array lets the
                // caller see how far the row got.
                pixels[outLine[0]++] = ((((int)cyan) << 24) | (((int)magenta) << 16) |
                        (((int)yellow) << 8) | ((int)black));
                sourceLine += bytesPerPixel;
            }
        }
        else
        {
            for (int i = 0; i < xMin; i++)
            {
                cyan = (byte)((source.getByteAt(sourceLine) & 0xFF) + cyan) & 0xFF;
                magenta = (byte)((source.getByteAt(sourceLine + 1) & 0xFF) + magenta) & 0xFF;
                yellow = (byte)((source.getByteAt(sourceLine + 2) & 0xFF) + yellow) & 0xFF;
                black = (byte)((source.getByteAt(sourceLine + 3) & 0xFF) + black) & 0xFF;

                // Each colour is (255 - ink) * (255 - black) / 255 with alpha fixed at 0xFF. For
                // example, cyan 0 and black 128 give red 255 * 127 / 255 = 127. The product never
                // exceeds 255 * 255, so each result fits in one byte.
                pixels[outLine[0]++] = ((0xFF << 24) |
                        ((((255 - cyan) * (255 - black) / 255) & 0xFF) << 16) |
                        ((((255 - magenta) * (255 - black) / 255) & 0xFF) << 8) |
                        (((255 - yellow) * (255 - black) / 255) & 0xFF));
                sourceLine += bytesPerPixel;
            }
        }

        // Stored after either branch so the next call continues from the last pixel of this run.
        lastCyan = (byte)cyan;
        lastMagenta = (byte)magenta;
        lastYellow = (byte)yellow;
        lastBlack = (byte)black;
    }

    @Override
    protected void onPendingFlush()
    {
        lastCyan = 0;
        lastMagenta = 0;
        lastYellow = 0;
        lastBlack = 0;
    }

    @Override
    protected void writeBits(ByteRasterBuffer source, int sourceLine, int y, int xMin)
    {
        int cyan = lastCyan & 0xFF;
        int magenta = lastMagenta & 0xFF;
        int yellow = lastYellow & 0xFF;
        int black = lastBlack & 0xFF;
        // Runs the same accumulation as convertRun without writing pixels, so the totals match the
        // position in the data.
        for (int i = 0; i < xMin; i++)
        {
            cyan = (byte)((source.getByteAt(sourceLine) & 0xFF) + cyan) & 0xFF;
            magenta = (byte)((source.getByteAt(sourceLine + 1) & 0xFF) + magenta) & 0xFF;
            yellow = (byte)((source.getByteAt(sourceLine + 2) & 0xFF) + yellow) & 0xFF;
            black = (byte)((source.getByteAt(sourceLine + 3) & 0xFF) + black) & 0xFF;
            sourceLine += bytesPerPixel;
        }

        lastCyan = (byte)cyan;
        lastMagenta = (byte)magenta;
        lastYellow = (byte)yellow;
        lastBlack = (byte)black;
    }
}
