/*
 * Builds a javax.imageio ImageTypeSpecifier describing the pixel layout of a TIFF image, from
 * values read through TiffOptions2. The constructor copies those values and sums the per-sample
 * bit depths. createImageTypeSpecifier then tests a fixed sequence of predicates and returns the
 * specifier from the first one that matches. If none match, it falls back to a generic sample and
 * color model, or returns null. The private create methods build grayscale, indexed, packed,
 * interleaved or component models, sharing getMask, createSampleModel, createColorModel and
 * getSampleType.
 */
package com.belvovio.editor.internal.c.a.s.internal.metadata;

import com.belvovio.editor.internal.c.a.s.internal.imagetypes.ImageTypeFactory;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.imageio.CodecRegistry;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.SampleModel;

import javax.imageio.ImageTypeSpecifier;

public class ImageTypeBuilder
{

    /**
     * Holds the photometric interpretation value, not a pixel width; createRgbFromSpace compares
     * it with 5.
     */
    private final int width;
    /**
     * Holds the compression value, not a pixel height.
     */
    private final int height;
    /**
     * Holds the samples-per-pixel count. The branches treat 1 as gray, 2 as gray with alpha, 3 as
     * RGB and 4 as RGBA.
     */
    private final int colorType;
    /**
     * One-element array holding the extra-samples value; every branch reads a value of 1 as
     * premultiplied alpha.
     */
    private final int[] predictor;
    private final int[] bitDepths;
    /**
     * Color map entries, or null when the image has no palette; its presence selects the indexed
     * path.
     */
    private final int[] palette;
    /**
     * Only the first entry is read: 2 means signed samples and 3 means floating-point samples.
     */
    private final int[] sampleFormats;
    /**
     * Holds the ICC profile bytes when tag 34675 is present, otherwise null.
     */
    private final byte[] transparency;
    /**
     * Sum of all bit depths, e.g. {5, 6, 5} gives 16; used by the packed tests and for data types.
     */
    private int totalBitDepth;

    /**
     * Initializes a new instance of the ImageTypeBuilder class
     */
    public ImageTypeBuilder(TiffOptions2 decoder)
    {
        this.width = decoder.getPhotometricInterpretation();
        this.height = decoder.getCompression();
        this.colorType = decoder.getSamplesPerPixel();
        this.bitDepths = decoder.getBitsPerSample();
        this.sampleFormats = decoder.getSampleFormats();
        this.predictor = new int[]{decoder.getExtraSamples()};
        this.palette = decoder.getColorMap();

        // 34675: ICC profile tag
        if (decoder.getTag(34675) != null)
        {
            this.transparency = decoder.getIccProfile();
        }
        else
        {
            this.transparency = null;
        }

        totalBitDepth = 0;
        for (int i = 0; i < bitDepths.length; i++)
        {
            totalBitDepth += bitDepths[i];
        }
    }

