/*
 * Holds an image's geometry and output buffer, and turns incoming sample bytes into that buffer
 * through a converter chosen at construction. The constructors derive components, row sizes and
 * total padded size, then pick a PixelConverter from the component count, or from the color space
 * name when that count is zero. A caller sets pixelData and a queue position, then feeds bytes
 * through writeByte or writeBytes, which move the position by what the converter reports.
 * isFinished asks the converter whether a partial pixel is still buffered.
 */
package com.belvovio.editor.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.pixels.IccProfiles;
import com.belvovio.editor.internal.c.a.i.internal.color.ColorTransform;
import com.belvovio.editor.internal.c.a.i.internal.color.ConverterException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspace.ColorSpaceComponents;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.FileObject;
import com.belvovio.editor.internal.converters.postscript.engine.internal.imagesamples.ImageSampleState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing.support.BitmapUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// <summary>
/// Store Information about pixels and the converter
/// </summary>
public class PixelDataInfo {

    public static final int RGB_CHANNELS = 3;
    private final int unpaddedRowBytes;
    private int bitsPerRow;
    private final int paddedRowBytes;
    private final int paddedImageSize;
    private final boolean hasAlpha;
    private final PixelConverter converter;
    private int width;
    private int height;
    private final int components;
    private final int bitsPerComponent;
    private byte[] pixelData;
    private int queuePosition = 0;

    /**
     * A zero component count from the sample state means 1 for DeviceGray and 3 otherwise when
     * sizing rows. createConverter still receives the raw count, so it can fall back to the color
     * space name.
     */
    public PixelDataInfo(ImageSampleState sampleState, String colorSpace) {

        width = requireNonNegative(sampleState.getWidth(), "width");
        height = requireNonNegative(sampleState.getHeight(), "height");
        components = sampleState.getComponentCount() == 0 ? ((StringHelper.equals(colorSpace, "DeviceGray")) ? 1 : 3) : sampleState.getComponentCount();
        // multiplyExact throws ArithmeticException on overflow instead of wrapping; width 10 with
        // 3 components gives 30 unpadded bytes per row.
        unpaddedRowBytes = Math.multiplyExact(width, requireNonNegative(components, "components"));
        // Padding is left to BitmapUtils.alignToWord, and the result is checked again for a
        // negative value before the total size is computed.
        paddedRowBytes = requireNonNegative(BitmapUtils.alignToWord(unpaddedRowBytes), "paddedRowBytes");
        paddedImageSize = Math.multiplyExact(paddedRowBytes, height);
        hasAlpha = sampleState.isFlippedMatrix();
        bitsPerComponent = ColorSpaceComponents.getComponentCount(colorSpace);
        bitsPerRow = width * bitsPerComponent;
        // Only the first data source is inspected, and an empty source array throws here. The ICC
        // CMYK converter is chosen only for a single FileObject source that is eexec-encoded.
        FileObject sourceFileObject = TypeHelper.<FileObject>cast(sampleState.getDataSources()[0], FileObject.class);
        boolean useEexecFilterForFileSource = !sampleState.isMultipleDataSources() &&
                sourceFileObject != null &&
                sourceFileObject.isEexecEncoded();
        converter = createConverter(colorSpace, sampleState.isMultipleDataSources(),
                sampleState.getComponentCount(), useEexecFilterForFileSource);
    }

    /**
     * Builds info without a sample state, and always reports alpha. The given count serves as both
     * components and bitsPerComponent. The converter is picked as for multiple RGB sources: 0 or 3
     * give raw RGB, 1 gives passthrough, 4 gives the arithmetic CMYK converter, and any other
     * value throws.
     */
    public PixelDataInfo(int width, int height, int bitsPerComponent) {
        this.width = requireNonNegative(width, "width");
        this.height = requireNonNegative(height, "height");
        this.bitsPerComponent = bitsPerComponent;
        components = bitsPerComponent;
        unpaddedRowBytes = Math.multiplyExact(this.width, requireNonNegative(components, "components"));
        paddedRowBytes = requireNonNegative(BitmapUtils.alignToWord(unpaddedRowBytes), "paddedRowBytes");
        paddedImageSize = Math.multiplyExact(paddedRowBytes, this.height);
        hasAlpha = true;
        converter = createConverter("DeviceRGB",true,bitsPerComponent,false);
    }

    private static int requireNonNegative(int value, String name) {
        // Rejects only negatives; zero passes and gives an empty row or image.
        if (value < 0)
            throw new IllegalArgumentException("Invalid image " + name + ": " + value);
        return value;
    }

