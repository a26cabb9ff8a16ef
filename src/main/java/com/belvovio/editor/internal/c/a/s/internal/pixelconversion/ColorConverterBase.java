package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.colors.ColorMapper;
import com.belvovio.editor.internal.c.a.s.internal.colors.IndexMapConverter;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.pixels3.ArgbPalette;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Base for pixel-format converters. initialize() derives the line geometry from the source
 * rectangle and the bit depths. convert() and convertPlanar() clip a region and pass it to the
 * subclass's convertLine. Both throw if called before initialize().
 */
public abstract class ColorConverterBase {
    private boolean _initialized;
    /**
     Color model of the source data.
     */
    public PixelFormat2 sourceColorModel;
    /**
     Color model in which the source data should be converted.
     */
    public PixelFormat2 destinationColorModel;
    /**
     <summary>
     Color table used by indexed image used to resolve index to real RGB value.
     */
    public Palette colorTable;
    /**
     <summary>
     Converted color table in which indexed color model could be represented if possible.
     */
    public Palette destinationPalette;
    /**
     <summary>
     Color table mapper which is used to convert indexes from
     original color table to new indexed color table.
     */
    public IndexMapConverter indexedConverter;
    /**
     <summary>
     Default index used if the destination color has no equivalent in indexed color table.
     */
    public int defaultIndex;
    /**
     <summary>
     Generic color converter used to convert between color models.
     */
    public ColorMapper colorConverter;
    /**
     <summary>
     State object containing any kind of data necessary for conversion. Type of the data
     depends on implementation of the class.
     */
    protected Object state;
    /**
     <summary>
     The width of the source data in pixels. Note that scanned line should be dividable into bytes so that 
     some of bits in the last byte may be unused (for bit depth below byte limit).
     */
    public int pixelWidth;
    /**
     The height of the source data in pixels.
     */
    public int pixelHeight;
    /**
     The line size (in bytes) of the source data lines.
     */
    public int sourceLineSize;
    /**
     The line size (in bytes) of the destination data lines.
     */
    public int destinationLineSize;
    /**
     <summary>
     Bit depth value of the source image data which gives the number of bits used per pixel.
     */
    public int sourceBitDepth;
    /**
     <summary>
     Bit depth value of the destination image data which gives the number of bits used per pixel.
     */
    public int destinationBitDepth;
    /**
     <summary>
     Count of pixels per converted destination byte. Note that it's computed by formula "8 / destinationBitDepth" so it being zero means more than a byte per pixel.
     */
    public int pixelsPerByte;
    /**
     <summary>
     The rectangle which contains source data, it is intersected with the converted area before conversion.
     */
    public Rectangle2 sourceRectangle = new Rectangle2();
    /**
     <summary>
     The index of the first byte which should be written in the destination data.
     */
    public int destinationLineBytes;
    /**
     The index of the last byte in the destination data in which data should be written.
     */
    public int lastByteIndex;
    /**
     * Bit offset of the first destination pixel within a line: sourceRectangle min X times
     * destinationBitDepth.
     */
    public int destinationLineBits;
    /**
     * The last possible output byte index in destination line.
     */
    public int lastDestByteIndex;
    /**
     * Index of the last source byte covered by the source rectangle.
     */
    private int sourceLastByteIndex;
    public int fillValue;
    /**
     * Last destination bit covered by the rectangle. For example, max X 10 at 4 bits per pixel
     * gives 39.
     */
    public int maxDataIndex;

