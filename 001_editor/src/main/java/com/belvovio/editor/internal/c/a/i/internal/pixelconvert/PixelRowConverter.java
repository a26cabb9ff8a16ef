package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IIndexedColorConverter;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.codec2.EncodedDataReader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.LicenseMode;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ResourceProvider;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Base for converters that turn rows of packed source pixels into destination bytes inside a
 * target rectangle. Subclasses supply convertLine. initialize must succeed before any convert
 * call.
 */
public abstract class PixelRowConverter
{
    private static final String OUTPUT_DATA_NAME = "outputData";
    protected final Rectangle bounds = new Rectangle();

    /**
     * Returns the aligned target bounds
     */
    public Rectangle getBounds()
    {
        return bounds;
    }

    PixelDataFormat destFormat;

    /**
     * The line size in bytes for the destination data.
     */
    protected int destLineSize;

    /**
     * Returns the destination format
     */
    public PixelDataFormat getDestFormat()
    {
        return destFormat;
    }

    /**
     * Returns the line size in bytes for the destination data
     */
    public int getDestLineSize()
    {
        return destLineSize;
    }

    int destBitsPerPixel;
    private int firstBit;

    /**
     * The height of the source in pixels
     */
    private int sourceHeight;
    protected int sourceLineSize;
    protected int srcLastByte;


    /**
     * Returns the height of the source in pixels
     */
    public int getSourceHeight()
    {
        return sourceHeight;
    }

    /**
     * Returns the source scan line size in bytes
     */
    public int getSourceLineSize()
    {
        return sourceLineSize;
    }

    /**
     * The source format
     */
    PixelDataFormat sourceFormat;

    /**
     * The bit per pixel value of the source format
     */
    protected int sourceBitsPerPixel;

    /**
     * Returns the source format
     */
    public PixelDataFormat getSourceFormat()
    {
        return sourceFormat;
    }

    /**
     * Returns the bit per pixel value of the source format
     */
    public int getSourceBitsPerPixel()
    {
        return sourceBitsPerPixel;
    }

    /**
     * The source width in pixels
     */
    private int sourceWidth;

    /**
     * The pixel per byte value
     */
    protected int pixelsPerByte;

    /**
     * Source palette
     */
    IColorPalette sourcePalette;

    /**
     * Destination palette
     */
    IColorPalette destPalette;

    /**
     * The transparent color value
     */
    protected int transparentColor;

    IIndexedColorConverter indexedConverter;
    int opaqueKey;
    IColorConverter colorConverter;
    /**
     * Gets the internal index of the latest byte containing source pixels.
     */
    private int lastSourceByte;

    /**
     * Gets a value indicating whether the converter is initialized by a valid format
     */
    private boolean initialized;

    /**
     * Custom data used for the license check.
     */
    protected Object customData;

    protected int converterMode;

    /**
     * Returns the source width
     */
    public int getSourceWidth()
    {
        return sourceWidth;
    }

    private int firstByte;
    private int lastByte;
    private int lastBit;