    public ImageTypeSpecifier createImageTypeSpecifier()
    {
        // The first predicate that holds wins, so order matters. E.g. an 8-bit one-sample image
        // goes to createGrayscale without a palette and to createIndexed with one.
        if (isGrayscaleUnpacked())
        {
            return createGrayscale();
        }
        if (isIndexedPacked())
        {
            return createIndexed();
        }
        if (isGrayAlpha8())
        {
            return createGray8();
        }
        if (isGrayAlpha16())
        {
            return createGray16();
        }
        if (isRgb8())
        {
            return createRgbDefault();
        }
        if (isRgbOrAlpha8())
        {
            return createRgbFromSpace();
        }
        if (isRgb16())
        {
            return createSpecialGray();
        }
        if (isRgba16())
        {
            return createPackedRgb();
        }
        if (isPacked())
        {
            return createPacked();
        }
        if (isByteAligned())
        {
            // May return null, e.g. for unequal depths, in which case the generic fallback below
            // is tried.
            ImageTypeSpecifier type = createFromSampleSizes();
            if (type != null)
            {
                return type;
            }
        }

        // The generic path needs no palette and non-floating-point samples; otherwise null is
        // returned at the end.
        if (palette == null && sampleFormats[0] != 3)
        {
            // Determine the smallest data type that will hold all samples
            int maxBitDepth = 0;
            for (int i = 0; i < bitDepths.length; i++)
            {
                if (bitDepths[i] > maxBitDepth)
                {
                    maxBitDepth = bitDepths[i];
                }
            }

            // Signedness and data type come from the first sample format only.
            boolean isSigned = sampleFormats[0] == 2;

            if (colorType == 1)
            { // Gray

                return ImageTypeSpecifier.createGrayscale(maxBitDepth, getSampleType(maxBitDepth, isSigned), isSigned);

            }
            else if (colorType == 2)
            { // GrayAlpha

                boolean isAlphaPreMultiplied = predictor != null && predictor[0] == 1;

                return ImageTypeSpecifier.createGrayscale(
                        maxBitDepth, getSampleType(maxBitDepth, isSigned), false, isAlphaPreMultiplied);
            }
            else if ((colorType == 3 || colorType == 4))
            { // RGB, RGBA

                // Packs all components into one integer when they fit in 32 bits unsigned. E.g.
                // {10, 11, 11} gives red 0xFFC00000, green 0x003FF800 and blue 0x000007FF, with
                // TYPE_INT since the total is 32.
                if (totalBitDepth <= 32 && !isSigned)
                {
                    int redMask = getMask(bitDepths, 0);
                    int greenMask = getMask(bitDepths, 1);
                    int blueMask = getMask(bitDepths, 2);
                    int alphaMask = colorType == 4 ? getMask(bitDepths, 3) : 0;

                    int dataType = getSampleType(totalBitDepth, false);

                    boolean isAlphaPreMultiplied = predictor != null && predictor[0] == 1;

                    return ImageTypeSpecifier.createPacked(
                            ColorSpace.getInstance(ColorSpace.CS_sRGB),
                            redMask, greenMask, blueMask, alphaMask,
                            dataType,
                            isAlphaPreMultiplied);
                } // ...otherwise each component stands alone
                else if (colorType == 3)
                { // RGB

                    int[] bandOffsets = new int[]{0, 1, 2};
                    int dataType = getSampleType(maxBitDepth, isSigned);

                    return ImageTypeSpecifier.createInterleaved(
                            ColorSpace.getInstance(ColorSpace.CS_sRGB),
                            bandOffsets, dataType, false, false);

                }
                else if (colorType == 4)
                { // RGBA

                    int[] bandOffsets = new int[]{0, 1, 2, 3};
                    int dataType = getSampleType(maxBitDepth, isSigned);

                    boolean isAlphaPreMultiplied = predictor != null && predictor[0] == 1;

                    return ImageTypeSpecifier.createInterleaved(
                            ColorSpace.getInstance(ColorSpace.CS_sRGB),
                            bandOffsets, dataType, true, isAlphaPreMultiplied);
                }
            }

            // CMYK, etc
            int dataType = getSampleType(maxBitDepth, isSigned);

            // Component type SampleModel
            SampleModel sm = createSampleModel(dataType, colorType);

            // Component type ColorModel
            ColorModel cm = createColorModel(new GenericColorSpace(colorType), colorType, dataType, false, false);

            // Reached for sample counts other than 1 to 4: one band per sample at the data type of
            // the largest bit depth, with a GenericColorSpace and no alpha.
            return new ImageTypeSpecifier(cm, sm);
        }

        // Reached when a palette or floating-point samples rule out every case above.
        return null;
    }

    /**
     * Grayscale unpacked.
     */
    private boolean isGrayscaleUnpacked()
    {
        // Matches one-sample images of 1, 2, 4, 8 or 16 bits with no palette.
        return colorType == 1
                && (bitDepths[0] == 1 || bitDepths[0] == 2 || bitDepths[0] == 4
                || bitDepths[0] == 8 || bitDepths[0] == 16)
                && palette == null;
    }

    private boolean isIndexedPacked()
    {
        // Like isGrayscaleUnpacked, but needs a palette and also accepts 7 bits.
        return colorType == 1
                && (bitDepths[0] == 1 || bitDepths[0] == 2 || bitDepths[0] == 4
                || bitDepths[0] == 7 || bitDepths[0] == 8 || bitDepths[0] == 16)
                && palette != null;
    }

    private boolean isGrayAlpha8()
    {
        return colorType == 2 && bitDepths[0] == 8 && bitDepths[1] == 8;
    }

    private boolean isGrayAlpha16()
    {
        return colorType == 2 && bitDepths[0] == 16 && bitDepths[1] == 16;
    }

    private boolean isRgb8()
    {
        return colorType == 3
                && bitDepths[0] == 8 && bitDepths[1] == 8
                && bitDepths[2] == 8;
    }

