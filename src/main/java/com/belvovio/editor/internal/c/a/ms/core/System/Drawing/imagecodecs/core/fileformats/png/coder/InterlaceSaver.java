/*
 * Writes a full raw image as seven PNG interlace passes. For each pass it works out the pass size
 * from the file settings, copies the pixels the pass visits into a new buffer, and sends that
 * buffer to a new PngFilter. Every filter shares the same compressor, so the passes reach it one
 * after another in pass order. When the bit depth is below 8, each pass goes through a
 * PngImageSerializer wrapping the filter instead of going to the filter directly.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngFileSettings;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.filters.PngFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

class InterlaceSaver implements IPartialRawDataLoader {
    private final PngDataCompressor compressor;
    private final PngFileSettings fileSettings;

    public InterlaceSaver(PngDataCompressor compressor, PngFileSettings fileSettings) {
        this.compressor = compressor;
        this.fileSettings = fileSettings;
    }

    /**
     * Only rawData is used. The frame and point arguments are ignored, so the caller must pass the
     * whole image in one call.
     */
    public void process(Rectangle imageFrame, byte[] rawData, Point point1, Point point2) {
        // The pass order 0 to 6 is the order the passes reach the compressor.
        for (int pass = 0; pass < 7; pass++) {
            // The mask keeps the low 32 bits as a non-negative long before the int cast.
            int width = pngPassCols((int) (0xFFFFFFFFL & this.fileSettings.getWidth()), pass);
            int height = pngPassRows((int) (0xFFFFFFFFL & this.fileSettings.getHeight()), pass);
            int rowOffset = pngPassRowOffset(pass);
            int columnOffset = pngPassColOffset(pass);

            // A pass can be empty. For a 1×1 image, pass 1 has width (1 + 7 − 4) >> 3 = 0, so the
            // buffer has length zero, the copy loops do not run, and the filter is still built and
            // called with a zero size.
            byte[] buffer = new byte[height * this.fileSettings.getChannelsCount() * width];
            int bufferPosition = 0;

            for (int cursorY = pngPassStartRow(pass);
                 cursorY < (0xFFFFFFFFL & this.fileSettings.getHeight());
                 cursorY += rowOffset) {
                for (int cursorX = pngPassStartCol(pass);
                     cursorX < (0xFFFFFFFFL & this.fileSettings.getWidth());
                     cursorX += columnOffset) {
                    System.arraycopy(
                            rawData,
                            ((cursorY * this.fileSettings.getChannelsCount()) +
                                    ((cursorX * this.fileSettings.getChannelsCount()) * width)),
                            buffer, bufferPosition, this.fileSettings.getChannelsCount());
                    // The buffer is filled in visit order, channel-count bytes per visited pixel,
                    // row by row within the pass.
                    bufferPosition += this.fileSettings.getChannelsCount();
                }
            }

            PngFilter filter = new PngFilter(
                    this.compressor,
                    this.fileSettings.lineByteLen(width),
                    height,
                    this.fileSettings.getSampleLen(),
                    this.fileSettings.getFilterType());

            // The & 255 reads the bit depth as an unsigned byte value.
            if ((fileSettings.getBitDepth() & 255) < 8) {
                // bit depths below 8 go through the serializer before filtering
                PngImageSerializer serializer = new PngImageSerializer(this.fileSettings, filter);
                serializer.process(
                        new Rectangle(new Point(), new Size(width, height)),
                        buffer,
                        new Point(),
                        new Point(width, height));
            } else {
                filter.process(
                    new Rectangle(new Point(), new Size(width, height)),
                    buffer,
                    new Point(),
                    new Point(width, height));
            }
        }
    }

    /**
     * Only the four-argument overload is implemented.
     */
    public void process(Rectangle imageFrame, byte[] rawData, Point point1, Point point2, LoadOptions options) {
        throw new NotImplementedException();
    }

    //region Interlacing methods

    //Column business
    private static int pngPassColOffset(int passId) {
        // Gives 8, 8, 4, 4, 2, 2, 1 for passes 0 to 6.
        return 1 << ((7 - passId) >> 1);
    }

    private static int pngPassColShift(int passId) {
        // Gives 3, 3, 2, 2, 1, 1, 0, the base-2 log of the column step.
        return passId > 1 ? ((7 - passId) >> 1) : 3;
    }

    private static int pngPassCols(int imageWidth, int passId) {
        // Rounds up: (width + step − 1 − start) / step. For width 10 in pass 1 (start 4, shift 3):
        // (10 + 7 − 4) >> 3 = 1, so only column 4.
        return (imageWidth + ((1 << pngPassColShift(passId)) - 1) - pngPassStartCol(passId)) >>
                pngPassColShift(passId);
    }

    //Row business
    private static int pngPassRowOffset(int passId) {
        // Gives 8, 8, 8, 4, 4, 2, 2 for passes 0 to 6.
        return passId > 2 ? (8 >> ((passId - 1) >> 1)) : 8;
    }

    private static int pngPassRowShift(int passId) {
        // Gives 3, 3, 3, 2, 2, 1, 1, the base-2 log of the row step.
        return passId > 2 ? ((8 - passId) >> 1) : 3;
    }

    private static int pngPassRows(int imageHeight, int passId) {
        // Same rounding as pngPassCols. For height 10 in pass 2 (start 4, shift 3): (10 + 7 − 4)
        // >> 3 = 1.
        return (imageHeight + ((1 << pngPassRowShift(passId)) - 1) - pngPassStartRow(passId)) >>
                pngPassRowShift(passId);
    }

    private static int pngPassStartCol(int passId) {
        // Gives 0, 4, 0, 2, 0, 1, 0. Odd passes get 1 shifted left, even passes get 0.
        return (1 & passId) << (3 - ((passId + 1) >> 1)) & 7;
    }

    private static int pngPassStartRow(int passId) {
        // Gives 0, 0, 4, 0, 2, 0, 1. Pass 0 computes 1 << 3 = 8, and the & 7 turns that into 0.
        return (1 & ~passId) << (3 - (passId >> 1)) & 7;
    }

    //endregion Interlacing methods
}