    /**
     * A nonzero component count alone decides the converter, and the color space name then appears
     * only in the error message. A count of 0 falls back to matching DeviceGray, DeviceRGB or
     * DeviceCMYK. Anything else ends in UnsupportedOperationException.
     */
    private static PixelConverter createConverter(String colorSpace, boolean isMultipleDataSource, int compCount, boolean isEexcCrypted) {
        if (compCount == 0) {
            if (colorSpace.equals("DeviceGray"))
                return new PassthroughConverter();
            if (colorSpace.equals("DeviceRGB")) {
                // With several sources, bytes keep their arrival order; a single source is
                // reordered per pixel by BgrConverter.
                if (isMultipleDataSource)
                    return new RawRgbConverter();
                else
                    return new BgrConverter();
            }
            if (colorSpace.equals("DeviceCMYK")) {
                if (!isEexcCrypted)
                    return new CmykConverter();
                else
                    return new CmykIccConverter();
            }
        } else {
            if (compCount == 1)
                return new PassthroughConverter();
            if (compCount == RGB_CHANNELS) {
                if (isMultipleDataSource)
                    return new RawRgbConverter();
                else
                    return new BgrConverter();
            }
            if (compCount == 4) {
                if (!isEexcCrypted)
                    return new CmykConverter();
                else
                    return new CmykIccConverter();
            }
        }

        throw new UnsupportedOperationException("Currently EPS processor does not support the ColorSpace: " + colorSpace);
    }


    public int getComponents() { return components; }
    public int getWidth() { return width; }
    public void setWidth(int value) { width = value; }
    public int getHeight() { return height; }
    public void setHeight(int value) { height = value; }
    public int getBitsPerComponent() { return bitsPerComponent; }

    /// <summary>
    /// Gets number of unpadded bytes per row without component points
    /// </summary>
    public final int getUnpaddedRowBytes() { return unpaddedRowBytes; }

    /// <summary>
    /// Gets the row length computed from the color space component count
    /// </summary>
    public final int getBitsPerRow() { return bitsPerRow; }

    /// <summary>
    /// Gets number of padded bytes per row with component points
    /// </summary>
    public final int getPaddedRowBytes() { return paddedRowBytes; }

    /// <summary>
    /// Gets Padded image size in bytes
    /// </summary>
    public final int getPaddedImageSize() { return paddedImageSize; }

    /// <summary>
    /// Internal pixel data queue
    /// </summary>
    public byte[] getPixelData() { return pixelData; }
    public void setPixelData(byte[] value) { pixelData = value; }


    /**
     * Must be set before writing. The writer sets it to row × paddedRowBytes, so each row lands at
     * its own offset whatever order rows arrive in.
     */
    public void setQueuePosition(int value) { queuePosition = value; }


    /// <summary>
    /// Writes pixel to queue
    /// </summary>
    /// <param name="value">A component</param>
    /// <returns>Filled bytes</returns>
    public int writeByte(byte value) {
        // Buffering converters return 0 until a whole pixel is ready, so the position moves only
        // when output bytes are written.
        int filledCount = converter.convert(value, pixelData, queuePosition);
        queuePosition += filledCount;

        return filledCount;
    }

    /// <summary>
    /// Writes pixels to queue
    /// </summary>
    /// <param name="values">The Array of components</param>
    /// <param name="count">Count of bytes</param>
    /// <returns>Filled bytes</returns>
    public int writeBytes(byte[] values, int count) {
        // Moves the position by whatever convertBlock reports; the passthrough converters report
        // exactly the bytes copied.
        int filledCount = converter.convertBlock(values, pixelData,queuePosition,count);
        queuePosition += filledCount;

        return filledCount;
    }

    /// <summary>
    /// Indicates whether all pixels are processed or not.
    /// </summary>
    public boolean isFinished()
    {
        // False while the converter holds an incomplete pixel, which the writer treats as an error
        // at the end of a row.
        return converter.isComplete();
    }

    /// <summary>
    /// Gets a value indicating whether Alpha is present.
    /// </summary>
    public boolean isAlphaPresent() { return hasAlpha; }


     /**
      * Converters can keep state across calls, so each PixelDataInfo gets its own instance from
      * createConverter.
      */
     abstract static class PixelConverter {

        /// <summary>
        /// Indicates whether all pixels are processed or not.
        /// </summary>
        /// <returns>True if all of the pixels are proccessed.</returns>
         abstract boolean isComplete();

        /// <summary>
        /// Converts a pixel value to internal format
        /// </summary>
        /// <param name="value">Input value to convert</param>
        /// <param name="output">Output buffer</param>
        /// <param name="offset">Offset in the output buffer</param>
        /// <returns>The count of filled bytes</returns>
         abstract int convert(byte value, byte[] output, int offset);

        /// <summary>
        /// Converts block of bytes to internal format
        /// </summary>
        /// <param name="input">Block of bytes</param>
        /// <param name="output">Output buffer</param>
        /// <param name="offset">Offset in the output buffer</param>
        /// <param name="count">Block size to convert</param>
        /// <returns>The count of converted bytes</returns>
        int convertBlock(byte[] input, byte[] output, int offset, int count) {
            // Feeds bytes one at a time and moves the local offset by each call's output, so
            // finished pixels land next to each other. It returns the count of input bytes
            // consumed.
            for (int i = 0; i < count; i++) {
                offset += convert(input[i], output, offset);
            }

            return count;
        }

    }

