/*
 * Dithers ARGB32 pixels that arrive in horizontal strips down to a fixed palette using
 * Floyd–Steinberg error diffusion, and passes the result to finalProcessor. process copies
 * incoming rows into two padded row buffers. Once a strip reaching the image's right edge has
 * supplied two rows, ditherRow spreads each pixel's quantisation error into its right neighbour
 * and into the row below, and processRow forwards the finished upper row. Rows inside the desired
 * rectangle are gathered in processingBuffer and sent in batches by flushBuffer, or sent in slices
 * when that buffer is narrower than the rectangle. Rows must arrive top to bottom, because the row
 * buffers and counters carry over between calls.
 */
package com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.dithering;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.Buffer;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorInfo;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Floyd-Steinberg dithering algorithm implementation.
 */
public class FloydSteinbergDithering extends DitheringBase {
    private final IPartialArgb32PixelLoader finalProcessor;
    /**
     * Output staging area from ColorHelper.allocate; it holds processingBufferRect.getHeight()
     * rows of processingBufferRect.getWidth() pixels before flushBuffer sends them on.
     */
    private final int[] processingBuffer;

    /**
     * Row being dithered and the row below it that receives diffused error; both are width + 2
     * long, so pixel x sits at index x + 1 and indices 0 and width + 1 are padding that absorbs
     * error pushed past the edges.
     */
    private final int[] currentRow;
    private final int[] nextRow;
    /**
     * Palette colours copied once so ditherRow can index them by the value PaletteHash returns.
     */
    private final int[] paletteEntries;

    /**
     * Number of rows staged in processingBuffer since the last flush.
     */
    private int processedBufferLineIndex;

    /**
     * Image area the staged rows cover; it moves down after each flush or slice and is clipped at
     * the desired rectangle's bottom.
     */
    private Rectangle processingBufferRect = new Rectangle();

    /**
     * Rows copied in so far, counted only for strips ending at the right edge; dithering starts
     * once it reaches 2.
     */
    private int rowsFilled;

    /**
     * Constructor.
     *
     * @param width                   Final image width.
     * @param height                  Final image height.
     * @param desiredRectangle        Desired rectangle.
     * @param version                 Version.
     * @param palette                 Color palette.
     * @param finalProcessor          Final processor.
     * @param skipEmptyColor          true if we skipping the color to skip, else false.
     * @param colorToSkipArgb         Color to skip.
     * @param substitutionColorArgb   Color to replace color to skip.
     */
    public FloydSteinbergDithering(int width, int height, Rectangle desiredRectangle, int version, IColorPalette palette, IPartialArgb32PixelLoader finalProcessor, boolean skipEmptyColor, int colorToSkipArgb, int substitutionColorArgb) {
        super(width, height, version, desiredRectangle.Clone(), finalProcessor, skipEmptyColor, colorToSkipArgb, substitutionColorArgb, palette);
        this.finalProcessor = finalProcessor;

        this.currentRow = new int[width + 2];
        this.nextRow = new int[width + 2];

        ColorInfo info = ColorHelper.allocate(desiredRectangle.Clone());
        // Rows are staged in the rectangle that allocate returns; if it has no width or height
        // there is no room to stage output, so construction fails.
        if (info.getRectangle().getHeight() < 1 || info.getRectangle().getWidth() < 1) {
            throw new FrameworkException("Cannot allocate buffer. Fatal exception.");
        }

        this.processingBuffer = info.getColors();
        info.getRectangle().CloneTo(this.processingBufferRect);

        this.paletteEntries = new int[this.Palette.getEntriesCount()];
        // The byte count is the entry count shifted left by 2, four bytes per colour: 16 entries
        // copy 64 bytes.
        Buffer.blockCopy(Array.boxing(this.Palette.getArgb32Entries()), 0, Array.boxing(this.paletteEntries), 0, this.Palette.getEntriesCount() << 2);
    }

