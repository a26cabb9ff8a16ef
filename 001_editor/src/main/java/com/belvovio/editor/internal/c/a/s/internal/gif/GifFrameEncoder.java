/*
 * Writes one GIF image block into the stream of the GifEncoder that created it. The block holds an
 * image separator, a header from the frame bounds, an optional local palette, then LZW-coded pixel
 * indices. dispose frees the encoder for its next beginFrame.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.arrays2.ArraySegmentList;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.drawing6.RgbColor;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.lzw.ImageFrameHeader;
import com.belvovio.editor.internal.lzw.LzwEncoder;
import com.belvovio.editor.internal.lzw.PaletteWriter;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.util.Pair;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Provides methods to encode a frame of an animated GIF image.
 */
public class GifFrameEncoder implements IDisposable{
    private final GifEncoder encoder;

    public GifFrameEncoder(GifEncoder gifEncoder) {
        this.encoder = gifEncoder;
    }

    /**
     * Ends the current frame of the encoder.
     */
    @Override
    public final void dispose() {
        encoder.endFrame(this);
    }

    /**
     * Write the image frame to be encoded.
     */
    public final void writeFrame(GifFrame frame) {
        Pair<Point> bounds = frame.bounds.copy();
        // Bounds (10,20) to (14,23) give a size of 4 by 3, so count below is 12.
        Point size = Point.subtract(bounds.second, bounds.first).copy();

        ImageFrameHeader header = new ImageFrameHeader();
        header.left = bounds.first.posX & 0xFFFF;
        header.top = bounds.first.posY & 0xFFFF;
        header.width = size.posX & 0xFFFF;
        header.height = size.posY & 0xFFFF;

        // A list of 5 colours rounds up to 8; with no list, paletteBits keeps ImageFrameHeader's
        // initial value and no palette or index check follows.
        if (frame.colorTable != null && frame.colorTable.size() > 0) {
            header.paletteBits = frame.colorTable.size();
            int[] dummy = new int[]{header.paletteBits};
            GifEncoder.roundUpToPowerOfTwo(dummy);
            header.paletteBits = dummy[0];
        }

        SeekableStream stream = encoder.stream;
        // 0x2C is the GIF image separator that opens each image block.
        stream.writeByte((byte) 0x2C);
        header.writeTo(stream);

        int count = size.posX * size.posY;
        if (header.paletteBits > 0) {
            PaletteWriter.writePalette(stream, header.paletteBits, frame.colorTable, new RgbColor());
            // Indices are checked against the real list size, not the padded one, so with 5
            // colours index 6 throws although 8 entries were written. The check runs after the
            // header and palette are in the stream, so a throw leaves a partial block.
            int maxPaletteSize = frame.colorTable.size();
            for (int i = 0; i < count; ++i) {
                int paletteIndex = (int) frame.pixels[i] & 0xFF;
                if (paletteIndex >= maxPaletteSize) {
                    throw new IndexOutOfRangeException(StringHelper.format("args.Pixels[{0}] out of range", new Object[]{Integer.valueOf(i)}));
                }
            }
        }

        // The LZW encoder gets a code size of 8 and only the first width times height pixel bytes.
        new LzwEncoder(8).encode(stream, new ArraySegmentList(ArgumentGuard.wrap(frame.pixels), 0, count));
    }
}