    private boolean isRgbOrAlpha8()
    {
        // Because && binds tighter than ||, any four-sample image matches. A five-sample image
        // also needs its first four samples at 8 bits; the extra-samples array always has one
        // entry.
        return colorType == 4 || colorType == 5
                && predictor.length == 1
                && bitDepths[0] == 8 && bitDepths[1] == 8
                && bitDepths[2] == 8 && bitDepths[3] == 8;
    }

    private boolean isRgb16()
    {
        return colorType == 3
                && bitDepths[0] == 16 && bitDepths[1] == 16
                && bitDepths[2] == 16;
    }

    private boolean isRgba16()
    {
        return colorType == 4
                && bitDepths[0] == 16 && bitDepths[1] == 16
                && bitDepths[2] == 16 && bitDepths[3] == 16;
    }

    private boolean isPacked()
    {
        // Matches three or four samples whose depths total 8 or 16 bits, e.g. {3, 3, 2} or {5, 6,
        // 5}.
        return (colorType == 3 || colorType == 4)
                && (totalBitDepth == 8 || totalBitDepth == 16);
    }

    private boolean isByteAligned()
    {
        // Tests only the first sample's depth, e.g. 16 passes and 12 does not.
        return bitDepths[0] % 8 == 0;
    }

    private ImageTypeSpecifier createGrayscale()
    {
        // 16-bit gray is reported as a 4-byte ABGR type; all other depths get a grayscale
        // specifier.
        if (bitDepths[0] == 16)
        {
            return ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_4BYTE_ABGR);
        }
        else
        {
            boolean isSigned = sampleFormats[0] == 2;
            int dataType;
            if (bitDepths[0] <= 8)
            {
                dataType = DataBuffer.TYPE_BYTE;
            }
            else
            {
                dataType = (sampleFormats[0] == 2) ? DataBuffer.TYPE_SHORT : DataBuffer.TYPE_USHORT;
            }
            int bitDepth = bitDepths[0];
            // Pretend 4 bit greyscale is really 8 bit
            if (bitDepth == 4)
            {
                bitDepth = 8;
            }
            return ImageTypeSpecifier.createGrayscale(bitDepth, dataType, isSigned);
        }
    }

    private ImageTypeSpecifier createIndexed()
    {
        // Depth 7 is widened to 8 for the table size, giving 256 entries per table. lutLength
        // below keeps the raw depth, so only 128 entries per color are read.
        int bitDepth = bitDepths[0] == 7 ? 8 : bitDepths[0];
        int size = 1 << bitDepth;
        byte[] reds = new byte[size];
        byte[] greens = new byte[size];
        byte[] blues = new byte[size];
        byte[] alphas = null;

        int lutLength = 1 << bitDepths[0];	// length as given by bitDepth
        boolean is16Bit = false;
        // The palette counts as 16-bit if the low 16 bits of any entry exceed 0xff. In that case
        // each entry's high byte is kept, e.g. 0xABCD gives 0xAB; otherwise its low byte is kept.
        for (int i = 0; i < palette.length; i++)
        {
            if ((palette[i] & 0xffff) > 0xff)
            {
                is16Bit = true;
                break;
            }
        }
        // The color map stores all reds, then all greens, then all blues, each lutLength long;
        // e.g. at 8 bits green i is at 256 + i and blue i at 512 + i.
        for (int i = 0; i < lutLength; i++)
        {
            if (is16Bit)
            {
                reds[i] = (byte) (((palette[i] & 0xffff) >> 8) & 0xff);
                greens[i] = (byte) (((palette[lutLength + i] & 0xffff) >> 8) & 0xff);
                blues[i] = (byte) (((palette[2 * lutLength + i] & 0xffff) >> 8) & 0xff);
            }
            else
            {
                reds[i] = (byte) palette[i];
                greens[i] = (byte) palette[lutLength + i];
                blues[i] = (byte) palette[2 * lutLength + i];
            }
        }

        // Alphas stay null; indices wider than 8 bits use TYPE_USHORT.
        int dataType = bitDepths[0] <= 8 ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT;

        return ImageTypeSpecifier.createIndexed(reds, greens, blues, alphas, bitDepth, dataType);
    }

    private ImageTypeSpecifier createGray8()
    {
        int dataType = DataBuffer.TYPE_BYTE;
        // Two 8-bit samples; an extra-samples value of 1 marks the alpha as premultiplied.
        boolean isAlphaPremultiplied = predictor != null && predictor[0] == 1;
        return ImageTypeSpecifier.createGrayscale(8, dataType, false, isAlphaPremultiplied);
    }

    private ImageTypeSpecifier createGray16()
    {
        // Sample format 2 selects signed TYPE_SHORT and marks the specifier signed.
        int dataType = sampleFormats[0] == 2 ? DataBuffer.TYPE_SHORT : DataBuffer.TYPE_USHORT;
        boolean isAlphaPremultiplied = predictor != null && predictor[0] == 1;
        return ImageTypeSpecifier.createGrayscale(16, dataType, dataType == DataBuffer.TYPE_SHORT, isAlphaPremultiplied);
    }

    private ImageTypeSpecifier createRgbDefault()
    {
        return ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR);
    }

    private ImageTypeSpecifier createRgbFromSpace()
    {
        // A profile-based type is built only when the native codec is available and the
        // photometric value is 5; otherwise a 4-byte ABGR type is returned.
        if (CodecRegistry.isNativeAvailable() && width == 5)
        {
            return ImageTypeFactory.createFromProfiles(
                    IccProfiles.loadCmykProfile().getStream(),
                    IccProfiles.loadSrgbProfile().getStream());
        }
        else
        {
            return ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_4BYTE_ABGR);
        }
    }

    private ImageTypeSpecifier createSpecialGray()
    {
        return ImageTypeFactory.createSpecial(1);
    }

    private ImageTypeSpecifier createPackedRgb()
    {
        // The extra-samples value picks between the factory's premultiplied and plain variants.
        boolean isAlphaPremultiplied = predictor != null && predictor[0] == 1;
        return isAlphaPremultiplied ? ImageTypeFactory.createRgbAlpha()
                : ImageTypeFactory.createRgb();
    }

    private ImageTypeSpecifier createPacked()
    {
        // For {5, 6, 5} the masks are red 0xF800, green 0x07E0 and blue 0x001F, stored as
        // TYPE_USHORT since the total is 16. A 3-sample image gets alpha mask 0.
        int redMask = getMask(bitDepths, 0);
        int greenMask = getMask(bitDepths, 1);
        int blueMask = getMask(bitDepths, 2);
        int alphaMask = colorType == 4 ? getMask(bitDepths, 3) : 0;

        int dataType = totalBitDepth == 8 ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT;
        boolean isAlphaPreMultiplied = predictor != null && predictor[0] == 1;

        return ImageTypeSpecifier.createPacked(
                ColorSpace.getInstance(ColorSpace.CS_sRGB),
                redMask, greenMask, blueMask, alphaMask,
                dataType,
                isAlphaPreMultiplied);
    }

    private ImageTypeSpecifier createFromSampleSizes()
    {
        // All samples must share one depth; mixed depths return null.
        boolean isSameBitDepth = true;
        for (int i = 1; i < bitDepths.length; i++)
        {
            if (bitDepths[i] != bitDepths[i - 1])
            {
                isSameBitDepth = false;
                break;
            }
        }

        if (isSameBitDepth)
        {
            int dataType = -1;
            boolean isDataTypeSet = false;

            // Only 8, 16 and 32 bits are handled. 8 and 16 need non-floating samples, while 32
            // becomes TYPE_FLOAT for format 3 and TYPE_INT otherwise. Any other depth leaves
            // isDataTypeSet false, so null is returned.
            switch (bitDepths[0])
            {
                case 8:
                    if (sampleFormats[0] != 3)
                    { // not floating-point
                        dataType = DataBuffer.TYPE_BYTE;
                        isDataTypeSet = true;
                    }
                    break;
                case 16:
                    if (sampleFormats[0] != 3)
                    { // not floating-point
                        dataType = (sampleFormats[0] == 2) ? DataBuffer.TYPE_SHORT : DataBuffer.TYPE_USHORT;
                        isDataTypeSet = true;
                    }
                    break;
                case 32:
                    dataType = (sampleFormats[0] == 3) ? DataBuffer.TYPE_FLOAT : DataBuffer.TYPE_INT;
                    isDataTypeSet = true;
                    break;
            }

            if (isDataTypeSet)
            {

                // Component type SampleModel
                SampleModel sm = createSampleModel(dataType, colorType);

                // Component type ColorModel
                ColorModel cm;
                // One to four samples of 32-bit data use gray for one or two samples and sRGB for
                // three or four, with alpha on even counts; e.g. 4 float samples give translucent
                // sRGB. 8- and 16-bit data and other counts use GenericColorSpace without alpha.
                if (colorType >= 1 && colorType <= 4
                        && (dataType == DataBuffer.TYPE_INT || dataType == DataBuffer.TYPE_FLOAT))
                {
                    ColorSpace colorSpace = colorType <= 2 ? ColorSpace.getInstance(ColorSpace.CS_GRAY)
                            : ColorSpace.getInstance(ColorSpace.CS_sRGB);
                    boolean hasAlpha = colorType % 2 == 0;
                    boolean isAlphaPreMultiplied = false;

                    if (hasAlpha && predictor != null && predictor[0] == 1)
                    {
                        isAlphaPreMultiplied = true;
                    }

                    cm = createColorModel(colorSpace,
                            colorType,
                            dataType,
                            hasAlpha,
                            isAlphaPreMultiplied);
                }
                else
                {
                    cm = createColorModel(new GenericColorSpace(colorType),
                            colorType, dataType, false, false);
                }
                return new ImageTypeSpecifier(cm, sm);
            }
        }
        return null;
    }

    private int getMask(int[] bitDepths, int band)
    {
        // Builds ones for the band's width, shifted past all later bands, so band 0 takes the most
        // significant bits; e.g. {3, 3, 2} band 0 gives 0x07 << 5 = 0xE0.
        int mask = (1 << bitDepths[band]) - 1;
        for (int i = band + 1; i < bitDepths.length; i++)
        {
            mask <<= bitDepths[i];
        }

        return mask;
    }

    private SampleModel createSampleModel(int dataType, int channels)
    {
        int[] bandOffsets = new int[channels];
        for (int i = 0; i < channels; i++)
        {
            bandOffsets[i] = i;
        }

        // Builds a 1 x 1 interleaved model whose pixel stride equals the channel count, with band
        // offsets 0 to channels - 1, e.g. {0, 1, 2} for three.
        return new PixelInterleavedSampleModel(dataType, 1, 1, channels, channels, bandOffsets);
    }

    private ColorModel createColorModel(ColorSpace colorSpace, int channels, int dataType, boolean hasAlpha, boolean isAlphaPreMultiplied)
    {
        int transparency = hasAlpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE;

        // For floating types, ComponentColorModel takes its bits from the data type. Integer types
        // get the same bit count on every channel: 8, 16 or 32 by data type. Any other type throws
        // IllegalArgumentException.
        if (dataType == DataBuffer.TYPE_FLOAT
                || dataType == DataBuffer.TYPE_DOUBLE)
        {
            return new ComponentColorModel(colorSpace,
                    hasAlpha,
                    isAlphaPreMultiplied,
                    transparency,
                    dataType);
        }
        else
        {
            int[] bitDepths = new int[channels];
            int bitDepth;
            switch (dataType)
            {
                case DataBuffer.TYPE_BYTE:
                    bitDepth = 8;
                    break;
                case DataBuffer.TYPE_SHORT:
                case DataBuffer.TYPE_USHORT:
                    bitDepth = 16;
                    break;
                case DataBuffer.TYPE_INT:
                    bitDepth = 32;
                    break;
                default:
                    throw new IllegalArgumentException("dataType = " + dataType);
            }

            for (int i = 0; i < channels; i++)
            {
                bitDepths[i] = bitDepth;
            }

            return new ComponentColorModel(colorSpace,
                    bitDepths,
                    hasAlpha,
                    isAlphaPreMultiplied,
                    transparency,
                    dataType);
        }
    }

    /**
     * Return the ("natural") data type of a TIFF sample, given its bit depth
     * and signedness.
     */
    private int getSampleType(int bitDepth, boolean isSigned)
    {
        // E.g. 12 unsigned bits give TYPE_USHORT, and 24 bits give TYPE_INT whatever the sign.
        if (bitDepth <= 8)
        {
            return DataBuffer.TYPE_BYTE;
        }
        else if (bitDepth <= 16)
        {
            return isSigned ? DataBuffer.TYPE_SHORT : DataBuffer.TYPE_USHORT;
        }
        else
        { // > 16
            return DataBuffer.TYPE_INT;
        }
    }

}
