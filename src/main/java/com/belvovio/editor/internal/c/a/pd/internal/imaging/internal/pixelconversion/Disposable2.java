package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

/**
 * A base class for conversion work.
 */
public abstract class Disposable2 {
    /**
     * Source area to be converted and put into the destination.
     */
    public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 sourceRectangle = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2();

    /**
     * The pixel format of the source.
     */
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2 sourceFormat;

    /**
     * The width of the image in pixels.
     */
    public final int width;

    /**
     * The number of bytes in a scan line of the source data.
     */
    public final int sourceLineSize;

    /**
     * The pixel format of the destination.
     */
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2 destinationFormat;

    /**
     * The number of bits per pixel on destination.
     */
    public final int destinationBitsPerPixel;

    /**
     * The number of bytes in a scan line of the destination data.
     */
    public final int destinationLineSize;

    /**
     * The bit offset of the source rectangle's left edge in a destination row.
     */
    public final int destinationRowBits;

    /**
     * Index of the first destination byte of the source rectangle in a row.
     */
    public final int destinationFirstByte;

    /**
     * Index of the last destination byte of the source rectangle in a row.
     */
    public final int destinationLastByte;

    /**
     * Index of the last source byte of the source rectangle in a row.
     */
    private final int sourceLastByte;

    /**
     * The last bit of the source rectangle in a destination row.
     */
    public final int destinationEndBit;

    /**
     * The number of bits per color component.
     */
    public final int bitsPerComponent;

    /**
     * The number of bits per pixel on source.
     */
    public final int sourceBitsPerPixel;

    /**
     * Index of last byte in a scan line of the destination data.
     */
    public final int lastDestinationByteOfRow;

    /**
     * Initializes a new instance of the {@link Disposable2} class.
     *
     * @param bitsPerComponent The number of bits per color component.
     * @param width The width of the image in pixels (in source data).
     * @param sourceLineSize The number of bytes per source scan line.
     * @param sourceFormat The pixel format of the source data.
     * @param sourceRectangle The rectangle to convert.
     * @param destinationFormat The pixel format of the destination data.
     * @param destinationLineSize The number of bytes per destination scan line.
     */
    protected Disposable2(int bitsPerComponent, int width, int sourceLineSize,
                          com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2 sourceFormat, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 sourceRectangle,
                          com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2 destinationFormat, int destinationLineSize) {
        this.bitsPerComponent = bitsPerComponent;
        this.width = width;
        this.sourceLineSize = sourceLineSize;
        this.sourceFormat = sourceFormat;
        sourceRectangle.CloneTo(this.sourceRectangle);

        this.destinationLineSize = destinationLineSize;
        this.destinationFormat = destinationFormat;
        this.destinationBitsPerPixel = destinationFormat.getBitsPerPixel();

        // Worked example at 4 destination bits: left 3 and right 7 give bits 12 to 27, bytes 12 /
        // 8 = 1 to 27 / 8 = 3, and a minimum line size of 3.
        this.destinationRowBits = this.sourceRectangle.getLeft() * this.destinationBitsPerPixel;
        this.destinationEndBit = this.sourceRectangle.getRight() * this.destinationBitsPerPixel - 1;
        this.destinationFirstByte = (this.destinationRowBits) / 8;
        this.destinationLastByte = (this.destinationEndBit) / 8;
        // Only the bytes the rectangle touches are required, not a full image row.
        int minDestinationLineSize = (this.destinationLastByte - this.destinationFirstByte) + 1;

        // The minimum size depends on the first and last destination bytes of the rectangle.
        if (destinationLineSize < minDestinationLineSize) {
            throw new ArgumentOutOfRangeException("destinationLineSize",
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.concat(new String[]{"Expected at least ", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils.formatInt(minDestinationLineSize),
                            " bytes for the line size, otherwise the destination data does not fit."}));
        }

        // This is read after the destination check, so a short destination line is reported before
        // a short source line.
        this.sourceBitsPerPixel = sourceFormat.getBitsPerPixel();
        // Bits are rounded up to whole bytes: 4 bits per pixel and 3 bits per component give (12 +
        // 7) / 8 = 2.
        int minSourceLineSize = (this.sourceBitsPerPixel * bitsPerComponent + 7) / 8;
        if (sourceLineSize < minSourceLineSize) {
            throw new ArgumentOutOfRangeException("lineSize", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.concat(new String[]{"Expected at least ", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils.formatInt(minSourceLineSize),
                    " bytes for the line size, otherwise the source data does not fit."}));
        }

        // For example, 8 bits per component and 24 destination bits give (192 - 1) / 8 = 23.
        // countOutputBytes compares against this to detect a row converted in full.
        this.lastDestinationByteOfRow = ((this.bitsPerComponent * this.destinationBitsPerPixel) - 1) / 8;
        // This is the byte holding the rectangle's last source bit: right 7 at 4 bits gives 27 / 8
        // = 3.
        this.sourceLastByte = ((this.sourceRectangle.getRight() * this.sourceBitsPerPixel) - 1) / 8;
    }

