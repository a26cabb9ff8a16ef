package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * A base class for converters whose source pixels are indices into a palette.
 */
public abstract class Image2 extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion.Disposable2 {
    /**
     * The aggregate color table.
     */
    private byte[][] colorTable;

    /**
     * The maximum value of the pixel on the source.
     */
    protected final int maxSourceValue;

    /**
     * The number of pixels on the source in a byte of the source.
     */
    protected final int sourcePixelsPerByte;

    /**
     * The ratio of the number of bits per destination pixel to the number of bits per source pixel.
     */
    protected final int bitsPerPixelRatio;

    /**
     * The number of bytes per destination pixel.
     */
    protected final int destBytesPerPixel;

    /**
     * The source palette.
     */
    protected final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource sourcePalette;

    /**
     * Initializes a new instance of the {@link Image2} class.
     *
     * @param bitsPerComponent The number of bits per color component.
     * @param width The width of the image in pixels.
     * @param sourceLineSize The number of bytes per line.
     * @param sourceFormat The pixel format of the source data.
     * @param sourceRectangle The source rectangle to get the scan lines from.
     * @param destinationFormat The pixel format of the destination data.
     * @param destinationLineSize The number of bytes per destination scan line on the output.
     * @param sourcePalette The color palette for the objects in the source.
     */
    protected Image2(int bitsPerComponent, int width, int sourceLineSize,
                     com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2 sourceFormat, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 sourceRectangle,
                     com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2 destinationFormat, int destinationLineSize, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource sourcePalette) {
        // The rectangle and both formats are dereferenced before any null check, so a null one
        // raises NullPointerException rather than ArgumentNullException.
        super(bitsPerComponent, width, sourceLineSize, sourceFormat, sourceRectangle.copy(), destinationFormat, destinationLineSize);
        // This check runs only after the base constructor, so line-size errors are reported before
        // a missing palette.
        if(sourcePalette == null) {
            throw new ArgumentNullException("sourcePalette");
        }

        this.sourcePalette = sourcePalette;

        // This is the largest index a source pixel can hold. For example, 4 bits per pixel gives
        // 2^4 - 1 = 15.
        this.maxSourceValue = (int) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.pow(2.0, this.sourceBitsPerPixel) - 1;
        // This uses integer division, so source depths are expected to divide 8. For example, 4
        // bits per pixel gives 2 pixels per byte, and a depth of 0 throws ArithmeticException
        // here.
        this.sourcePixelsPerByte = 8 / this.sourceBitsPerPixel;
        // For example, 32 destination bits over 4 source bits gives 8.
        this.bitsPerPixelRatio = this.destinationBitsPerPixel / this.sourceBitsPerPixel;
        // Destination depths below 8 bits round down to 0 here. For example, 32 bits gives 4
        // bytes.
        this.destBytesPerPixel = this.destinationBitsPerPixel / 8;
    }

    /**
     * Creates a pixel-to-color table, with size of the destination palette size.
     * The method have to return fully set array with all elements of the array represent according destination color.
     *
     * @param mapping Mapping table, i.e. array of indices of actual color information from the {@link #sourcePalette}.
     * @return The created table.
     */
    protected abstract byte[][] createColorTable(int[] mapping);