    /**
     * Gets final processor
     *
     * @return Final processor
     */
    public IPartialArgb32PixelLoader getFinalProcessor() {
        return this.finalProcessor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(Rectangle rectangle, int[] argb32PixelsRow, Point partFrom, Point rowFrom) {
        int i = 0;
        int subLen = rectangle.getWidth();
        int pixelCount = subLen * rectangle.getHeight();
        int initialY = rectangle.getTop();
        int startX = rectangle.getLeft();
        // Only a strip ending at the image's right edge completes a row, so only such strips lead
        // to dithering; other strips just fill in their columns.
        boolean lastChunk = rectangle.getRight() == this.getWidth();
        boolean fillNextLine = false;

        // fillNextLine keeps the loop running after the input is used up, so the image's last row
        // can be dithered against a made-up row below it.
        while (i < pixelCount || fillNextLine) {
            int blockLen = msMath.min(this.getWidth(), subLen);
            int[] nextLine = this.nextRow;
            // The very first row goes into currentRow and every later one into nextRow.
            if (this.rowsFilled == 0) {
                nextLine = this.currentRow;
            }

            // Below the last image row, the whole next line, padding included, holds the
            // substitute colour; it takes the diffused error but is never output.
            if (fillNextLine) {
                for (int pixPos = 0; pixPos < nextLine.length; pixPos++) {
                    nextLine[pixPos] = this.SubstituteColorArgb;
                }
            } else {
                nextLine[0] = this.SubstituteColorArgb;
                nextLine[this.getWidth() + 1] = this.SubstituteColorArgb;
                // Offsets are in bytes, and the strip's pixels land at column startX + 1 to skip
                // the left padding.
                Buffer.blockCopy(Array.boxing(argb32PixelsRow), i << 2, Array.boxing(nextLine), (startX + 1) << 2, blockLen << 2);
            }

            i += blockLen;

            if (!lastChunk) {
                // skip processing and jump to next iteration
                continue;
            }

            this.rowsFilled++;
            // Two rows are needed before the upper one can be dithered.
            if (this.rowsFilled < 2) {
                continue;
            }

            this.ditherRow(this.currentRow, this.nextRow);
            // The dithered row is one above the row just copied. Example: with one row per call, a
            // call for row 2 of width W ends with i = W, so y = 1 - 2 + 2 = 1.
            int y = i / subLen - 2 + initialY;
            this.processRow(y);

            // Stops at the last row of the desired rectangle or of the image.
            if ((y == this.DesiredRectangle.getBottom() - 1)
                    || (y == this.getHeight() - 1)) {
                break;
            }

            // nextRow already carries error diffused from the dithered row, so moving it into
            // currentRow keeps that error; the next pass overwrites nextRow with fresh input.
            Array.copy(Array.boxing(this.nextRow), Array.boxing(this.currentRow), this.currentRow.length);
            // At the second-to-last image row, currentRow now holds the last row, which has no
            // real row below. Example: with height 4, after y = 2 the loop runs once more with a
            // substitute-filled line, i advances one row, y becomes 3, and the loop breaks.
            fillNextLine = y == this.getHeight() - 2;
        }

        // Sends any batch that became full during this call.
        this.flushBuffer();
    }

    /**
     * Processes current line.
     *
     * @param y Y position.
     */
    private void processRow(int y) {
        Rectangle r = new Rectangle(0, y, this.getWidth(), 1);
        Rectangle intersection = Rectangle.intersect(this.DesiredRectangle.Clone(), r.Clone()).Clone();

        // Rows outside the desired rectangle are dithered only to carry error downward and produce
        // no output.
        if (intersection.getWidth() <= 0 || intersection.getHeight() <= 0) {
            return;
        }

        if (this.processingBufferRect.getWidth() == this.DesiredRectangle.getWidth()) {
            // Flushing first empties a full buffer so this row has room, which keeps the line
            // index within the buffer height.
            this.flushBuffer();

            int offsetPos = this.processedBufferLineIndex * this.processingBufferRect.getWidth();
            // Copying from DesiredRectangle.getLeft() + 1 skips the padding column.
            Buffer.blockCopy(Array.boxing(this.currentRow), (this.DesiredRectangle.getLeft() + 1) << 2, Array.boxing(this.processingBuffer), offsetPos << 2, this.processingBufferRect.getWidth() << 2);
            this.processedBufferLineIndex++;
        } else {
            int left = this.DesiredRectangle.getLeft();
            int right = this.DesiredRectangle.getRight();
            int processedWidth = this.processingBufferRect.getWidth();
            int count = msMath.min(right - left, processedWidth);

            // Example: with a desired width of 1000 and a buffer width of 400, the row goes out as
            // slices of 400, 400 and 200 pixels, each as a one-row rectangle at the buffer's
            // current top.
            while (count > 0) {
                Buffer.blockCopy(Array.boxing(this.currentRow), (left + 1) << 2, Array.boxing(this.processingBuffer), 0, count << 2);

                Rectangle rt = new Rectangle(left, this.processingBufferRect.getTop(), count, 1);
                this.finalProcessor.process(rt.Clone(), this.processingBuffer, rt.getLocation().Clone(), new Point(rt.getRight(), rt.getBottom()));

                left += count;
                count = msMath.min(right - left, processedWidth);
            }

            // Moves down one row so the next row's slices report the next y.
            this.processingBufferRect.offset(0, 1);
        }
    }

    /**
     * Flushes current buffer which contains processed data.
     */
    private void flushBuffer() {
        // Only a full buffer is sent; a partial batch waits for more rows.
        if (this.processedBufferLineIndex < this.processingBufferRect.getHeight()) {
            return;
        }

        Rectangle rect = new Rectangle(this.DesiredRectangle.getLeft(), this.processingBufferRect.getTop(), this.processingBufferRect.getWidth(), this.processingBufferRect.getHeight());
        this.finalProcessor.process(rect.Clone(), this.processingBuffer, rect.getLocation().Clone(), new Point(this.processingBufferRect.getRight(), this.processingBufferRect.getBottom()));

        // processedBufferLineIndex equals the height here, so the rectangle moves just past the
        // rows sent.
        this.processingBufferRect.offset(0, this.processedBufferLineIndex);

        // Clipping the last batch to the desired bottom lets it fill and flush. Example: with a
        // desired height of 10 and a buffer height of 4, batches cover rows 0–3 and 4–7, then the
        // rectangle is cut to rows 8–9.
        if (this.processingBufferRect.getBottom() > this.DesiredRectangle.getBottom()) {
            Rectangle.fromLeftTopRightBottom(this.processingBufferRect.getLeft(), this.processingBufferRect.getTop(), this.processingBufferRect.getRight(), this.DesiredRectangle.getBottom()).CloneTo(this.processingBufferRect);
        }

        this.processedBufferLineIndex = 0;
    }

    /**
     * Performs dithering the row. The calculations are performed using 1-dimension arrays.
     *
     * @param line         Current line which is processing.
     * @param processedLine Line which represents delta.
     */
    private void ditherRow(int[] line, int[] processedLine) {
        // j runs over padded indices 1 to width, so j - 1 and j + 1 may reach the padding columns,
        // which take up error at the edges.
        for (int j = 1; j < this.getWidth() + 1; j++) {
            int oldColor1 = line[j];
            int oldColor2 = line[j + 1];
            int oldColor3 = processedLine[j - 1];
            int oldColor4 = processedLine[j];
            int oldColor5 = processedLine[j + 1];

            // With skipping on, a pixel stays as it is and spreads no error when it or any of its
            // four error-receiving neighbours holds the colour to skip.
            if (!this.SkipEmptyColor || (oldColor1 != this.ColorToSkipArgb && oldColor2 != this.ColorToSkipArgb && oldColor3 != this.ColorToSkipArgb && oldColor4 != this.ColorToSkipArgb && oldColor5 != this.ColorToSkipArgb)) {
                int cIndex = PaletteHash.getNearestColorIndex(oldColor1);
                int newColor = this.switchColor(this.paletteEntries[cIndex]);

                int newColorR = (newColor >> 16) & 0xff;
                int newColorG = (newColor >> 8) & 0xff;
                int newColorB = newColor & 0xff;

                int oldColorR = (oldColor1 >> 16) & 0xff;
                int oldColorG = (oldColor1 >> 8) & 0xff;
                int oldColorB = oldColor1 & 0xff;

                // Each channel's error is split into sixteenths for the 7/3/5/1 weights. Example:
                // old red 100 and new red 0 give 6.25, so the right, lower-left, lower and
                // lower-right neighbours gain 43.75, 18.75, 31.25 and 6.25, which total 100.
                double deltaR = (oldColorR - newColorR) / 16D;
                double deltaG = (oldColorG - newColorG) / 16D;
                double deltaB = (oldColorB - newColorB) / 16D;

                line[j] = newColor;

                // Each neighbour is rebuilt with alpha forced to 0xff and every channel clamped
                // after the weighted error is added, so its original alpha is dropped.
                oldColor2 = 0xff000000
                        | (clamp(Operators.castToInt32(((oldColor2 >> 16) & 0xff) + (7D * deltaR),14)) << 16)
                        | (clamp(Operators.castToInt32(((oldColor2 >> 8) & 0xff) + (7D * deltaG),14)) << 8)
                        | clamp(Operators.castToInt32((oldColor2 & 0xff) + (7D * deltaB),14));
                line[j + 1] = this.switchColor(oldColor2);

                oldColor3 = 0xff000000
                        | (clamp(Operators.castToInt32((oldColor3 >> 16 & 0xff) + (3D * deltaR),14)) << 16)
                        | (clamp(Operators.castToInt32((oldColor3 >> 8 & 0xff) + (3D * deltaG),14)) << 8)
                        | clamp(Operators.castToInt32((oldColor3 & 0xff) + (3D * deltaB),14));
                processedLine[j - 1] = this.switchColor(oldColor3);

                oldColor4 = 0xff000000
                        | (clamp(Operators.castToInt32((oldColor4 >> 16 & 0xff) + (5D * deltaR),14)) << 16)
                        | (clamp(Operators.castToInt32((oldColor4 >> 8 & 0xff) + (5D * deltaG),14)) << 8)
                        | clamp(Operators.castToInt32((oldColor4 & 0xff) + (5D * deltaB),14));
                processedLine[j] = this.switchColor(oldColor4);

                oldColor5 = 0xff000000
                        | (clamp(Operators.castToInt32((oldColor5 >> 16 & 0xff) + (deltaR),14)) << 16)
                        | (clamp(Operators.castToInt32((oldColor5 >> 8 & 0xff) + (deltaG),14)) << 8)
                        | clamp(Operators.castToInt32((oldColor5 & 0xff) + (deltaB),14));
                processedLine[j + 1] = this.switchColor(oldColor5);
            }
        }
    }

    /**
     * Limits a channel to 0–255: -12 becomes 0 and 300 becomes 255.
     */
    private int clamp(int n) {
        return msMath.max(0, msMath.min(255, n));
    }
}
