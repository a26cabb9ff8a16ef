/*
 * Base class for converters that turn rows of source pixels into a destination pixel format,
 * clipped to a rectangle. Call initialize first: it checks both line sizes against the clip and
 * the two formats, stores the derived byte limits, runs the onInitialized hook and only then marks
 * the converter ready. Each convert or convertPlanar call intersects the requested region with the
 * clip, finds the byte where that intersection starts in the caller's buffer and works out the
 * destination row stride. It then hands the rows to the subclass's convertLine. The fields set in
 * initialize, such as sourceLineSize, are what subclasses read to step between rows.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.licensing.aspose.helpers.License2;
import com.belvovio.editor.internal.licensing.aspose.helpers.LicenseType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.LicenseParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.IndexedColorConverter;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;

public abstract class ColorConverterBase {

    /**
     * Clip area set by initialize; every region passed to convert or convertPlanar is intersected
     * with it before any pixel is read.
     */
    protected final Rectangle2 clipRectangle = new Rectangle2();
    ColorPalette3 sourcePalette;
    ColorPalette3 destinationPalette;
    PixelDataFormat sourceFormat;
    PixelDataFormat destinationFormat;
    int destinationBitsPerPixel;
    protected int destinationLineSize;
    protected int sourceLineSize;
    protected int sourceBitsPerPixel;
    /**
     * Set to 8 divided by the destination bits per pixel using integer division, so it is 0 for
     * formats wider than 8 bits (24 bpp gives 0, 4 bpp gives 2).
     */
    protected int destinationPixelsPerByte;
    /**
     * Index of the last byte of a full-width destination row; computeBytesPerRow compares against
     * it to spot full-row regions.
     */
    protected int lastDestinationByte;
    protected int options;
    protected Object customConverter;
    IndexedColorConverter indexedConverter;
    int colorKeyIndex;
    IColorConverter dithering;
    private int width;
    private int height;
    /**
     * Together with lastByte, the first and last destination byte indexes covered by the clip,
     * filled in by initialize.
     */
    private int firstByte;
    private int lastByte;
    private int firstBit;
    private int lastBit;
    /**
     * Index of the source byte that holds the last bit of the clip's right edge;
     * computeBytesPerRow uses it to decide whether to trim a byte.
     */
    private int lastSourceByte;
    /**
     * Becomes true only at the end of initialize; both convert methods throw while it is false.
     */
    private boolean initialized;

    public Rectangle2 getClipRectangle() {
        return clipRectangle;
    }

    public PixelDataFormat getDestinationFormat() {
        return destinationFormat;
    }

    public int getDestinationLineSize() {
        return destinationLineSize;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Gets source line size, in bytes.
     */
    public int getSourceLineSize() {
        return sourceLineSize;
    }

    public PixelDataFormat getSourceFormat() {
        return sourceFormat;
    }

    public int getSourceBitsPerPixel() {
        return sourceBitsPerPixel;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Initializes the color converter.
     *
     * @param width                  Image width.
     * @param height                 Image height.
     * @param sourceLineSize         Source line size, in bytes.
     * @param sourceFormat           Source data format.
     * @param sourcePalette          Source data palette. Can be <c>null</c>.
     * @param clip                   Clipping rectangle.
     * @param destinationPalette     Destination palette. Can be <c>null</c>.
     * @param destinationFormat      Destination data format.
     * @param destinationLineSize    Size of a single line in the destination raw data buffer, in bytes.
     * @param options                The conversion options.
     * @param indexedConverter       The indexed color converter.
     * @param dithering              The dithering method.
     * @param colorKeyIndex          The color key index.
     * @param customColorConverter   The custom color converter.
     */
    public void initialize(
            int width,
            int height,
            int sourceLineSize,
            ColorPalette3 sourcePalette,
            PixelDataFormat sourceFormat,
            Rectangle2 clip,
            ColorPalette3 destinationPalette,
            PixelDataFormat destinationFormat,
            int destinationLineSize,
            int options,
            IndexedColorConverter indexedConverter,
            IColorConverter dithering,
            int colorKeyIndex,
            Object customColorConverter) {
        // Width, height, sourceLineSize and the formats are stored before the checks below, so a
        // failed call leaves them changed without running onInitialized.
        this.width = width;
        this.height = height;
        this.sourceLineSize = sourceLineSize;
        this.sourceFormat = sourceFormat;
        clip.CloneTo(this.clipRectangle);
        this.destinationLineSize = destinationLineSize;
        this.destinationFormat = destinationFormat;
        this.destinationBitsPerPixel = destinationFormat.getBitsPerPixel();

        // Bit span of the clip in destination pixels. For a clip from 0 to 100 at 24 bpp, firstBit
        // is 0, lastBit is 2399, lastByte is 299 and the minimum destination line size is 300
        // bytes.
        firstBit = this.clipRectangle.getLeft() * destinationBitsPerPixel;
        lastBit = this.clipRectangle.getRight() * destinationBitsPerPixel - 1;
        firstByte = firstBit / 8;
        lastByte = lastBit / 8;
        int minDestinationLineSize = lastByte - firstByte + 1;
        this.customConverter = customColorConverter;
        if (destinationLineSize < minDestinationLineSize) {
            throw new ArgumentOutOfRangeException("destinationLineSize",
                    StringUtils.concat(new String[]{"Expected at least ", IntUtils.formatInt(minDestinationLineSize),
                            " bytes for the line size, otherwise the destination data does not fit."}));
        }

        sourceBitsPerPixel = sourceFormat.getBitsPerPixel();
        // Rounds the source row up to whole bytes. For example, 1 bpp and width 10 give (10 + 7) /
        // 8 = 2 bytes.
        int minSourceLineSize = (sourceBitsPerPixel * this.width + 7) / 8;
        if (sourceLineSize < minSourceLineSize) {
            throw new ArgumentOutOfRangeException("lineSize", StringUtils.concat(new String[]{
                    "Expected at least ", IntUtils.formatInt(minSourceLineSize), " bytes for the line size, otherwise the source data does not fit."}));
        }
        // Uses the full image width rather than the clip. At width 100 and 24 bpp this is (2400 -
        // 1) / 8 = 299.
        this.lastDestinationByte = (width * destinationBitsPerPixel - 1) / 8;
        this.lastSourceByte = (this.clipRectangle.getRight() * sourceBitsPerPixel - 1) / 8;
        destinationPixelsPerByte = 8 / destinationBitsPerPixel;
        this.sourcePalette = sourcePalette;
        this.destinationPalette = destinationPalette;
        this.options = options;
        this.indexedConverter = indexedConverter;
        this.colorKeyIndex = colorKeyIndex;
        this.dithering = dithering;
        // Runs after every field is set, so an override can rely on all of them, but before
        // initialized is true.
        onInitialized();
        initialized = true;
    }

    /**
     * Converts the specified data to target native pixel format.
     *
     * @param region            The source rectangle.
     * @param data              Pointer to the data to convert.
     * @param dataOffset        The data offset.
     * @param destinationBytes  The destination buffer.
     * @param destinationOffset The destination offset.
     * @return The number of bytes written to the destination buffer.
     */
    public int convert(
            Rectangle2 region, byte[] data, int dataOffset, byte[] destinationBytes, int destinationOffset) {
        // Each check throws rather than returning 0; 0 is returned only when the region does not
        // overlap the clip.
        if (!initialized) {
            throw new ArgumentFormatException("The color converter is not initialized.");
        }

        if (data == null) {
            throw new ArgumentNullException("data");
        }

        // Together these two conditions require 0 <= dataOffset < data.length, so an empty data
        // array always fails.
        if (data.length - dataOffset > 0 && data.length - dataOffset <= data.length) {
            if (destinationBytes == null) {
                throw new ArgumentNullException("outputData");
            }

            // Requires 0 <= destinationOffset <= destinationBytes.length; the real space check
            // happens after the stride is known.
            if (destinationBytes.length - destinationOffset >= 0 && destinationBytes.length - destinationOffset <= destinationBytes.length) {
                int totalSize = 0;
                // Intersect the source region with clip rectangle.
                Rectangle2 sourceRegion = Rectangle2.intersect(clipRectangle, region);
                final int regionWidth = sourceRegion.getWidth();
                final int regionHeight = sourceRegion.getHeight();
                final int regionLeft = sourceRegion.getLeft();
                // The caller's buffer starts at the left of the requested region, not the clip;
                // this value is used to rebase the byte offset below.
                final int clipLeft = region.getLeft();
                if (regionWidth > 0 && regionHeight > 0) {
                    int sourceLeftBit = regionLeft * sourceBitsPerPixel;
                    final int lineOffset = (sourceRegion.getTop() - region.getTop()) * sourceLineSize;
                    // Moves from the region's first byte to the intersection's first byte. With
                    // region left 10, clip left 12 and 32 bpp, the result is 384/8 - 320/8 = 8
                    // bytes, plus any skipped rows and dataOffset.
                    int offset = sourceLeftBit / 8 - clipLeft * sourceBitsPerPixel / 8 + lineOffset + dataOffset;
                    int destinationBytesPerRow = computeBytesPerRow(sourceLeftBit, regionWidth, regionHeight);
                    // The total counts full strides for every row, including the last one, so the
                    // destination must hold regionHeight times destinationBytesPerRow bytes.
                    totalSize = destinationBytesPerRow * regionHeight;
                    if (destinationBytes.length - destinationOffset < totalSize) {
                        String text = StringUtils.format(
                                "Not enough data to convert to, expected {0} bytes but got only {1} free bytes",
                                new Object[]{Integer.valueOf(totalSize), Integer.valueOf(destinationBytes.length - destinationOffset)});
                        throw new ArgumentOutOfRangeException("outputData", text);
                    }
                    convertLine(
                            data,
                            offset,
                            sourceLeftBit,
                            regionWidth,
                            regionHeight,
                            destinationBytes,
                            destinationOffset,
                            destinationBytesPerRow);
                }
                // This is 0 when the intersection is empty; nothing is written in that case.
                return totalSize;
            }
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
        }
        throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
    }

    /**
     * Converts the specified data to target native pixel format.
     *
     * @param region            The source rectangle.
     * @param data              Pointer to the data to convert.
     * @param dataOffset        The data offset.
     * @param destinationBytes  The destination buffer.
     * @param destinationOffset The destination offset.
     * @param planeStride       Size of a row in each plane, in bytes.
     * @return The number of bytes written to the destination buffer.
     */
    public int convertPlanar(
            Rectangle2 region,
            byte[][] data,
            int dataOffset,
            byte[] destinationBytes,
            int destinationOffset,
            int planeStride) {
        if (!initialized) {
            throw new ArgumentFormatException("The color converter is not initialized.");
        }

        if (data == null) {
            throw new ArgumentNullException("data");
        }

        // Only the first plane is checked against dataOffset; the other planes are indexed without
        // their own bounds check here.
        if (data[0].length - dataOffset > 0 && data[0].length - dataOffset <= data[0].length) {
            if (destinationBytes == null) {
                throw new ArgumentNullException("outputData");
            }

            if (destinationBytes.length - destinationOffset >= 0 && destinationBytes.length - destinationOffset <= destinationBytes.length) {
                int totalSize = 0;
                // Intersect the source region with clip rectangle.
                Rectangle2 sourceRegion = Rectangle2.intersect(clipRectangle, region);
                final int regionWidth = sourceRegion.getWidth();
                final int regionHeight = sourceRegion.getHeight();
                final int regionLeft = sourceRegion.getLeft();
                final int clipLeft = region.getLeft();
                if (regionWidth > 0 && regionHeight > 0) {
                    int sourceLeftBit = regionLeft * sourceBitsPerPixel;
                    final int lineOffset = (sourceRegion.getTop() - region.getTop()) * sourceLineSize;
                    int offset = sourceLeftBit / 8 - clipLeft * sourceBitsPerPixel / 8 + lineOffset + dataOffset;
                    int destinationBytesPerRow = computeBytesPerRow(sourceLeftBit, regionWidth, regionHeight);
                    // Computed as in convert, but no destination capacity check is made before
                    // convertPlanarRegion writes.
                    totalSize = destinationBytesPerRow * regionHeight;
                    convertPlanarRegion(
                            sourceRegion,
                            data,
                            offset,
                            sourceLeftBit,
                            regionWidth,
                            regionHeight,
                            destinationBytes,
                            destinationOffset,
                            destinationBytesPerRow,
                            planeStride);
                }
                return totalSize;
            }
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
        }
        throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
    }

    /**
     * Expands the palette specified to fill destination number of entries.
     *
     * @param palette       The palette to expand.
     * @param bitsPerPixel  The destination bits per pixel.
     * @return The expanded palette, or the given one if it is large enough.
     */
    protected static ColorPalette3 expandPalette(ColorPalette3 palette, int bitsPerPixel) {
        // Number of entries the destination bit depth can address. For example, 4 bpp needs 2^4 =
        // 16 entries.
        int requiredEntries = TypeHelper.toInt(ExtendedMath.pow(2.0, bitsPerPixel));
        ColorPalette3 convertedPalette = palette;
        // A palette that is already large enough is returned as the same instance. A smaller one
        // is copied into a zero-filled array of the required size, so 5 entries become 16 with
        // entries 5 to 15 set to 0.
        if (palette.getEntriesCount() < requiredEntries) {
            int[] paletteEntries = palette.getArgb32Entries();
            int[] expanded = new int[requiredEntries];
            System.arraycopy(paletteEntries, 0, expanded, 0, paletteEntries.length);
            convertedPalette = new ColorPalette2(expanded);
        }
        return convertedPalette;
    }

    /**
     * Builds a byte table of indexMapSize entries that maps source palette indexes to destination
     * palette indexes, using the supplied indexedConverter to fill it.
     */
    protected byte[] buildIndexMap(
            IndexedColorConverter indexedConverter, PixelDataFormat sourceFormat,
            PixelDataFormat destinationFormat, int indexMapSize, int destinationEntriesCount) {
        byte[] indexMap = new byte[indexMapSize];
        if (indexedConverter != null) {
            int customType = 0;
            if (customConverter != null) {
                // A non-zero type read from customConverter lets the indexed converter run
                // whatever the global license state is.
                customType = LicenseParser.readLicenseType(customConverter);
            }
            // With no custom converter, or a type of 0, the map can only be built when the global
            // license type is Licensed.
            if (customType == 0 && License2.getLicenseType() != LicenseType.Licensed) {
                throw new ArgumentNullException(
                        "indexedConverter",
                        "The custom converter cannot be used in non-licensed mode.");
            }
            indexedConverter.fillIndexedtoIndexedMap(indexMap, sourceFormat, destinationFormat);
            // Verify.
            for (int i = 0; i < indexMapSize; i++) {
                // Entries are read as unsigned. With 16 destination entries, a mapped value of 16
                // or more throws and reports the index of the first bad entry.
                if ((indexMap[i] & 0xFF) >= destinationEntriesCount) {
                    throw new ArgumentOutOfRangeException("indexedConverter", StringUtils.concat(new String[]{
                            "The converted value at map index ", IntUtils.formatInt(i), " is not valid since it goes out of destination entries range."}));
                }
            }
        } else {
            // A null indexedConverter is always rejected, whatever the license state.
            throw new ArgumentNullException("indexedConverter");
        }
        return indexMap;
    }

    /**
     * Subclasses write regionHeight rows, each destinationBytesPerRow bytes apart, starting at
     * outputDataOffset, and step the source by sourceLineSize per row from dataOffset.
     */
    protected abstract void convertLine(
            byte[] data,
            int dataOffset,
            int sourceBitsOffset,
            int regionWidth,
            int regionHeight,
            byte[] outputData,
            int outputDataOffset,
            int destinationBytesPerRow);

    /**
     * Default planar path: gathers the separate channel planes into one interleaved buffer laid
     * out like packed source rows, then reuses convertLine.
     */
    protected void convertPlanarRegion(Rectangle2 region,
                                       byte[][] data,
                                       int dataOffset,
                                       int sourceBitsOffset,
                                       int regionWidth,
                                       int regionHeight,
                                       byte[] outputData,
                                       int outputDataOffset,
                                       int destinationBytesPerRow,
                                       int planeStride) {
        int channelsCount = sourceFormat.getChannelsCount();
        // The scratch buffer holds only regionHeight rows of sourceLineSize bytes, so the write
        // position must stay below that size.
        byte[] interleavedData = new byte[sourceLineSize * regionHeight];

        // Planes are indexed from the region's top row, with planeStride bytes per plane row.
        int offset = dataOffset + region.getTop() * planeStride;
        int outputOffset = dataOffset * channelsCount;

        // Interleave the planar channels into a temporary buffer.
        for (int i = 0; i < regionHeight; i++) {

            int channelOffset = outputOffset;
            for (int k = 0; k < regionWidth; k++) {
                for (int channel = 0; channel < channelsCount; channel++) {
                    // Pixel k takes one byte from each plane at the same position, giving
                    // channelsCount consecutive bytes per pixel. With 4 channels, pixel 2 fills
                    // buffer bytes 8 to 11 of the row.
                    interleavedData[channelOffset++] = data[channel][offset + k];
                }
            }

            offset += planeStride;
            // Each interleaved row starts sourceLineSize bytes after the previous one, matching
            // how convertLine steps between rows.
            outputOffset += sourceLineSize;
        }
        convertLine(interleavedData, dataOffset, sourceBitsOffset, regionWidth, regionHeight, outputData, outputDataOffset, destinationBytesPerRow);
    }

    /**
     * Empty by default; called once per initialize after the fields are set.
     */
    protected void onInitialized() {

    }

    /**
     * Computes the number of destination bytes per row for the region.
     */
    protected int computeBytesPerRow(int startBit, int regionWidth, int regionHeight) {
        // Turns the source bit offset into a pixel index, then into a destination bit offset. At
        // 32 bpp source and 24 bpp destination, startBit 384 is pixel 12, which is destination bit
        // 288.
        int destinationStartBit = startBit / sourceBitsPerPixel * destinationBitsPerPixel;
        int firstByte = destinationStartBit / 8;
        int lastByte = (destinationStartBit + regionWidth * destinationBitsPerPixel - 1) / 8;
        // Number of destination bytes the region's pixels span. Continuing the example with width
        // 5, lastByte is (288 + 120 - 1) / 8 = 50 and firstByte is 36, giving 15.
        int result = lastByte - firstByte + 1;
        // A multi-row region that starts at byte 0 and ends on the last byte of a full row uses
        // the whole destinationLineSize as its stride, so any row padding is kept.
        if (firstByte == 0 && lastByte == lastDestinationByte && regionHeight > 1) {
            result = destinationLineSize;
        } else {
            // Only applies when a source pixel spans at least twice the destination bits, for
            // example 32 to 8 bpp (scale 4); 32 to 24 gives 1 and skips this.
            int bytesScale = sourceBitsPerPixel / destinationBitsPerPixel;
            if (bytesScale > 1) {
                lastByte = (startBit + regionWidth * sourceBitsPerPixel - 1) / 8;
                // Drops one byte when the region's last source byte is not the last byte of a
                // bytesScale group and is not the clip's final source byte. For example, at scale
                // 4, a last source byte of 11 (11 % 4 = 3) keeps the count.
                if (lastByte % bytesScale < bytesScale - 1 && lastByte != this.lastSourceByte) {
                    result -= 1;
                }
            }
        }
        return result;
    }
}