    /**
     * Must run before convert or convertPlanar. prepare() is called last so subclasses see every
     * field already set. Example: a rectangle spanning x 3 to 10 at 4 bits gives
     * destinationLineBits 12, maxDataIndex 39, destinationLineBytes 1 and lastByteIndex 4, so
     * destinationLineSize must be at least 4.
     */
    public final void initialize(
            int imageWidth, int imageHeight, int sourceLineSize,
            Palette colorTable, PixelFormat2 sourceColorModel,
            Rectangle2 sourceRectangle,
            Palette destinationPalette, PixelFormat2 destinationColorModel,
            int destinationLineSize, int fillValue,
            IndexMapConverter indexedConverter, ColorMapper colorConverter,
            int defaultIndex, Object state) {
        // The source data properties
        pixelWidth = imageWidth;
        pixelHeight = imageHeight;
        this.sourceLineSize = sourceLineSize;
        this.sourceColorModel = sourceColorModel;
        sourceRectangle.CloneTo(this.sourceRectangle);

        // The destination data properties
        this.destinationLineSize = destinationLineSize;
        this.destinationColorModel = destinationColorModel;
        // Every destination index below is derived from this depth. A depth of zero makes the
        // division that computes pixelsPerByte throw.
        destinationBitDepth = destinationColorModel.getBitsPerPixel();
        destinationLineBits = this.sourceRectangle.getLeft() * destinationBitDepth;
        maxDataIndex = (this.sourceRectangle.getRight() * destinationBitDepth) - 1;
        destinationLineBytes = destinationLineBits / 8;
        lastByteIndex = maxDataIndex / 8;
        int minDestLineSize = (lastByteIndex - destinationLineBytes + 1);

        this.state = state;

        if (destinationLineSize < minDestLineSize)
            throw new ArgumentOutOfRangeException("destinationLineSize", StringHelper.concatObjects(new String[]{"Expected at least ", Int32.toStringValue(minDestLineSize), " bytes for the line size, otherwise the destination data does not fit."}));

        sourceBitDepth = sourceColorModel.getBitsPerPixel();
        // Minimal source line size in bytes
        int width = (imageWidth * sourceBitDepth + 7) / 8;

        if (sourceLineSize < width)
            throw new ArgumentOutOfRangeException("lineSize", StringHelper.concatObjects(new String[]{"Expected at least ", Int32.toStringValue(width), " bytes for the line size, otherwise the source data does not fit."}));

        // Last byte index of a full destination line, used to detect regions covering whole lines.
        // For example, width 10 at 4 bits gives (40 - 1) / 8 = 4.
        lastDestByteIndex = ((imageWidth * destinationBitDepth) - 1) / 8;
        sourceLastByteIndex = ((this.sourceRectangle.getRight() * sourceBitDepth) - 1) / 8;
        // Zero when destination pixels exceed 8 bits. For example, 4 bits gives 2 and 24 bits
        // gives 0.
        pixelsPerByte = 8 / destinationBitDepth;

        // properties used for data conversion
        // Note that for some conversion parameter may not be important and thus couldn't be specified
        this.colorTable = colorTable;
        this.destinationPalette = destinationPalette;
        this.fillValue = fillValue;
        this.indexedConverter = indexedConverter;
        this.defaultIndex = defaultIndex;
        this.colorConverter = colorConverter;

        // Runs before _initialized is set, so if prepare() throws, the converter stays unusable.
        prepare();

        _initialized = true;
    }

    /**
     <summary>
     Converts custom-sized portion of the source data. 
     Note that the key properties should be already set up before being able to use this method.
     */
    public final int convert(Rectangle2 bounds, byte[] data, int dataOffset, byte[] outputData, int outputDataOffset) {
        if (!_initialized)
            throw new XmpException2("The color converter is not initialized.");

        if (data == null)
            throw new ArgumentNullException("data");

        // At least one byte must remain after dataOffset.
        if (data.length - dataOffset <= 0) {
            throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
        }

        if (data.length - dataOffset > data.length)
            throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");

        if (outputData == null)
            throw new ArgumentNullException("outputData");

        if (outputData.length - outputDataOffset < 0)
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");

        if (outputData.length - outputDataOffset > outputData.length)
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");

        int result = 0;

        // Image region could be specified which should have converted pixels
        // So, we compute size of the intersection of the area and actual image size
        Rectangle2 clippedArea = Rectangle2.intersect(sourceRectangle.copy(), bounds.copy());
        clippedArea = clippedArea.copy();

        int width = clippedArea.getWidth();
        int height = clippedArea.getHeight();
        int leftPixel = clippedArea.getLeft();
        int sourceLeft = bounds.getLeft();

        // An empty intersection writes nothing and returns 0.
        if (width <= 0 || height <= 0)
            return result;

        int offsetBits = leftPixel * sourceBitDepth;
        int offsetBytes = (clippedArea.getTop() - bounds.getTop()) * sourceLineSize;

        // Bits skipped from the image's left edge, minus the bits already skipped by data starting
        // at bounds min X, plus whole rows skipped vertically. Example: 24 bits per pixel, bounds
        // x 2, clipped x 5, one row down, sourceLineSize 300 gives 15 - 6 + 300 + dataOffset.
        int clippedSourceOffset = (offsetBits / 8) - (sourceLeft * sourceBitDepth / 8) + offsetBytes + dataOffset;
        int lineLength = getDestinationLineLength(offsetBits, width, height);

        // The output size is checked against the free space before any byte is written.
        result = lineLength * height;

        if (outputData.length - outputDataOffset < result) {
            String errMsg = StringHelper.format("Not enough data to convert to, expected {0} bytes but got only {1} free bytes", new Object[]{Integer.valueOf(result), Integer.valueOf(outputData.length - outputDataOffset)});

            throw new ArgumentOutOfRangeException("outputData", errMsg);
        }

        convertLine(data, clippedSourceOffset, offsetBits, width, height, outputData, outputDataOffset, lineLength);

        return result;
    }

