/*
 * Splits a full image into the seven Adam7 interlace passes and writes them in order 0 to 6 onto
 * the shared ByteSink, each through its own PngFilterWriter. For each pass, write takes its size,
 * spacing and start offsets from the helpers, gathers the pass pixels into a buffer and hands it
 * to the filter writer, wrapped by LowBitDepthWriter for bit depths below 8.
 */
package com.belvovio.editor.internal.imaging.internal.png;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngHeaderSource;
import com.belvovio.editor.internal.c.a.i.internal.pngfilter.PngFilterWriter;
import com.belvovio.editor.internal.imaging.internal.raster.ColorData;
import com.belvovio.editor.internal.imaging.internal.resample.AbortChecker;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.internal.resample.Size2;
import com.belvovio.editor.internal.imaging.internal.sinks.ByteSink;

/**
 * Splits image data into the seven Adam7 interlace passes.
 */
class Adam7Deinterlacer implements ColorData {
    private final ByteSink source;
    private final PngHeaderSource info;

    public Adam7Deinterlacer(ByteSink writer, PngHeaderSource pngInfo) {
        source = writer;
        info = pngInfo;
    }

    /**
     * The bounds, position and size arguments are not used; data is taken to hold the whole image.
     */
    @Override
    public void write(IntRectangle bounds, byte[] data, Point2 position, Point2 size) {
        for (int i = 0; i < 7; i++) {
            int passWidth = passWidth((int) (info.getWidth() & 0xFFFFFFFFL), i);
            int passHeight = passHeight((int) (info.getHeight() & 0xFFFFFFFFL), i);
            int rowStep = passSpacing(i);
            int columnStep = passBlockSize(i);

            int pos = passRowStart(i);
            // Sized for passHeight times passWidth pixels; a pass with no pixels, such as pass 1
            // on a 1-pixel-wide image, gets an empty buffer.
            byte[] buffer = new byte[passHeight * info.getPixelSize() * passWidth];
            int bufPos = 0;

            for (; pos < (info.getHeight() & 0xFFFFFFFFL); pos += rowStep) {
                for (int w = passColumnStart(i); w < (info.getWidth() & 0xFFFFFFFFL); w += columnStep) {
                    System.arraycopy(data, pos * info.getPixelSize() + w * info.getPixelSize() * passWidth,
                            buffer, bufPos, info.getPixelSize());
                    bufPos += info.getPixelSize();
                }
            }

            PngFilterWriter filterWriter = new PngFilterWriter(source, info.getRowSize(passWidth), passHeight,
                    info.getBytesPerPixel(), info.getFilterMethod());
            if ((info.getBitDepth() & 0xFF) < 8) {
                LowBitDepthWriter writer = new LowBitDepthWriter(info, filterWriter);
                writer.write(new IntRectangle(new Point2(), new Size2(passWidth, passHeight)), buffer, new Point2(),
                        new Point2(passWidth, passHeight));
            } else {
                filterWriter.write(new IntRectangle(new Point2(), new Size2(passWidth, passHeight)), buffer,
                        new Point2(), new Point2(passWidth, passHeight));
            }
        }
    }

    @Override
    public void writeChecked(IntRectangle bounds, byte[] data, Point2 position, Point2 size, AbortChecker checker) {
        throw new NotImplementedException();
    }

    /**
     * Column step per pass: 8, 8, 4, 4, 2, 2, 1.
     */
    private static int passBlockSize(int pass) {
        return 1 << (7 - pass >> 1);
    }

    /**
     * Log2 of the column step: 3, 3, 2, 2, 1, 1, 0.
     */
    private static int passStep(int pass) {
        return pass > 1 ? 7 - pass >> 1 : 3;
    }

    /**
     * Rounds up the columns left after the start offset: width 10 on pass 1 gives (10 + 7 - 4) >>
     * 3 = 1.
     */
    private static int passWidth(int width, int pass) {
        return width + ((1 << passStep(pass)) - 1 - passColumnStart(pass)) >> passStep(pass);
    }

    /**
     * Row step per pass: 8, 8, 8, 4, 4, 2, 2.
     */
    private static int passSpacing(int pass) {
        return pass > 2 ? 8 >> (pass - 1 >> 1) : 8;
    }

    /**
     * Log2 of the row step: 3, 3, 3, 2, 2, 1, 1.
     */
    private static int passShift(int pass) {
        return pass > 2 ? 8 - pass >> 1 : 3;
    }

    /**
     * Same rounding for rows: height 10 on pass 2 gives (10 + 7 - 4) >> 3 = 1.
     */
    private static int passHeight(int height, int pass) {
        return height + ((1 << passShift(pass)) - 1 - passRowStart(pass)) >> passShift(pass);
    }

    /**
     * First column per pass: 0, 4, 0, 2, 0, 1, 0.
     */
    private static int passColumnStart(int pass) {
        return (1 & pass) << 3 - (pass + 1 >> 1) & 0x07;
    }

    /**
     * First row per pass: 0, 0, 4, 0, 2, 0, 1.
     */
    private static int passRowStart(int pass) {
        return (1 & ~pass) << 3 - (pass >> 1) & 0x07;
    }
}