    /**
     * Initializes the conversion
     */
    public final void initialize(int srcWidth, int height, int lineSize, IColorPalette srcPalette, PixelDataFormat srcFormat, Rectangle bounds, IColorPalette destPalette,
                                 PixelDataFormat dstFormat, int dstLineSize, int transparentColor, IIndexedColorConverter indexedConverter, IColorConverter colorConverter, int opaqueKey,
                                 Object customData, int converterMode)
    {
        sourceWidth = srcWidth;
        sourceHeight = height;
        sourceLineSize = lineSize;
        sourceFormat = srcFormat;
        // bounds is a final field holding its own Rectangle. The argument's values are written
        // into it rather than replacing the reference.
        bounds.CloneTo(this.bounds);
        destLineSize = dstLineSize;
        destFormat = dstFormat;
        destBitsPerPixel = dstFormat.getBitsPerPixel();
        // Bit positions of the first and last destination pixel of a row; lastBit is inclusive.
        // Example: left 3, right 10 at 4 bpp gives bits 12 and 39, bytes 1 and 4, so a line needs
        // at least 4 bytes.
        firstBit = this.bounds.getLeft() * destBitsPerPixel;
        lastBit = this.bounds.getRight() * destBitsPerPixel - 1;
        firstByte = (firstBit) / 8;
        lastByte = (lastBit) / 8;
        final int expectedDestLineSize = lastByte - firstByte + 1;
        this.customData = customData;
        this.converterMode = converterMode;

        // If this or the source check throws, initialized stays false, so convert keeps refusing
        // to run.
        if (dstLineSize < expectedDestLineSize)
        {
            throw new ArgumentOutOfRangeException("destinationLineSize",
                    StringHelper.concat(new String[]{"Expected at least ", GroupCodes.toString(expectedDestLineSize), " bytes for the line size, otherwise the destination data does not fit."}));
        }

        sourceBitsPerPixel = srcFormat.getBitsPerPixel();

        // Bytes needed for one source row, rounded up: 10 pixels at 1 bpp need (10 + 7) / 8 = 2
        // bytes.
        final int expectedSourceLineSize = (sourceBitsPerPixel * sourceWidth + 7) / 8;
        if (lineSize < expectedSourceLineSize)
        {
            throw new ArgumentOutOfRangeException("lineSize",
                    StringHelper.concat(new String[]{"Expected at least ", GroupCodes.toString(expectedSourceLineSize), " bytes for the line size, otherwise the source data does not fit."}));
        }

        // Last byte of a full-width row at the destination depth. The row span and passthrough
        // logic compare against it to detect whole rows.
        srcLastByte = (srcWidth * destBitsPerPixel - 1) / 8;
        // Last source byte covered by the right edge of the bounds, at the source depth.
        lastSourceByte = (this.bounds.getRight() * sourceBitsPerPixel - 1) / 8;


        // Pre-calculate pixel per byte depending on destination bit count
        pixelsPerByte = 8 / destBitsPerPixel;


        sourcePalette = srcPalette;
        this.destPalette = destPalette;
        this.transparentColor = transparentColor;
        this.indexedConverter = indexedConverter;
        this.opaqueKey = opaqueKey;
        this.colorConverter = colorConverter;

        // Runs after every field is set, so subclass checks can read them; if it throws, the
        // converter stays uninitialized.
        onInitialized();
        initialized = true;
    }

    /**
     * Converts the packed source data inside the given bounds.
     *
     * @return number of bytes written to the output data
     */
    public int convert(Rectangle bounds, byte[] data, int dataOffset, byte[] outputData, int outputDataOffset)
    {
        int resultLength = 0;


        if (!initialized)
        {
            throw new FrameworkException("The color converter is not initialized.");

        }

        if (data == null)
        {
            throw new ArgumentNullException("data");

        }

        // Accepts offsets from 0 to data.length - 1. A negative offset fails the second test; an
        // offset at or past the end fails the first.
        if ((data.length - dataOffset) <= 0 || (data.length - dataOffset) > data.length)
        {
            throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");

        }

        if (outputData == null)
        {
            throw new ArgumentNullException(OUTPUT_DATA_NAME);

        }

        // Unlike the input offset, this one may equal outputData.length; the size check below then
        // rejects any non-empty result.
        if ((outputData.length - outputDataOffset) < 0 || (outputData.length - outputDataOffset) > outputData.length)
        {
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");

        }

        // Only the overlap of the initialized bounds and the requested rectangle is converted. An
        // empty overlap writes nothing and returns 0.
        Rectangle aligned = Rectangle.intersect(this.bounds, bounds);

        int alignedWidth = aligned.getWidth();
        int alignedHeight = aligned.getHeight();
        int alignedLeft = aligned.getLeft(); // Aligned left position
        int sourceLeft = bounds.getLeft();

        // Validate sizes
        if (alignedWidth > 0 && alignedHeight > 0)
        {
            int alignedPixelBitOffset = alignedLeft * sourceBitsPerPixel;
            int alignedSourceOffset;
            // Calculate aligned source offset (considering that bounds rectangle should be converted first)
            alignedSourceOffset = dataOffset + (aligned.getTop() - bounds.getTop()) * sourceLineSize;
            // Correct for the byte offset of the aligned left position
            alignedSourceOffset += alignedPixelBitOffset / 8 - sourceLeft * sourceBitsPerPixel / 8;

            // The row span can be the whole destination line size

            int lineSizeBytes = getRowSpanBytes(alignedPixelBitOffset, alignedWidth, alignedHeight);

            resultLength = lineSizeBytes * alignedHeight;
            // The whole span times rows is checked before anything is written, so a short buffer
            // fails without partial output.
            if (outputData.length - outputDataOffset < resultLength)
            {
                String message = StringHelper.format("Not enough data to convert to, expected {0} bytes but got only {1} free bytes", new Object[]{resultLength, outputData.length - outputDataOffset});
                throw new ArgumentOutOfRangeException(OUTPUT_DATA_NAME, message);
            }


            convertLine(data, alignedSourceOffset, alignedPixelBitOffset, alignedWidth, alignedHeight, outputData, outputDataOffset, lineSizeBytes);
        }

        return resultLength;
    }


