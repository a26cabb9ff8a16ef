/*
 * Owns the output buffer of one decoded image and the converter that turns incoming source bytes
 * into that buffer. The constructor takes the dimensions and matrix from ImageData, works out the
 * component count, sizes the buffer for the whole image and chooses a PixelConverter. Sources call
 * seekRow before each row and then writeSample or writeSamples. Each write hands the current
 * offset to the converter and moves the offset forward by the count the converter returns.
 * isComplete reports whether the converter has no pending bytes, which decodeRow checks after
 * every row.
 */
package com.belvovio.editor.internal.libs.graphics.imaging.internal.imagedecoding;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagedata.ColorImageData;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagedata.ImageData;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagedata.ImageMaskData;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.objects.FileObject;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.Bgra32Converter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.CmykConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.CmykIccConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.GrayscaleConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.Rgb24Converter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.Rgb24PngConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.Rgba32Converter;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.sizing.ByteSizeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class EpsPixelReader
{
    private static final int CHANNEL_COUNT = 3;

    private final PixelConverter pixelReader;
    private final byte[] buffer;
    private int width;
    private int height;
    /**
     * Offset into buffer where the converter writes next; seekRow sets it and every write advances
     * it.
     */
    private int bitPosition = 0;
    private final int componentCount;
    private final int bitsPerComponent;
    private final boolean reversed;

    /**
     * Holds the matrix taken from source.getMatrix(); getColorSpace returns it unchanged.
     */
    private final Matrix2 colorSpace;

    public EpsPixelReader(ImageData source, String colorSpaceName)
    {
        width = source.getWidth();
        height = source.getHeight();

        colorSpace = source.getMatrix();
        bitsPerComponent = source.getComponentCount();
        // Color images and masks use their own component count; any other image uses 1 under
        // DeviceGray and 3 under every other color space name.
        if (TypeHelper.isInstanceOf(source, ColorImageData.class) || TypeHelper.isInstanceOf(source, ImageMaskData.class))
        {
            componentCount = source.getComponentCount();
        }
        else
        {
            componentCount = "DeviceGray".equals(colorSpaceName) ? 1 : 3;
        }

        reversed = source.isReversed();
        // The buffer is sized once from the constructor's width and height; a later setWidth or
        // setHeight changes row arithmetic but does not resize it.
        int arraySize = computeBufferSize(width, height, componentCount);
        this.buffer = new byte[arraySize];
        pixelReader = createConverter(source, colorSpaceName);
    }

    /**
     * Rejects negative inputs. The sample product and the total size are both formed in long so
     * that overflow is caught before the cast to int; for example, width 100000 with 3 components
     * gives 300000 samples per row, which passes the first check.
     */
    private static int computeBufferSize(int width, int height, int componentCount)
    {
        if (width < 0 || height < 0 || componentCount < 0)
        {
            throw new ArgumentException("Invalid image dimensions.");
        }

        long samplesPerRow = (long) width * componentCount;
        if (samplesPerRow > Integer.MAX_VALUE)
        {
            throw new ArgumentException("Image dimensions are too large.");
        }

        long size = (long) ByteSizeHelper.getByteCount((int) samplesPerRow) * height;
        if (size < 0 || size > Integer.MAX_VALUE)
        {
            throw new ArgumentException("Image dimensions are too large.");
        }

        return (int) size;
    }

    /**
     * Switches on the source's component count rather than the componentCount field. An inverted
     * 3-component image gets the Rgb24Png converter. With 4 components, the name DeviceCMYK
     * chooses between the CMYK converters, and any other name chooses between RGBA and BGRA. Every
     * count other than 1, 3 or 4 throws.
     */
    private static PixelConverter createConverter(ImageData source, String colorSpaceName)
    {
        switch (source.getComponentCount())
        {
            case 1: // Gray
                return new GrayscaleConverter();

            case 3: // RGB
                if (source.isInverted())
                {
                    return new Rgb24PngConverter();
                }

                return new Rgb24Converter();

            case 4: // CMYK
                if ("DeviceCMYK".equals(colorSpaceName))
                {
                    boolean isIcc = false;
                    // ICC conversion is chosen only when the image is not inverted and its first
                    // data source is a FileObject that reports isIcc; otherwise plain CMYK is
                    // used.
                    if (!source.isInverted() && TypeHelper.isInstanceOf(source.getDataSources()[0], FileObject.class) && ((FileObject) source.getDataSources()[0]).isIcc())
                    {
                        isIcc = true;
                    }

                    if (isIcc)
                    {
                        return new CmykIccConverter();
                    }

                    return new CmykConverter();
                }
                else
                {
                    if (source.isInverted())
                    {
                        return new Rgba32Converter();
                    }

                    return new Bgra32Converter();
                }
            default:
                throw new NotSupportedException("Currently EPS processor does not support the ColorSpace: " + colorSpaceName);
        }
    }

    public final PixelDataFormat getPixelFormat()
    {
        return pixelReader.getPixelFormat();
    }

    public final Matrix2 getColorSpace()
    {
        return colorSpace;
    }

    public int getComponentCount()
    {
        return componentCount;
    }

    // Gets or sets image width
    public int getWidth()
    {
        return width;
    }

    public void setWidth(int value)
    {
        this.width = value;
    }

    /// <summary>
    /// Gets or sets image height
    /// </summary>
    public int getHeight()
    {
        return height;
    }

    public void setHeight(int value)
    {
        this.height = value;
    }

    public int getBitsPerComponent()
    {
        return bitsPerComponent;
    }

    /**
     * Uses the current width, so width 10 with 3 components gives 30 samples, which decodeRow
     * treats as the row's target.
     */
    public final int getSamplesPerRow()
    {
        return this.getWidth() * getComponentCount();
    }

    /// <summary>
    /// Gets bytes per row (scan line)
    /// </summary>
    public final int getBytesPerRow()
    {
        return ByteSizeHelper.getByteCount(getSamplesPerRow());
    }

    /**
     * Gets bytes per image
     */
    public final int getBytesPerImage()
    {
        // Uses the current height, which may differ from the height the buffer was allocated with
        // if setHeight was called.
        return ByteSizeHelper.getByteCount(getSamplesPerRow()) * height;
    }

    public final boolean isReversed()
    {
        return reversed;
    }

    /**
     * Gets the data buffer
     */
    public byte[] getBuffer()
    {
        return buffer;
    }

    /**
     * Places the write offset at y whole rows into the buffer; with 30-byte rows, row 2 starts at
     * offset 60.
     */
    public final void seekRow(int y)
    {
        bitPosition = y * ByteSizeHelper.getByteCount(getSamplesPerRow());
    }

    /**
     * The returned count is what the sources add up and compare against the requested length.
     */
    public int writeSample(byte sourceByte)
    {
        int added = pixelReader.processByte(sourceByte, buffer, bitPosition);
        bitPosition += added;
        return added;
    }

    public int writeSamples(byte[] sourceBytes, int length)
    {
        int added = pixelReader.processBytes(sourceBytes, buffer, bitPosition, length);
        bitPosition += added;
        return added;
    }

    public boolean isComplete()
    {
        return pixelReader.isBufferEmpty();
    }
}
