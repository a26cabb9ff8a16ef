/*
 * Converts rectangular blocks of packed pixel data from one color model into another, with
 * subclasses supplying the per-row conversion through convertLine. The constructor fixes the
 * pixel-format rectangle and precomputes bit and byte bounds for both sides. It rejects line sizes
 * too small for those bounds. convert clips a requested region against that rectangle, locates the
 * first source byte and the output line length, checks output capacity, then hands the whole
 * clipped block to convertLine in one call. Static helpers pad palettes and validate index maps
 * for indexed-color subclasses.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrayStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.Transformer2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public abstract class PixelConverter {
    /**
     * Filled by copyTo in the constructor, so later changes to the caller's rectangle do not
     * affect this converter.
     */
    public final Rectangle2 pixelFormat = new Rectangle2();

    public final ColorType3 sourceColorModel;

    public final ColorType3 destinationColorModel;

    public final int width;
    public final int sourceBitDepth;
    /**
     * Taken from getBitsPerPixel, and used throughout as the bit width of one source pixel.
     */
    public final int sourceComponentCount;
    public final int sourceLineSize;
    public final int destinationBitDepth;
    public final int destinationLineSize;
    public final int destinationFirstBit;
    public final int destinationFirstByte;
    public final int lastBitIndex;
    public final int lastByteIndex;

    /**
     * Compared against a span's last byte in countSpanBytes to decide whether the full destination
     * stride is used.
     */
    public final int destinationLastByte;
    /**
     * Index of the source byte holding the last bit of the format's right edge.
     */
    private final int sourceLastByte;

    protected PixelConverter(
            int sourceBitDepth, int width, int sourceLineSize, ColorType3 sourceColorModel,
            Rectangle2 pixelFormat,
            ColorType3 destinationColorModel,
            int destinationLineSize) {
        this.sourceBitDepth = sourceBitDepth;
        this.width = width;
        this.sourceLineSize = sourceLineSize;
        this.sourceColorModel = sourceColorModel;

        pixelFormat.copyTo(this.pixelFormat);

        this.destinationLineSize = destinationLineSize;
        this.destinationColorModel = destinationColorModel;
        this.destinationBitDepth = destinationColorModel.getBitsPerPixel();

        // For example, left edge 3, right edge 10 and 1 bit per pixel give first bit 3 and last
        // bit 9, so bytes 0 to 1 and a required line size of 2.
        this.destinationFirstBit = this.pixelFormat.getLeftEdge() * this.destinationBitDepth;
        this.lastBitIndex = this.pixelFormat.getRight() * destinationBitDepth - 1;

        this.destinationFirstByte = destinationFirstBit / 8;
        this.lastByteIndex = lastBitIndex / 8;

        int requiredLineSize = lastByteIndex - destinationFirstByte + 1;
        if (destinationLineSize < requiredLineSize) {
            throw new ArgumentOutOfRangeException(
                    "destinationLineSize",
                    StringExtensions.concat(new String[]{
                            "Expected at least ",
                            Int32Extensions.toString(requiredLineSize),
                            " bytes for the line size, otherwise the destination data does not fit."}));
        }

        this.sourceComponentCount = sourceColorModel.getBitsPerPixel();
        // Rounds the bits of one source pixel times the bit depth up to whole bytes, for example 4
        // * 8 = 32 bits gives (32 + 7) / 8 = 4.
        requiredLineSize = (((this.sourceComponentCount * this.sourceBitDepth) + 7) / 8);
        if (sourceLineSize < requiredLineSize) {
            throw new ArgumentOutOfRangeException(
                    "lineSize",
                    StringExtensions.concat(new String[]{
                            "Expected at least ",
                            Int32Extensions.toString(requiredLineSize),
                            " bytes for the line size, otherwise the source data does not fit."}));
        }

        this.destinationLastByte = (this.sourceBitDepth * this.destinationBitDepth - 1) / 8;
        this.sourceLastByte = (this.pixelFormat.getRight() * this.sourceComponentCount - 1) / 8;
    }

    public int convert(Rectangle2 region, byte[] data, int dataOffset, byte[] outputData, int outputOffset) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }

        // Rejects an offset at or past the end, which leaves no input, and a negative offset,
        // which makes the difference exceed the length.
        if (data.length - dataOffset <= 0 || data.length - dataOffset > data.length) {
            throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
        }

        if (outputData == null) {
            throw new ArgumentNullException("outputData");
        }

        // Unlike the input check, an offset equal to the length passes here, leaving zero free
        // bytes, which is enough when the clipped region is empty.
        if (outputData.length - outputOffset < 0 || outputData.length - outputOffset > outputData.length) {
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
        }

        int actualOutputDataLength = 0;
        // Only the overlap of the requested region with the format rectangle is converted, and if
        // they do not overlap, convert returns 0 without touching either array.
        Rectangle2 intersectRect = Rectangle2.intersect(pixelFormat.copy(), region.copy()).copy();
        int actualWidth = intersectRect.getWidth();
        int actualHeight = intersectRect.getHeight();
        int actualX = intersectRect.getLeftEdge();
        int regionX = region.getLeftEdge();

        if (actualWidth > 0 && actualHeight > 0) {
            int actualX3 = actualX * this.sourceComponentCount;
            int actualY = intersectRect.getTopEdge() - region.getTopEdge();
            // The input is addressed relative to the region's top-left corner. For example, 32
            // bits per pixel, region at (2, 5), overlap at (4, 6), line size 100 and offset 0 give
            // 128 / 8 - 64 / 8 + 1 * 100 = 108.
            int dataIndex = actualX3 / 8 - regionX * this.sourceComponentCount / 8 + actualY * this.sourceLineSize + dataOffset;

            // actualX3 is a source bit position, so the same value is passed on as
            // sourceDataStartBit.
            int outputLineLength = this.countSpanBytes(actualX3, actualWidth, actualHeight);
            actualOutputDataLength = outputLineLength * actualHeight;
            if (outputData.length - outputOffset < actualOutputDataLength) {
                String paramName = "outputData";
                String msg = StringExtensions.format(
                        "Not enough data to convert to, expected {0} bytes but got only {1} free bytes",
                        new Object[]{
                                TypeHelper.box(actualOutputDataLength),
                                TypeHelper.box(outputData.length - outputOffset)});

                throw new ArgumentOutOfRangeException(paramName, msg);
            }

            this.convertLine(data, dataIndex, actualX3, actualWidth, actualHeight, outputData, outputOffset,
                    outputLineLength);
        }

        return actualOutputDataLength;
    }

    protected abstract void convertLine(
            byte[] data, int dataOffsetFirstLine, int sourceDataStartBit, int actualWidth, int actualHeight,
            byte[] outputData, int outputOffset, int outputLineSize);

    // Number of destination bytes needed for one output line of the given span.
    protected int countSpanBytes(int sourceDataStartBit, int actualWidth, int actualHeight) {
        // Integer division recovers the pixel column, and scaling gives its destination bit. For
        // example, column 4, width 7 and 8-bit output give bytes 4 to 10, so 7 bytes.
        int destinationStartBit = sourceDataStartBit / this.sourceComponentCount * this.destinationBitDepth;
        int firstByte = destinationStartBit / 8;
        int lastByte = (destinationStartBit + actualWidth * this.destinationBitDepth - 1) / 8;
        int requiredLineSize = lastByte - firstByte + 1;

        // A multi-row span from byte 0 to destinationLastByte is given the whole destination
        // stride instead of its own byte count.
        if (firstByte == 0 && lastByte == this.destinationLastByte && actualHeight > 1) {
            requiredLineSize = this.destinationLineSize;
        } else {
            // Integer division, so this branch applies only when a source pixel has at least twice
            // as many bits as a destination pixel.
            int componentsPerByte = this.sourceComponentCount / this.destinationBitDepth;
            if (componentsPerByte > 1) {
                lastByte = (sourceDataStartBit + actualWidth * this.sourceComponentCount -
                        1) / 8;
                // The end of the span is re-measured in source bits. One byte is dropped when that
                // byte's position within its group falls before the group's last slot and it is
                // not the source's final byte.
                if (lastByte % componentsPerByte < componentsPerByte - 1 &&
                        lastByte != this.sourceLastByte) {

                    requiredLineSize--;
                }
            }
        }

        return requiredLineSize;
    }

    // Pads the palette with zero entries up to 2^indexedSourceComponentCount entries.
    protected static PixelPalette expandPalette(
            PixelPalette palette, int indexedSourceComponentCount) {
        // For example, 4 index bits give 16 entries.
        int entryCount = (int) MathUtil.pow(2.0, indexedSourceComponentCount);
        PixelPalette result = palette;
        // The padded copy is made only when the palette's bit depth is below the entry count;
        // otherwise the same instance is returned.
        if (palette.getBitDepth() < entryCount) {
            int[] paletteColors = palette.getPaletteIndices();
            int[] indexedColors = new int[entryCount];
            // Entries past the original colors stay zero; a source array longer than entryCount
            // makes System.arraycopy throw IndexOutOfBoundsException.
            System.arraycopy(paletteColors, 0, indexedColors, 0, paletteColors.length);
            result = new ByteArrayStream(indexedColors);
        }

        return result;
    }

    protected static byte[] mapIndexedValues(
            Transformer2 indexedConverter,
            ColorType3 sourceColorModel,
            ColorType3 destinationColorModel,
            int paletteCount,
            int maxEntries) {
        if (indexedConverter == null) {
            throw new ArgumentNullException("indexedConverter");
        }

        byte[] map = new byte[paletteCount];
        // The transformer receives a zero-filled array of paletteCount bytes, and the range check
        // below reads whatever it holds afterwards.
        indexedConverter.transform(map, sourceColorModel, destinationColorModel);

        for (int i = 0; i < paletteCount; i++) {
            // Bytes are read unsigned, so with maxEntries 16 a value of 0xF0 (240) throws, while a
            // maxEntries above 255 lets every value pass.
            if ((map[i] & 0xff) >= maxEntries) {
                throw new ArgumentOutOfRangeException(
                        "indexedConverter",
                        StringExtensions.concat(new String[]{
                                "The converted value at map index ",
                                Int32Extensions.toString(i),
                                " is not valid since it goes out of destination entries range."}));
            }
        }

        return map;
    }
}