    /**
     * Copies each byte unchanged and never buffers, so it is always complete.
     */
    static class PassthroughConverter extends PixelConverter {
        @Override
         boolean isComplete() {
            return true;
        }

        @Override
         int convert(byte inputValue, byte[] output, int offset){
            output[offset] = inputValue;
            return 1;
        }

        @Override
        int convertBlock(byte[] input, byte[] output, int offset, int count) {
            // Copies from the start of input. A count larger than the input, or than the space
            // left in the output, makes arraycopy throw.
            System.arraycopy(input, 0, output, offset, count);
            return count;
        }
    }

    /**
     * Behaves exactly like the passthrough converter, leaving channels in their incoming order.
     */
    static final class RawRgbConverter extends PassthroughConverter {
    }

    /**
     * Collects three bytes and writes them reversed: input 10, 20, 30 becomes 30, 20, 10.
     */
    static final class BgrConverter extends PixelConverter {
        byte[] buffer = new byte[3];
        int count = 0;

        @Override
         boolean isComplete() {
            return count == 0;
        }

        @Override
         int convert(byte inputValue, byte[] output, int offset) {
            // The counter resets after each triple, so between calls it holds 0 to 2, and
            // isComplete is true only on a pixel boundary.
            buffer[count++] = inputValue;

            if (count == buffer.length) {
                output[offset++] = buffer[2];
                output[offset++] = buffer[1];
                output[offset++] = buffer[0];

                count = 0;
                return 3;
            }
            return 0;
        }
    }

    /**
     * Collects four unsigned bytes and writes three, each being 255 minus the sum of two inputs
     * capped at 255.
     */
    static final class CmykConverter extends PixelConverter {
        int[] buffer = new int[4];
        int count = 0;

        @Override
         boolean isComplete() {
            return count == 0;
        }

        @Override
         int convert(byte inputValue, byte[] output, int offset) {
            buffer[count++] = inputValue & 0xFF;
            if (count == buffer.length) {
                int c = buffer[0];
                int m = buffer[1];
                int y = buffer[2];
                int k = buffer[3];
                // The cap keeps results within 0..255: c of 100 and m of 200 sum to 300, are
                // capped at 255, and give 0.
                output[offset++] = (byte)(255 -  MathUtils.min(255, c + m));
                output[offset++] = (byte)(255 - MathUtils.min(255, c + y));
                output[offset] =  (byte)(255 - MathUtils.min(255, c + k));

                count = 0;
                return 3;
            }

            return 0;
        }
    }

    /**
     * Turns each complete group of four bytes into three RGB bytes with a ColorTransform that is
     * built from two profile streams when the converter is created.
     */
    private static class CmykIccConverter extends PixelConverter {
        private final int[] inputBytes = new int[4];
        private final double[] scaledInput = new double[4];
        private final double[] rgbOutput = new double[RGB_CHANNELS];
        private int bufferCount = 0;

        private final ColorTransform transform;

        public CmykIccConverter() {

            Stream fograProfile = IccProfiles.getRswopProfile().getStream();
            Stream srgbProfile = IccProfiles.getSrgbV4Profile().getStream();
            transform = new ColorTransform(true, true, true);

            try {
                transform.addProfile(fograProfile);
            } catch (ConverterException ex) {
                transform.addProfile(IccProfiles.getRswopProfile().getStream());
            }

            try {
                transform.addProfile(srgbProfile);
            } catch (ConverterException ex) {
                transform.addProfile(IccProfiles.getSrgbV4Profile().getStream());
            }

        }

        @Override
         boolean isComplete() {
            return bufferCount == 0;
        }

        @Override
         int convert(byte inputValue, byte[] output, int offset) {
            inputBytes[bufferCount++] = inputValue & 0xFF & 0xFF;

            if (bufferCount == inputBytes.length) {

                // Output slots are fixed before the transform, so the three results land at
                // offset, offset+1 and offset+2.
                int i0 = offset++;
                int i1 = offset++;
                int i2 = offset;

                for (int i = 0; i < inputBytes.length; i++)
                    scaledInput[i] = MathUtils.abs(inputBytes[i] - 255) / 255.0;

                transform.transform(scaledInput, rgbOutput);

                // Results are scaled back from the 0..1 range and converted with
                // TypeHelper.toByte.
                output[i0] = TypeHelper.toByte(rgbOutput[0] * 255);
                output[i1] = TypeHelper.toByte(rgbOutput[1] * 255);
                output[i2] = TypeHelper.toByte(rgbOutput[2] * 255);

                bufferCount = 0;
                return 3;
            }

            return 0;
        }
    }

}
