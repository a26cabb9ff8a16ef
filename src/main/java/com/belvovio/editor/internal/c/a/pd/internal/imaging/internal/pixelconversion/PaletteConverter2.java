/*
 * Remaps packed palette-index pixels from one palette to another through a 256-entry byte table.
 * The constructor fills the table once, mapping each possible source byte to a byte that holds the
 * target index of every pixel packed in it, at the same bit positions. convertRows then replaces
 * every covered source byte in each row with its table entry. Mode 2 takes target indices from an
 * index array built by Image2.convertIndexed; any other mode matches each expanded source palette
 * entry against the target palette through a PaletteCache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PaletteCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public final class PaletteConverter2 extends Disposable2 {

    private static final int PALETTE_SIZE = 256;

    private final byte[] lookupTable;

    /**
     * Initializes a new instance of the {@link PaletteConverter2} class.
     *
     * @param width                   The width of the converted region.
     * @param height                  The height of the converted region.
     * @param bitsPerPixel            The bits per pixel.
     * @param sourcePalette           The source palette.
     * @param pixelFormat             Format of the pixel.
     * @param interestingRectangle    The interesting rectangle.
     * @param lineStride              The line stride.
     * @param sourceTargetPalette     The destination palette.
     * @param converterType           Type of the converter.
     * @param pixelBlender            The pixel blender.
     * @param firstOpaqueEntryIndex   Index of the first opaque entry.
     */
    public PaletteConverter2(
            int width,
            int height,
            int bitsPerPixel,
            PaletteSource sourcePalette,
            PixelFormat2 pixelFormat,
            Rectangle2 interestingRectangle,
            int lineStride,
            PaletteSource sourceTargetPalette,
            int converterType,
            PixelBlender pixelBlender,
            int firstOpaqueEntryIndex) {
        super(width, height, bitsPerPixel, pixelFormat, interestingRectangle.Clone(), pixelFormat, lineStride);
        // These null checks run after the base constructor, so that constructor has already run
        // with the other arguments before a missing palette is reported.
        if (sourcePalette == null) throw new ArgumentNullException("sourcePalette");
        if (sourceTargetPalette == null) throw new ArgumentNullException("destinationPalette");

        lookupTable = new byte[PALETTE_SIZE];

        // With 4 bits per pixel this gives 16 palette entries, maxIndex 15 and two pixels per
        // source byte.
        int maxPaletteSize = (int) ExtendedMath.pow(2, sourceBitsPerPixel);
        int maxIndex = maxPaletteSize - 1;
        int pixelsToRead = 8 / sourceBitsPerPixel;
        if (converterType == 2) {
            byte[] destinationPalette = Image2.convertIndexed(
                    pixelBlender,
                    pixelFormat,
                    pixelFormat,
                    maxPaletteSize,
                    maxPaletteSize);

            for (int i = 0; i < PALETTE_SIZE; i++) {
                byte allPixelsInByte = 0;
                byte b = (byte) i;
                int scale = 8 - sourceBitsPerPixel;
                for (int j = 0; j < pixelsToRead; j++) {
                    // b is a signed byte, so shifting a value such as 0xB4 sign-extends it;
                    // masking with maxIndex keeps only the pixel's bits, giving index 11 on the
                    // first pass and 4 on the second at 4 bits per pixel.
                    byte targetIndex = destinationPalette[(b >> scale) & maxIndex];
                    // The target index is shifted back to the same bit position and masked to 8
                    // bits before being OR-ed into the result byte.
                    allPixelsInByte = (byte) ((allPixelsInByte & 0x0ff) | (((targetIndex & 0x0ff) << scale) & 0x0ff));
                    scale -= sourceBitsPerPixel;
                }

                lookupTable[i] = allPixelsInByte;
            }
        } else {
            int[] indices = Image2.expandPalette(sourcePalette, sourceBitsPerPixel).getIndices();
            PaletteCache sourceTargetPaletteCache = new PaletteCache(sourceTargetPalette);

            for (int i = 0; i < PALETTE_SIZE; i++) {
                byte allPixelsInByte = 0;
                byte b = (byte) i;
                int scale = 8 - sourceBitsPerPixel;
                for (int j = 0; j < pixelsToRead; j++) {
                    int targetIndex = sourceTargetPaletteCache.getEntryIndex(indices[(b >> scale) & maxIndex]);
                    // A target index that does not fit in sourceBitsPerPixel bits is replaced by
                    // firstOpaqueEntryIndex; at 1 bit per pixel only 0 and 1 fit.
                    if (targetIndex > maxIndex) targetIndex = firstOpaqueEntryIndex;
                    allPixelsInByte = (byte) ((allPixelsInByte & 0x0ff) | ((targetIndex << scale) & 0x0ff));
                    scale -= sourceBitsPerPixel;
                }

                lookupTable[i] = allPixelsInByte;
            }
        }
    }


    @Override
    protected void convertRows(byte[] rawSourcePixels, int sourceRow, int x, int width, int rows, byte[] destinationRaw,
                               int destinationRow, int destinationLineStride) {
        // Bytes touched per row, with x as a bit offset: x 3 and width 10 at 1 bit per pixel give
        // (3 + 10 - 1) / 8 - 0 + 1 = 2 bytes.
        int bytesToRead = (x + width * sourceBitsPerPixel - 1) / 8 - (x / 8) + 1;

        for (int row = 0; row < rows; ++row) {
            int currentSourceOffset = sourceRow + sourceLineSize * row;
            int currentDestOffset = row * destinationLineStride + destinationRow;

            for (int column = 0; column < bytesToRead; column++) {
                // Masking with 0xff turns the signed source byte into a 0-255 index into
                // lookupTable.
                destinationRaw[currentDestOffset + column] = lookupTable[rawSourcePixels[currentSourceOffset + column] &
                        0xff];
            }
        }
    }
}