    /**
     * Planar variant: data holds one array per channel, and rowStride is the byte distance between
     * rows within a plane. The return value counts bytes as in convert.
     */
    public final int convertPlanar(Rectangle2 bounds, byte[][] data, int dataOffset, byte[] outputData, int outputDataOffset, int rowStride) {
        if (!_initialized)
            throw new XmpException2("The color converter is not initialized.");

        if (data == null)
            throw new ArgumentNullException("data");

        if (data.length - dataOffset <= 0) {
            throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
        }

        if (data.length - dataOffset > data.length)
            throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");

        if (outputData == null)
            throw new ArgumentNullException("outputData");

        if ((outputData.length - outputDataOffset) < 0)
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");

        if ((outputData.length - outputDataOffset) > outputData.length)
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");

        int result = (0);

        // Image region could be specified which should have converted pixels
        // So, we compute size of the intersection of the area and actual image size
        Rectangle2 clippedArea = Rectangle2.intersect(sourceRectangle.copy(), bounds.copy());
        clippedArea = clippedArea.copy();

        int width = clippedArea.getWidth();
        int height = clippedArea.getHeight();
        int leftPixel = clippedArea.getLeft();
        int sourceLeft = bounds.getLeft();

        if (width <= 0 || height <= 0)
            return result;

        int offsetBits = leftPixel * sourceBitDepth;
        int offsetBytes = (clippedArea.getTop() - bounds.getTop()) * sourceLineSize;

        int clippedSourceOffset = (offsetBits / 8) - (sourceLeft * sourceBitDepth / 8) + offsetBytes + dataOffset;
        int lineLength = getDestinationLineLength(offsetBits, width, height);

        result = lineLength * height;

        convertPlanarRows(clippedArea.copy(), data, clippedSourceOffset, offsetBits, width, height,
                outputData, outputDataOffset, lineLength, rowStride);

        return result;
    }

    /**
     * Hook called once at the end of initialize(); the default does nothing.
     */
    protected void prepare() {
    }

    /**
     <summary>
     Conversion engine of the derived classes. 
     Each derived class should implement this method so that actual conversion is performed.
     */
    protected abstract void convertLine(byte[] data, int sourceOffset, int offsetBits,
                                        int width, int height, byte[] outputData, int destinationOffset, int destinationLineLength);