    /**
     * Converts the data in this instance by the specified converter.
     *
     * @param convertRectangle The rectangle to convert; its origin is an offset within the image.
     * @param data The byte array which contains all the data stored.
     * @param dataOffset The offset in {@code data} where the actual data is stored.
     * @param outputData The output to put the converted data to.
     * @param outputDataOffset The offset in the destination byte array where to start putting data to.
     * @return Number of bytes converted.
     */
    public int convert(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 convertRectangle, byte[] data, int dataOffset, byte[] outputData,
                       int outputDataOffset) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }

        // Only a dataOffset from 0 to data.length - 1 passes, so an empty data array always ends
        // in the exception at the bottom. outputData is checked only after this passes.
        if ((data.length - dataOffset) > 0 && (data.length - dataOffset) <= data.length) {
            if (outputData == null) {
                throw new ArgumentNullException("outputData");
            }

            // Unlike dataOffset, outputDataOffset may equal outputData.length, which is enough
            // when nothing needs converting.
            if ((outputData.length - outputDataOffset) >= 0 && (outputData.length - outputDataOffset) <= outputData.length) {
                int bytesConverted = 0; // will be returned in the end

                // Only the part of the rectangle inside the source rectangle is converted.
                com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 intersectedRectangle = com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2.intersect(this.sourceRectangle, convertRectangle);
                int convertedWidth = intersectedRectangle.getWidth();
                int convertedHeight = intersectedRectangle.getHeight();
                int left = intersectedRectangle.getLeft();
                int top = intersectedRectangle.getTop();

                // The data's origin is the requested rectangle, not the intersection, so the
                // offsets below are measured from it.
                int dataLeft = convertRectangle.getLeft();
                int dataTop = convertRectangle.getTop();

                // An empty intersection writes nothing and returns 0.
                if (convertedWidth > 0 && convertedHeight > 0) {
                    // This counts from the start of the image row, not from the data's left edge.
                    int bitOffset = left * this.sourceBitsPerPixel;
                    int offsetYIntoSourceData = (top - dataTop) * this.sourceLineSize;
                    // At 4 bits per pixel, left 5 and dataLeft 2 give a column offset of 20 / 8 -
                    // 8 / 8 = 1 byte, which is added to the skipped rows and dataOffset.
                    int fromOffset = (bitOffset / 8) - ((dataLeft * this.sourceBitsPerPixel) / 8) + offsetYIntoSourceData + dataOffset;

                    int outputLineSize = this.countOutputBytes(bitOffset, convertedWidth, convertedHeight);
                    // A full outputLineSize is counted for the last row as well.
                    bytesConverted = convertedHeight * outputLineSize;

                    // This is checked before any write, so a short output buffer leaves outputData
                    // unchanged.
                    if ((outputData.length - outputDataOffset) < bytesConverted) {
                        String exceptionMessage = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils
                                .format(
                                "Not enough data to convert to, expected {0} bytes but got only {1} free bytes",
                                        new Object[]{Integer.valueOf(bytesConverted),
                                        Integer.valueOf((outputData.length - outputDataOffset))});

                        throw new ArgumentOutOfRangeException("outputData", exceptionMessage);
                    }

                    this.convertRows(data, fromOffset, bitOffset, convertedWidth, convertedHeight, outputData, outputDataOffset, outputLineSize);
                }

                return bytesConverted;
            }

            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
        }

        throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
    }

    /**
     * Converts rows from the source data into another byte array.
     *
     * @param data The source byte data.
     * @param fromOffset The offset to get bytes from.
     * @param bitOffset The bit offset in the source row at which reading pixels starts.
     * @param width The width of the area that should be read.
     * @param height The height of the area that should be read.
     * @param outputData The destination array where the result should be put into.
     * @param outputOffset The offset in where the result should be put into.
     * @param outputLineSize A size of the destination line, in bytes.
     */
    protected abstract void convertRows(byte[] data, int fromOffset, int bitOffset, int width, int height,
                                             byte[] outputData, int outputOffset, int outputLineSize);

    /**
     * Counts the number of bytes required to hold the converted data.
     *
     * @return The number of bytes required to hold the converted data.
     * @param bitOffset Offset into the source row in bits.
     * @param width The width of the scan line, in pixels.
     * @param height The height of the rectangle to convert.
     */
    protected int countOutputBytes(int bitOffset, int width, int height) {
        // Source bits become a pixel index, then destination bits: bitOffset 12 at 4 source bits
        // is pixel 3, which at 32 destination bits is bit 96.
        int destinationBitOffset = (bitOffset / this.sourceBitsPerPixel) * this.destinationBitsPerPixel;
        int destinationFirstByteForRow = destinationBitOffset / 8;
        int destinationLastByteForRow = ((destinationBitOffset + width * this.destinationBitsPerPixel) - 1) / 8;

        // Continuing the example, width 2 gives a last byte of (96 + 64 - 1) / 8 = 19 and a size
        // of 19 - 12 + 1 = 8.
        int destinationLineSize = (destinationLastByteForRow - destinationFirstByteForRow) + 1;

        // The converted row entirely fits into the scan line on destination.
        if (destinationFirstByteForRow == 0 && destinationLastByteForRow == this.lastDestinationByteOfRow && height > 1) {
            return this.destinationLineSize;
        }

        // This only exceeds 1 when source pixels are at least twice as wide as destination pixels.
        // For example, 8 over 4 gives 2.
        int byteMultiplier = this.sourceBitsPerPixel / this.destinationBitsPerPixel;
        if (byteMultiplier > 1) {
            int sourceLastByteForRow = ((bitOffset + width * this.sourceBitsPerPixel) - 1) / 8;
            int offsetInPixelsGroup = sourceLastByteForRow % byteMultiplier;
            // One byte less is returned when the row's last source byte is neither the last of its
            // group nor the rectangle's last byte.
            if (offsetInPixelsGroup < byteMultiplier - 1 && sourceLastByteForRow != this.sourceLastByte) {
                return destinationLineSize - 1;
            }
        }

        return destinationLineSize;
    }
}