    /**
     * Planar overload: data holds one array per channel, with rows sampleLineSize bytes apart. The
     * offset is checked against the first channel array only.
     */
    public int convert(Rectangle bounds, byte[][] data, int dataOffset, byte[] outputData, int outputDataOffset, int sampleLineSize)
    {
        int resultLength = 0;

        if (!initialized)
        {
            throw new FrameworkException("The color converter is not initialized.");
        }
        if (data == null)
        {
            throw new ArgumentNullException("data");
        }
        if ((data[0].length - dataOffset) <= 0 || (data[0].length - dataOffset) > data[0].length)
        {
            throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
        }
        if (outputData == null)
        {
            throw new ArgumentNullException(OUTPUT_DATA_NAME);
        }
        if ((outputData.length - outputDataOffset) < 0 || (outputData.length - outputDataOffset) > outputData.length)
        {
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
        }

        Rectangle aligned = Rectangle.intersect(this.bounds, bounds);

        int alignedWidth = aligned.getWidth();
        int alignedHeight = aligned.getHeight();
        int alignedLeft = aligned.getLeft(); // Aligned left position
        int sourceLeft = bounds.getLeft();

        // Validate sizes
        if (alignedWidth > 0 && alignedHeight > 0)
        {
            int alignedPixelBitOffset = alignedLeft * sourceBitsPerPixel;
            int alignedSourceOffset;
            // Calculate aligned source offset (considering that bounds rectangle
            // should be converted first)
            alignedSourceOffset = dataOffset + (aligned.getTop() - bounds.getTop()) * sourceLineSize;
            // Correct for the byte offset of the aligned left position
            alignedSourceOffset += alignedPixelBitOffset / 8 - sourceLeft * sourceBitsPerPixel / 8;

            // The row span can be the whole destination line size
            int lineSizeBytes = getRowSpanBytes(alignedPixelBitOffset, alignedWidth, alignedHeight);
            resultLength = lineSizeBytes * alignedHeight;

            convertPlanarRows(aligned, data, alignedSourceOffset, alignedPixelBitOffset, alignedWidth, alignedHeight, outputData, outputDataOffset, lineSizeBytes, sampleLineSize);
        }
        return resultLength;
    }


    /**
     * Ensures the palette has at least 2^bitsPerPixel colors.
     *
     * @param colorPalette  Color palette with original number of colors.
     * @param bitsPerPixel  Number of bits per pixel.
     * @return Expanded color pallete.
     */
    protected static IColorPalette extendPalette(IColorPalette colorPalette, int bitsPerPixel)
    {
        int value = TypeHelper.toInt(MathUtils.pow(2.0, bitsPerPixel));
        IColorPalette result = colorPalette;

        // Palettes that are already large enough are returned as is. Shorter ones are copied into
        // a new array whose extra entries stay 0; 4 bpp asks for 16.
        if (colorPalette.getEntriesCount() < value)
        {
            int[] source = colorPalette.getArgb32Entries();
            int[] dest = new int[value];
            System.arraycopy(source, 0, dest, 0, source.length);
            result = new ColorPalette(dest);
        }
        return result;
    }

    /**
     * Builds the index map converting every source index to a destination
     * index.
     *
     * @param indexedConverter          A custom converter.
     * @param sourcePixelDataFormat     Format of source pixel data.
     * @param destPixelDataFormat       Format of destination pixel data.
     * @param mapSize                   Size of the map.
     * @param maxIndex                  Exclusive upper bound of the mapped indices.
     * @return Index map converting every source index to a destination index.
     */
    protected byte[] buildIndexMap(IIndexedColorConverter indexedConverter,
                                   PixelDataFormat sourcePixelDataFormat,
                                   PixelDataFormat destPixelDataFormat,
                                   int mapSize, int maxIndex)
    {
        byte[] indexMap = new byte[mapSize];

        if (indexedConverter == null)
        {
            throw new ArgumentNullException("indexedConverter");
        }

        // A token from customData or a non-zero converterMode decides whether the custom index
        // converter is allowed. Mode 2 always rejects it; mode 0 without a token needs a licensed
        // session.
        int token = 0;
        int mode = converterMode;
        if (customData != null)
        {
            token = EncodedDataReader.getValue(customData);
        }

        //for non-licensed users
        if ((token == 0 && mode == 0) && ResourceProvider.getCurrentSession() != LicenseMode.Licensed
                || mode == 2)
        {
            throw new ArgumentNullException("indexedConverter", "The custom converter cannot be used in non-licensed mode.");
        }

        indexedConverter.fillIndexedtoIndexedMap(indexMap, sourcePixelDataFormat, destPixelDataFormat);

        //check if the map is ok
        for (int i = 0; i < mapSize; i++)
        {
            if ((indexMap[i] & 0xff) >= maxIndex)
            {
                throw new ArgumentOutOfRangeException("indexedConverter",
                        StringHelper.concat(new String[]{"The converted value at map index ", GroupCodes.toString(i), " is not valid since it goes out of destination entries range."}));
            }
        }
        return indexMap;
    }