    /**
     * Interleaves one byte per channel per pixel into a temporary buffer, then runs convertLine
     * over that buffer.
     */
    protected void convertPlanarRows(Rectangle2 bounds, byte[][] data, int sourceOffset, int offsetBits,
                                     int width, int height, byte[] outputData, int destinationOffset,
                                     int destinationLineLength, int rowStride) {

        int channels = sourceColorModel.getChannelCount();
        // Sized for height source lines, so convertLine can step through it by sourceLineSize.
        byte[] lineData = new byte[sourceLineSize * height];

        int planeIndex = sourceOffset + bounds.getTop() * rowStride;
        int lineStart = sourceOffset * channels;
        for (int y = 0; y < height; y++) {
            int line = lineStart;

            // Interleave the planes into a single line buffer
            for (int x = 0; x < width; x++) {
                for (int ch = 0; ch < channels; ch++) {

                    byte chan[] = data[ch];
                    lineData[line++] = chan[planeIndex + x];
                }
            }

            planeIndex += rowStride;
            lineStart += sourceLineSize;
        }

        convertLine(lineData, sourceOffset, offsetBits, width, height, outputData, destinationOffset, destinationLineLength);
    }

    /**
     <summary>
     Gets the length in bytes of the converted line.
     </summary>
     <param name="startingBitIndex">Starting bit position of the first pixel</param>
     <param name="width">The width of the portion to be converted</param>
     <param name="height">The height of the portion to be converted</param>
     */
    protected final int getDestinationLineLength(int startingBitIndex, int width, int height) {
        // Maps the starting source bit to a destination bit position. Example: 24-bit source,
        // starting bit 120 (pixel 5), 4-bit destination gives bit 20, start byte 2. Width 3 gives
        // end byte (20 + 12 - 1) / 8 = 3, so the length is 2.
        int startingByteStart = startingBitIndex / sourceBitDepth * destinationBitDepth;
        int startByte = startingByteStart / 8;

        int endByte = (startingByteStart + width * destinationBitDepth - 1) / 8;
        int outputBytesLength = (endByte - startByte + 1);

        // Only a region that starts at byte 0, ends on the last destination byte and spans more
        // than one row uses destinationLineSize, so row padding is included in the stride.
        if (startByte == 0 && endByte == lastDestByteIndex && height > 1) {

            // The area covers whole destination lines
            outputBytesLength = destinationLineSize;
        } else {

            int pixelFactor = sourceBitDepth / destinationBitDepth;
            // When source pixels are wider than destination pixels, one byte is dropped if the
            // source region ends partway through a group and not on the source rectangle's last
            // byte.
            if (pixelFactor > 1) {
                int finalIndex = ((startingBitIndex + width * sourceBitDepth) - 1) / 8;

                if ((finalIndex % pixelFactor) < (pixelFactor - 1) && finalIndex != sourceLastByteIndex) {

                    outputBytesLength--;
                }
            }
        }

        return outputBytesLength;
    }

    /**
     * Fills a map of tableLength entries through indexedConverter, then rejects any entry (read as
     * 0 to 255) that is not below maxIndex.
     */
    protected final byte[] buildIndexMap(
            IndexMapConverter indexedConverter, PixelFormat2 sourceColorModel,
            PixelFormat2 destinationColorModel,
            int tableLength, int maxIndex) {
        byte[] result = new byte[tableLength];

        if (indexedConverter == null)
            throw new ArgumentNullException("indexedConverter");

        indexedConverter.convert(result, sourceColorModel, destinationColorModel);
        // Check if wrong values were obtained
        for (int i = 0; i < result.length; i++) {
            if ((result[i] & 0xff) >= maxIndex) {
                throw new ArgumentOutOfRangeException("indexedConverter", StringHelper.concatObjects(new String[]{"The converted value at map index ", Int32.toStringValue(i), " is not valid since it goes out of destination entries range."}));
            }
        }

        return result;
    }

    /**
     * Grows the palette to 2^newBitDepth entries, with zeros in the new slots. For example, 16
     * entries at depth 8 become 256. A palette that is already large enough is returned as is and
     * never shrinks.
     */
    protected static Palette padArray(Palette array, int newBitDepth) {
        int newSize = TypeHelper.toInt(MathHelper.pow(2.0d, (double) newBitDepth), 14);
        // Expand array to given bit depth
        Palette currentColorTable = array;
        if (array.getLength() < newSize) {
            int[] newTable = new int[newSize];
            int[] currentTable = array.getEntries();
            System.arraycopy(currentTable, 0, newTable, 0, currentTable.length);
            return new ArgbPalette(newTable);
        }
        return currentColorTable;
    }
}