    /**
     * Converts rows from the source image into the destination array.
     *
     * @param data Source image data.
     * @param fromOffset Offset in the source data where starts conversion.
     * @param bitOffset Bit offset in the row from where actual copying data starts.
     * @param width Number of pixels in a scan line to convert.
     * @param height Number of scan lines to convert.
     * @param outputData Destination array to put converted data.
     * @param outputOffset The offset in the destination array where converted data should be put.
     * @param outputLineSize Number of bytes in a scan line of the destination array.
     */
    @Override
    protected void convertRows(byte[] data, int fromOffset, int bitOffset, int width, int height, byte[] outputData, int outputOffset, int outputLineSize) {
        // The table is built on the first call and reused for every later call on this instance.
        if (this.colorTable == null) {
            // Source values may exceed the entries of the source palette, so the palette is expanded first.
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource fullPalette = expandPalette(this.sourcePalette, this.sourceBitsPerPixel);
            // The table is indexed by whole source byte values (0 to 255), so it must hold an
            // entry for every byte value that can occur in the data. Each entry holds the
            // destination bytes of all pixels packed in that byte.
            this.colorTable = this.createColorTable(fullPalette.getIndices());
        }

        // Worked example at 4 bits per pixel: bitOffset 4 and width 3 give endBitOffset 16 and
        // countOfBytesRead 15 / 8 - 4 / 8 + 1 = 2.
        for (int destRow = 0; destRow < height; destRow++) {
            // bit right after the end of the row to be read
            int endBitOffset = bitOffset + (width * this.sourceBitsPerPixel);
            // number of bytes to be read which contain 'width' number of pixels
            int countOfBytesRead = ((endBitOffset - 1) / 8) - ((bitOffset) / 8) + 1;
            int bitsRead = bitOffset;

            // Output positions restart at outputOffset for every row. Only the first source byte
            // of a row can start mid-byte.
            int currentOutputOffset = 0;
            // Initial value has conversion offset (for patchwork conversion)
            int initialPixelOffset = ((bitOffset % 8) / this.sourceBitsPerPixel) * this.destBytesPerPixel;

            int rowOffsetStart = outputOffset;
            // With bitOffset 4, 4 source bits and 4 destination bytes per pixel, the first copy
            // starts 4 bytes into the table entry, skipping the pixel left of the area. Later
            // bytes start at 0.
            for (int sby = 0; sby < countOfBytesRead; sby++) {
                // Look up the destination bytes for the pixels packed in this source byte.
                byte[] colourData = this.colorTable[(data[fromOffset + sby + (destRow * this.sourceLineSize)]) & 0xFF];
                // bit right after the end of the current source byte
                int endOfByte = 8 * (((bitsRead + 8) / 8));

                // either end of byte or end of row, whatever comes first
                int endOfRead = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.min(endOfByte, endBitOffset);

                // number of pixels to be read from current byte
                int pixelsRead = (endOfRead - bitsRead) / this.sourceBitsPerPixel;

                // For example, one pixel at 4 destination bytes per pixel writes 4 bytes.
                int bytesWrittenToDestination = pixelsRead * this.destBytesPerPixel;
                // This throws IndexOutOfBoundsException if the table entry is shorter than
                // initialPixelOffset plus the bytes written, or if the row does not fit in
                // outputData.
                System.arraycopy(
                        colourData, initialPixelOffset,
                        outputData, outputOffset + currentOutputOffset,
                        bytesWrittenToDestination);

                // Next time begin at the start of the scanline.
                initialPixelOffset = 0;

                // Update number of bits have already been read.
                bitsRead += this.sourceBitsPerPixel * pixelsRead;

                currentOutputOffset = currentOutputOffset + bytesWrittenToDestination;
            }

            // Rows advance by outputLineSize from the row's start, however much was written. Bytes
            // between the written part and the next row are left untouched.
            outputOffset = rowOffsetStart + outputLineSize;
        }
    }

    /**
     * Expands a passed palette to the defined bits per pixel parameter.
     *
     * @param palette The palette to expand.
     * @param bitsPerPixel The bits per pixel in the source data, which points to contain palette with the exact needed number of entries for the maximum supported value in it.
     * @return An expanded version of the original palette.
     */
    protected static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource expandPalette(
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource palette, int bitsPerPixel) {
        // For example, 4 bits per pixel gives 16 entries.
        int targetPaletteSize = (int)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.pow(2.0, bitsPerPixel);
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource expanded = palette;
        // A palette already at least this large is returned as the same instance, not rebuilt.
        if (palette.getPaletteSize() < targetPaletteSize) {
            // only the entries which we were given must be set with leaving all the others with 0s
            int[] sourceIndices = palette.getIndices();

            // For indexed conversion we need to cover all the relevant entries in the source palette with indices upto targetPaletteSize
            int[] indices = new int[targetPaletteSize]; // memberwise initialization is 0s anyway...

            // copy the existing entries
            System.arraycopy(sourceIndices, 0, indices, 0, sourceIndices.length);

            // and feed the big palette with these
            expanded = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.IndexedPalette(indices);
        }

        return expanded;
    }

    /**
     * Converts a scan line stored in indexed pixel format into another indexed pixel format.
     *
     * @param indexedConverter The converter to convert with.
     * @param sourceFormat The pixel format of the source data (indexed pixel format)
     * @param destinationFormat The pixel format of the destination data (indexed pixel format)
     * @param width The width of the scan line, in pixel.
     * @param maxDestinationEntries The maximum number of entries in that can be generated as result of converting
     * the {@code sourceFormat} to {@code destinationFormat} pixels.
     * @return The converted scan line.
     */
    protected static byte[] convertIndexed(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelBlender indexedConverter,
                                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2 sourceFormat, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2 destinationFormat,
                                        int width, int maxDestinationEntries) {
        if (indexedConverter == null) {
            throw new ArgumentNullException("indexedConverter");
        }

        // This holds one destination byte per pixel, zero-filled before the converter writes into
        // it.
        byte[] destinationData = new byte[width];
        indexedConverter.blend(destinationData, sourceFormat, destinationFormat);

        // validate the values in the destination data (they can go beyond the needed entries in the final palette)
        for (int mi = 0; mi < width; mi++) {
            // Values are read unsigned, so 0xFF counts as 255. With maxDestinationEntries 16, any
            // value of 16 or above throws, and no array is returned.
            if (((int)destinationData[mi] & 0xFF) >= maxDestinationEntries) {
                throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException(
                        "indexedConverter",
                        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.concat(new String[]{"The converted value at map index ", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils
                                .formatInt(mi),
                                " is not valid since it goes out of destination entries range."}));
            }
        }

        return destinationData;
    }
}