    /**
     * data is positioned at the first aligned byte of the first row. Implementations step source
     * rows by sourceLineSize and write rows lineSizeBytes apart from outputDataOffset.
     */
    protected abstract void convertLine(byte[] data, int dataOffset, int alignedPixelBitOffset, int alignedWidth, int alignedHeight, byte[] outputData, int outputDataOffset, int lineSizeBytes);

    /**
     * Convert planar data to packed format and call the standard ConvertLine method. Derived classes can
     * override this method.
     */
    protected void convertPlanarRows(Rectangle bounds, byte[][] data, int dataOffset, int alignedPixelBitOffset, int alignedWidth, int alignedHeight,
                                     byte[] outputData, int outputDataOffset, int lineSizeBytes, int sampleLineSize)
    {
        int channels = sourceFormat.getChannelsCount();
        byte[] packed = new byte[(sourceLineSize * alignedHeight)];

        // handle Y correction
        int planarOffset = dataOffset + bounds.getTop() * sampleLineSize;

        int packedOffset = dataOffset * channels;

        // Convert planar to packed buffer
        for (int y = 0; y < alignedHeight; y++, planarOffset += sampleLineSize, packedOffset += sourceLineSize)
        {
            int pos = packedOffset;
            for (int x = 0; x < alignedWidth; x++)
            {
                for (int channel = 0; channel < channels; ++channel)
                {
                    packed[pos++] = data[channel][planarOffset + x];
                }
            }
        }

        convertLine(packed, dataOffset, alignedPixelBitOffset, alignedWidth, alignedHeight, outputData, outputDataOffset, lineSizeBytes);
    }

    protected void onInitialized()
    {
    }

    /**
     * Calculates the number of bytes each converted row spans.
     *
     * @param alignedPixelBitOffset left offset in bits considering the source bpp
     * @param width                 width of rectangle in pixels
     * @param height                height of rectangle in pixels
     * @return number of bytes to span for the each row
     */
    protected int getRowSpanBytes(int alignedPixelBitOffset, int width, int height)
    {
        // The offset goes from source pixels to destination bits. Example: source 8 bpp,
        // destination 4 bpp, offset 24 is pixel 3, bit 12, byte 1; width 5 ends at bit 31, byte 3,
        // giving 3 bytes.
        int bitOffset = (alignedPixelBitOffset / sourceBitsPerPixel) * destBitsPerPixel;
        int firstUsedByte = bitOffset / 8;
        final int lastUsedByte = (bitOffset + width * destBitsPerPixel - 1) / 8;

        int result = lastUsedByte - firstUsedByte + 1;

        // if the aligned rectangle is matched to the source rectangle then the line size can be
        // extended to the whole destination line size
        if (firstUsedByte == 0 && (lastUsedByte == srcLastByte) && height > 1)
        {
            result = destLineSize;
        }
        else
        {
            // Integer ratio: 8 over 4 gives 2, while 4 over 8 gives 0 and skips this. A last
            // source byte that does not close a group of ratio bytes drops one output byte, unless
            // it is the last source byte of the bounds.
            int srcBppRatio = sourceBitsPerPixel / destBitsPerPixel;
            if (srcBppRatio > 1)
            {
                int lastUsedSourceByte = (alignedPixelBitOffset + (width * sourceBitsPerPixel) - 1) / 8;

                // If not on the edge of a byte group and not the last source byte
                if (lastUsedSourceByte % srcBppRatio < (srcBppRatio - 1) && (lastUsedSourceByte != lastSourceByte))
                {
                    result -= 1;
                }
            }
        }
        return result;
    }
}
