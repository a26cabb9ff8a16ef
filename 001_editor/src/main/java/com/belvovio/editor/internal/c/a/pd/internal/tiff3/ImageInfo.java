package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.BasicInstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.ExtendedInstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.CellStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.SpecialInstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.StripReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.ReaderStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.TileReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.PlanarReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.LongSet;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.ExifIfdPointer;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.AsciiTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.ByteArrayTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.RationalArrayTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.ShortTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UnsignedIntArrayTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UnsignedLongTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UnsupportedTypeTag;
import com.belvovio.editor.internal.c.a.pd.internal.factory.InstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.Compression2;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.DitherMethod;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.ExtraSamples;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.FillOrder;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.Orientation2;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.Photometric;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.PlanarConfig;
import com.belvovio.editor.internal.c.a.pd.internal.colorenums.ResolutionUnit;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.SubfileType;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.TextAlignment;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Provides information describing TIFF image and reading/writing operations.
 */
public class ImageInfo extends ImageOptionsBase2 {
    /**
     * Maps each tag id to its current tag object. Where both locks are taken, tagList is locked
     * first and tagsById second.
     */
    private final HashDictionary<TiffDataType2> tagsById = new HashDictionary<TiffDataType2>();
    /**
     * Keeps tags in the order their ids were first added, one entry per id. getTags and the
     * valid-tag count read this list.
     */
    private final ObjectList<TiffDataType2> tagList = new ObjectList<TiffDataType2>();
    private int byteOrder = 18761;

    private boolean compactPalette;

    /**
     * Holds arrays read through getCachedLongArray. Cleared on every addTag.
     */
    private final HashDictionary<long[]> longArrayCache = new HashDictionary<long[]>();

    private boolean enabledFlag = false;

    private final Color2 backgroundColor = Color2.getWhite();
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    private int maxBufferSize = 100 * 1024 * 1024;
    private int layout = 1;
    private boolean cacheValid = false;
    private int quality;
    private boolean extraFlag = false;

    public ImageInfo(int imageFormat) {
        this(imageFormat, 18761);
    }

    public ImageInfo(int imageFormat, int byteOrder) {
        // Photometric starts at 0 and the switch overrides it per format. Each setBitsPerSample
        // call also sets SamplesPerPixel from the array length, for example 4 for {8,8,8,8}.
        // Formats without a case keep only these defaults.
        setPhotometric(0);

        switch (imageFormat) {
            case 1:
                setCompression(5);
                break;
            case 3:
                setCompression(5);
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8, 8});
                setExtraSample(2);
                break;
            case 2:
                setCompression(5);
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 15:
            case 9:
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8, 8});
                setExtraSample(2);
                break;
            case 14:
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 11:
                setCompression(7);
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 12:
                setCompression(7);
                setPhotometric(6);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 8:
                setCompression(8);
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 4:
                setCompression(5);
                setPhotometric(5);
                setBitsPerSample(new int[]{8, 8, 8, 8});
                break;
            case 5:
                setCompression(3);
                break;
            case 6:
                setCompression(4);
                break;
            case 10:
                setCompression(2);
                break;
            case 7:
                setCompression(8);
                break;
            default:
                break;
        }

        // The byte order is assigned only after the tags are set. Quality starts at 75, inside the
        // 1..100 range that setQuality enforces.
        this.byteOrder = byteOrder;
        setQuality(75);
    }

    /**
     * Tags are deep-cloned, so editing the copy's tags leaves the source's tags unchanged. The
     * background color is copied into this object's own Color2 instance.
     */
    public ImageInfo(ImageInfo source) {
        super(source);
        if (source.tagList != null) {
            cloneTags(source.tagList.toArray(new TiffDataType2[0]));
        }

        this.byteOrder = source.byteOrder;
        this.compactPalette = source.compactPalette;
        this.enabledFlag = source.enabledFlag;
        source.backgroundColor.CloneTo(this.backgroundColor);
        this.maxBufferSize = source.maxBufferSize;
        this.layout = source.layout;
        this.cacheValid = source.cacheValid;
        if (source.getSource() != null) {
            setSource(source.getSource());
        }
        if (source.getResolutionSettings() != null) {
            // This goes through the overriding setter, which also rewrites the XResolution and
            // YResolution tags from the approximated settings. Those rewritten values replace the
            // ones just cloned from the source.
            setResolutionSettings(source.getResolutionSettings());
        }
        if (source.getVectorRasterizationOptions() != null) {
            setVectorRasterizationOptions(source.getVectorRasterizationOptions());
        }
        if (source.getMultiPageOptions() != null) {
            setMultiPageOptions(source.getMultiPageOptions());
        }
        this.xmpData = source.xmpData;
        // Goes through the range check. A source built by any constructor already holds a value in
        // 1..100.
        setQuality(source.quality);
        this.extraFlag = source.extraFlag;
    }

    /**
     * Each tag is deep-cloned. A null element in the array throws a NullPointerException from
     * deepClone.
     */
    public ImageInfo(TiffDataType2[] tags) {
        if (tags == null) {
            throw new ArgumentNullException("tags");
        }

        cloneTags(tags);
        setQuality(75);
    }

    /**
     * A null array gives 0. Null entries, UnsupportedTypeTag entries and invalid tags are not
     * counted.
     */
    public static int countValidTags(TiffDataType2[] tags) {
        int validCount = 0;
        if (tags == null) {
            return validCount;
        }

        for (TiffDataType2 tag : tags) {
            if (tag != null && !TypeHelper.isInstance(tag, UnsupportedTypeTag.class)
                    && tag.isValid()) {
                validCount++;
            }
        }
        return validCount;
    }

    /**
     * Layout 0 always gives a StripReader, whatever the compression. With compression 7,
     * photometric 2, 6 and 1 each get their own reader. Every other combination, including
     * compression 7 with another photometric, falls back to CadObject.
     */
    static ReaderStrategy createReader(ImageInfo imageInfo) {
        if (imageInfo.layout == 0) {
            return new StripReader(imageInfo);
        } else if (imageInfo.getCompression() == 7) {
            switch (imageInfo.getPhotometric()) {
                case 2:
                    return new TileReader(imageInfo);

                case 6:
                    return new PlanarReader(imageInfo);

                case 1:
                    return new CadEntity(imageInfo);
            }
        }

        return new CadObject(imageInfo);
    }

    /**
     * Gets the memory layout approach for the image data.
     */
    public int getLayout() {
        return layout;
    }

    /**
     * Sets the memory layout approach for the image data.
     */
    public void setLayout(int value) {
        layout = value;
    }

    /**
     * Gets the maximum buffer size.
     */
    @Deprecated
    public int getMaxBufferSize() {
        return maxBufferSize;
    }

    /**
     * Sets the maximum buffer size; values that are not positive are ignored.
     */
    @Deprecated
    public void setMaxBufferSize(int value) {
        // Zero and negative values are ignored, so the previous size stays.
        maxBufferSize = value > 0 ? value : maxBufferSize;
    }

    public boolean isEnabledFlag() {
        return enabledFlag;
    }

    public void setEnabledFlag(boolean value) {
        this.enabledFlag = value;
    }

    public Color2 getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(Color2 value) {
        // Copies into the final field rather than keeping the argument. A null argument throws a
        // NullPointerException.
        value.CloneTo(backgroundColor);
    }

    @Override
    public XmpPacket getXmpData() {
        return this.xmpData;
    }

    @Override
    public void setXmpData(XmpPacket value) {
        this.xmpData = value;
    }

    /**
     * Checks whether the image contain a pixel data or not.
     */
    public boolean hasPixelData() {
        return checkPixelData(true);
    }

    /**
     * Gets the subsampling coefficients for the chroma color components.
     */
    public int[] getYCbCrSubsampling() {
        // Defaults to {2, 2} when absent. Each value is read as unsigned 16-bit and must be 1, 2
        // or 4, and the vertical factor must not exceed the horizontal one. For example {2, 1}
        // passes and {1, 2} throws.
        int[] subsampling = readIntArray(530);
        if (subsampling == null) {
            subsampling = new int[]{2, 2};
        }

        int[] sampling = subsampling;
        if (sampling.length != 2) {
            throw new CodedException("Invalid field length. YCbCrSubsampling field must consist of two values.");
        }

        if (((sampling[0] & 0xFFFF) != 1 && (sampling[0] & 0xFFFF) != 2 && (sampling[0] & 0xFFFF) != 4)
                || ((sampling[1] & 0xFFFF) != 1 && (sampling[1] & 0xFFFF) != 2 && (sampling[1] & 0xFFFF) != 4)) {
            throw new CodedException(StringUtils.format("Invalid YCbCrSubsampling value [{0},{1}]",
                    new Object[]{Integer.valueOf(sampling[0]), Integer.valueOf(sampling[1])}));
        }
        if ((sampling[1] & 0xFFFF) > (sampling[0] & 0xFFFF)) {
            throw new CodedException(StringUtils.format(
                    "YCbCrSubsampleVert={0} shall always be less than or equal to" + " YCbCrSubsampleHoriz={1}",
                    new Object[]{Integer.valueOf(sampling[1]), Integer.valueOf(sampling[0])}));
        }

        return sampling;
    }

    /**
     * Sets the subsampling coefficients for the chroma color components.
     */
    public void setYCbCrSubsampling(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        setIntArrayTag(530, value);
    }

    /**
     * Returns null unless photometric is 6. An absent tag gives 299/1000, 587/1000 and 114/1000,
     * which sum to 1. A stored array of any length other than 3 throws.
     */
    public Rational2[] getYCbCrCoefficients() {
        if (getPhotometric() != 6) {
            return null;
        }

        Rational2[] coefficients = getRationalArray(529);
        if (coefficients == null) {
            coefficients = new Rational2[]{new Rational2(299L, 1000L),
                    new Rational2(587L, 1000L), new Rational2(114L, 1000L)};
        } else if (coefficients.length != 3) {
            throw new CodedException("Invalid count of rational coefficient values. Must be equal to 3.");
        }

        return coefficients;
    }

    public void setYCbCrCoefficients(Rational2[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value.length != 3) {
            throw new CodedException("Invalid count of rational coefficient values. Must be equal to 3.");
        }

        setRationalArrayTag(529, value);
    }

    /**
     * Gets the information whether the TIFF file uses tiling or not.
     */
    public boolean isTiled() {
        // All four tags must be present, and tags 322 and 323 must hold non-null, non-empty int[]
        // values. Otherwise the result is false.
        if (!containsTag(324) || !containsTag(325) || !containsTag(322) || !containsTag(323)) {
            return false;
        }

        final int[] tileOffsets = TypeHelper.cast(getTag(322).getValue(), int[].class);
        if (tileOffsets == null || tileOffsets.length == 0) {
            return false;
        }
        final int[] tileByteCounts = TypeHelper.cast(getTag(323).getValue(),
                int[].class);
        return tileByteCounts != null && tileByteCounts.length != 0;
    }

    /**
     * Gets the name of the person who created the image.
     */
    public String getArtist() {
        return getStringValue(315);
    }

    /**
     * Set the name of the person who created the image.
     */
    public void setArtist(String value) {
        setStringTag(315, value);
    }

    /**
     * Checks whether this instance contains the given tag.
     */
    public boolean containsTag(int tag) {
        synchronized (tagsById) {
            return tagsById.containsKey(tag);
        }
    }

    /**
     * Gets the byte order TIFF file saved in.
     */
    public int getByteOrder() {
        return byteOrder;
    }

    /**
     * Sets the byte order TIFF file to be saved in.
     */
    public void setByteOrder(int value) {
        byteOrder = value;
    }

    /**
     * Gets the International Color Consortium (ICC) profile.
     */
    public byte[] getIccProfile() {
        return readByteArray(34675);
    }

    /**
     * Gets the International Color Consortium (ICC) profile.
     *
     * @return The International Color Consortium (ICC) profile or null if it is absent
     */
    public MemoryStream2 getIccProfileStream() {
        MemoryStream2 stream = null;
        final byte[] source = readByteArray(34675);
        if (source != null) {
            stream = new MemoryStream2(source);
        }

        return stream;
    }

    /**
     * Sets the International Color Consortium (ICC) profile.
     */
    public void setIccProfile(byte[] value) {
        setByteArrayTag(34675, value);
    }

    public final boolean isExtraFlag() {
        return this.extraFlag;
    }

    public final void setExtraFlag(boolean value) {
        this.extraFlag = value;
    }

    /**
     * Gets the number of bits per component.
     */
    public int[] getBitsPerSample() {
        // Defaults to {1} when the tag is absent. For photometric 2 or 6, a stored array shorter
        // than SamplesPerPixel is padded to that length. The padded slots are 0, except the last N
        // slots, which are set to 8, where N is the number of ExtraSamples values. For example
        // {8,8,8} with SamplesPerPixel 5 and one extra sample gives {8,8,8,0,8}. The padded array
        // is returned only and is not written back to the tag.
        int[] bitsPerSample = readIntArray(258);
        if (bitsPerSample == null) {
            bitsPerSample = new int[]{1};
        } else if (bitsPerSample.length < (getSamplesPerPixel() & 0xffff)
                && (getPhotometric() == 2 || getPhotometric() == 6)) {
            int[] extraSamples = new int[getSamplesPerPixel() & 0xffff];
            System.arraycopy(bitsPerSample, 0, extraSamples, 0, bitsPerSample.length);
            bitsPerSample = extraSamples;

            final TiffDataType2 extraSamplesTag = getTag(338);
            int count = 0;
            if (TypeHelper.isInstance(extraSamplesTag, ShortTag.class)) {
                final ShortTag tag = TypeHelper.cast(extraSamplesTag, ShortTag.class);
                if (tag.getShorts() != null) {
                    count = tag.getShorts().length;
                }
            }

            for (int i = count; i > 0; i--) {
                extraSamples[extraSamples.length - i] = 8;
            }
        }

        return bitsPerSample;
    }

    /**
     * Sets the number of bits per component.
     */
    public void setBitsPerSample(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        } else if (value.length == 0) {
            throw new ArgumentOutOfRangeException("value", "At least single array value must be specified.");
        }

        // Writing BitsPerSample also rewrites the SamplesPerPixel tag (277) to the array length
        // without enum validation. So {8,8,8,8} sets SamplesPerPixel to 4.
        setIntArrayTag(258, value);
        setEnumTag(277, null, value.length & 0xffff);
    }

    /**
     * Gets additional components part of each pixel.
     */
    public final int[] getExtraSamples() {
        // Returns null when the tag is absent. Otherwise throws when there are more extra samples
        // than BitsPerSample entries or than SamplesPerPixel.
        final int[] extraSamples = readIntArray(338);
        if (extraSamples != null) {
            final int[] bitsPerSamples = readIntArray(258);
            int extraSamplesLength = extraSamples.length;
            if (bitsPerSamples == null || bitsPerSamples.length < extraSamplesLength
                    || extraSamplesLength > (getSamplesPerPixel() & 0xffff)) {
                throw new CodedException(StringUtils.format(
                        "Invalid length of extra components. ExtraSamples.Length = {0}",
                        new Object[]{Integer.valueOf(extraSamplesLength)}));
            }
        }

        return extraSamples;
    }

    /**
     * Sets additional components part of each pixel.
     */
    public void setExtraSamples(int[] value) {
        // Null removes the tag. An empty array is rejected instead of being stored.
        if (value == null) {
            removeTag(338);
        } else {
            if (value.length == 0) {
                throw new ArgumentOutOfRangeException("value", "At least single array value must be specified.");
            }
            setIntArrayTag(338, value);
        }
    }

    /**
     * Gets number of extra components per pixel.
     */
    public final long getExtraSamplesCount() {
        return getTagCount(338);
    }

    /**
     * Gets the compression scheme used on the image data.
     *
     */
    public int getCompression() {
        // An absent tag reads as 1.
        return getIntValue(259, 1) & 0xffff;
    }

    /**
     * Sets the compression scheme used on the image data.
     *
     */
    public void setCompression(int value) {
        setEnumTag(259, TypeHelper.typeOf(Compression2.class), value);
    }

    /**
     * Gets the quality for the saved image.
     */
    public final int getQuality() {
        return this.quality;
    }

    /**
     * Sets the quality for the saved image; it must be between 1 and 100.
     */
    public final void setQuality(int value) {
        // 1 and 100 are both accepted.
        if (value > 100 || value < 1) {
            throw new ArgumentOutOfRangeException("Quality must be between 1 and 100.");
        }

        this.quality = value;
    }

    /**
     * Gets the copyright notice.
     */
    public String getCopyright() {
        return getStringValue(33432);
    }

    /**
     * Sets the copyright notice.
     */
    public void setCopyright(String value) {
        setStringTag(33432, value);
    }

    /**
     * Gets the colour map in the format of an array of 16-bit integers.
     * Used only for palette color images. The number of entries in the
     * ColorMap is equal to 2**BitsPerSample.
     */
    public int[] getColorMap() {
        return readIntArray(320);
    }

    /**
     * Sets the colour map in the format of an array of 16-bit integers.
     * Used only for palette color images. The number of entries in the
     * ColorMap is equal to 2**BitsPerSample.
     */
    public void setColorMap(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // A color map is allowed only when SamplesPerPixel is 1. Its length must be 3 * 2^bits, so
        // 8 bits need 768 values and 4 bits need 48.
        if ((getSamplesPerPixel() & 0xffff) != 1) {
            throw new CodedException("The color map may be defined for samples per pixel equal to 1 only.");
        }

        int bitsPerPixel = getBitsPerPixel();
        if (bitsPerPixel == 0) {
            throw new CodedException("The bits per sample are not defined.");
        }

        int arrayLength = TypeHelper.toInt(3 * ExtendedMath.pow(2, bitsPerPixel));
        if (value.length != arrayLength) {
            throw new ArgumentOutOfRangeException("value",
                    "The array length must correspond to the followign formula: 3 * (2**BitsPerSample).");
        }

        setIntArrayTag(320, value);
    }

    /**
     * Gets the color palette.
     */
    @Override
    public ColorPalette3 getPalette() {
        return buildPalette();
    }

    /**
     * Sets the color palette.
     */

    @Override
    public void setPalette(ColorPalette3 value) {
        // Null or an empty palette removes the ColorMap tag. Otherwise the map is laid out as
        // three planes of 2^bits entries each. Slots beyond the palette stay 0, and palette
        // entries beyond 2^bits are dropped. For example 4 bits give 16 slots per plane and 48
        // values.
        if (value == null || value.getEntriesCount() == 0) {
            removeTag(320);
        } else {
            int[] argb32Entries = value.getArgb32Entries();
            int entriesCount = value.getEntriesCount();
            int bitsPerPixel = getBitsPerPixel();
            if (bitsPerPixel == 0) {
                throw new CodedException(
                        "The bits per sample are not defined." + " Please specify the BitsPerSample first.");
            }

            int maxColorsCount = TypeHelper.toInt(ExtendedMath.pow(2, bitsPerPixel));
            int[] colorMap = new int[3 * maxColorsCount];
            int colorsCount = ExtendedMath.min(entriesCount, maxColorsCount);
            for (int i = 0; i < colorsCount; i++) {
                int pixel = argb32Entries[i];
                // The first plane takes bits 16-23 of each entry, the second bits 8-15 and the
                // third bits 0-7.
                byte a = (byte) ((pixel >> 16) & 0xFF);
                byte r = (byte) ((pixel >> 8) & 0xFF);
                byte g = (byte) (pixel & 0xFF);
                colorMap[i] = a & 0xFF;
                colorMap[i + maxColorsCount] = r & 0xFF;
                colorMap[i + 2 * maxColorsCount] = g & 0xFF;
            }

            setColorMap(colorMap);
            // The compact flag is set only after setColorMap has accepted the array, so a rejected
            // palette leaves it unchanged.
            this.compactPalette = value.isCompactPalette();
        }
    }

    /**
     * Gets the date and time of image creation.
     */
    public String getDateTime() {
        return getStringValue(306);
    }

    /**
     * Sets the date and time of image creation.
     */
    public void setDateTime(String value) {
        setStringTag(306, value);
    }

    /**
     * Gets the name of the document from which this image was stored.
     */
    public String getDocumentName() {
        return getStringValue(269);
    }

    /**
     * Sets the name of the document from which this image was stored.
     */
    public void setDocumentName(String value) {
        setStringTag(269, value);
    }

    /**
     * Gets the description of the extra components.
     */
    public int getExtraSample() {
        return getIntValue(338, 0) & 0xffff;
    }

    /**
     * Sets the description of the extra components.
     */
    public void setExtraSample(int value) {
        setEnumTag(338, TypeHelper.typeOf(ExtraSamples.class), value);
    }

    /**
     * Gets a value indicating whether this instance contains extra sample.
     */
    public boolean hasExtraSample() {
        // 0xFFFF is the sentinel for a missing tag, so a stored value of 0xFFFF also reads as
        // absent.
        return 0xFFFF != (getIntValue(338, 0xFFFF) & 0xFFFF);
    }

    /**
     * Gets logical order of bits within a byte.
     */
    public int getFillOrder() {
        return getIntValue(266, 1) & 0xffff;
    }

    /**
     * Sets logical order of bits within a byte.
     */
    public void setFillOrder(int value) {
        setEnumTag(266, TypeHelper.typeOf(FillOrder.class), value);
    }

    /**
     * Gets hints how to achieve good halftoning of the image.
     */
    public int[] getHalftoneHints() {
        return readIntArray(321);
    }

    /**
     * Sets hints how to achieve good halftoning of the image.
     */
    public void setHalftoneHints(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value.length != 2) {
            throw new ArgumentOutOfRangeException("value", "Halftone hints array length must be equal to 2.");
        }

        setIntArrayTag(321, value);
    }

    /**
     * Gets the brief description of the image for using a screen-reader.
     */
    public String getImageDescription() {
        return getStringValue(270);
    }

    /**
     * Sets the brief description of the image for using a screen-reader.
     */
    public void setImageDescription(String value) {
        setStringTag(270, value);
    }

    /**
     * Gets the set of inks used in a separated image (tag 332: 1 CMYK, 2 not CMYK), or null when
     * the tag is not present.
     */
    public Integer getInkSet() {
        return containsTag(332) ? Integer.valueOf(getIntValue(332, 1) & 0xffff) : null;
    }

    /**
     * Gets the names of inks.
     */
    public String getInkNames() {
        return getStringValue(333);
    }

    /**
     * Sets the names of inks.
     */
    public void setInkNames(String value) {
        setStringTag(333, value);
    }

    /**
     * Gets the scanner manufacturer name.
     */
    public String getMake() {
        return getStringValue(271);
    }

    /**
     * Sets the scanner manufacturer name.
     */
    public void setMake(String value) {
        setStringTag(271, value);
    }

    /**
     * Gets the maximum sample value.
     */
    public int[] getMaxSampleValue() {
        int[] value = readIntArray(281);
        if (value == null) {
            int[] bitsPerSample = getBitsPerSample();
            value = new int[bitsPerSample.length];
            for (int i = 0; i < bitsPerSample.length; i++) {
                // Each default is 2^bits - 1 kept to 16 bits. For example 8 bits give 255 and 16
                // bits give 65535.
                value[i] = (TypeHelper.toInt(ExtendedMath.pow(2, bitsPerSample[i] & 0xFFFFL)) - 1) & 0xFFFF;
            }
        }

        return value;
    }

    /**
     * Sets the maximum sample value.
     */
    public void setMaxSampleValue(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value.length != (getSamplesPerPixel() & 0xffff)) {
            throw new ArgumentOutOfRangeException("value",
                    "The array length must correspond to the samples per pixel count.");
        }

        setIntArrayTag(281, value);
    }

    /**
     * Gets the minimum sample value.
     */
    public int[] getMinSampleValues() {
        int[] value = readIntArray(280);
        if (value == null) {
            // With no tag, a zero-filled array sized by SamplesPerPixel is returned.
            value = new int[getSamplesPerPixel()];
        }

        return value;
    }

    /**
     * Sets the minimum sample value.
     */
    public void setMinSampleValues(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value.length != (getSamplesPerPixel() & 0xffff)) {
            throw new ArgumentOutOfRangeException("value",
                    "The array length must correspond to the samples per pixel count.");
        }

        setIntArrayTag(280, value);
    }

    /**
     * Gets the scanner model name or number.
     */
    public String getModel() {
        return getStringValue(272);
    }

    /**
     * Sets the scanner model name or number.
     */
    public void setModel(String value) {
        setStringTag(272, value);
    }

    /**
     * Gets the orientation.
     */
    public int getOrientation() {
        return getIntValue(274, 1) & 0xffff;
    }

    /**
     * Sets the orientation.
     */
    public void setOrientation(int value) {
        setEnumTag(274, TypeHelper.typeOf(Orientation2.class), value);
    }

    /**
     * Gets the name of the document.
     */
    public String getPageName() {
        return getStringValue(285);
    }

    /**
     * Sets the name of the document.
     */
    public void setPageName(String value) {
        setStringTag(285, value);
    }

    /**
     * Gets the page number. Array contains two elements.
     * First element stands for page number and second element stands for total number of pages in the document.
     */
    public int[] getPageNumber() {
 return readIntArray(297);
 }


    /**
     * Sets the page number. Array contains two elements.
     * First element stands for page number and second element stands for total number of pages in the document.
     */
    public void setPageNumber(int[] value) {
 if (value == null)
 {
 throw new ArgumentNullException("value");
 }

 if (value.length != 2)
 {
 throw new ArgumentOutOfRangeException("value",
 "Expected 2 values in the array: PageNumber[0] is the page number and " +
 "PageNumber[1] is the total number of pages in the document." );
 }

 setIntArrayTag(297, value);
 }

 /**
 * Gets the color space of the image data.
 */
 public int getPhotometric() {
 // 0xFFFF marks an absent tag. The fallback is 2 when BitsPerSample has more than one entry and 0
 // otherwise, so a stored value of 0xFFFF cannot be told apart from a missing one.
 int photometric = getIntValue(262, 0xFFFF) & 0xFFFF;
 return photometric != 0xFFFF ? photometric : getDefaultLayout();
 }


 /**
 * Sets the color space of the image data.
 */
 public void setPhotometric(int value) {
 setEnumTag(262, TypeHelper.typeOf(Photometric.class), value);
 }

 /**
 * Gets how the components of each pixel are stored.
 */
 public int getPlanarConfig() {
 return getIntValue(284, 1) & 0xffff;
 }

 /**
 * Sets how the components of each pixel are stored.
 */
 public void setPlanarConfig(int value) {
 setEnumTag(284, TypeHelper.typeOf(PlanarConfig.class), value);
 }

        /**
         * Gets the unit of measurement for XResolution and YResolution.
         */

    public int getResolutionUnit() {
        // An absent tag reads as 2.
        return getIntValue(296, 2) & 0xFFFF;
    }

    /**
     * Sets the unit of measurement for XResolution and YResolution.
     */
    public void setResolutionUnit(int value) {
        setEnumTag(296, TypeHelper.typeOf(ResolutionUnit.class), value);
    }

    /**
     * Gets the number of rows per strip.
     */
    public long getRowsPerStrip() {
        // An absent tag gives 0xFFFFFFFF (4294967295).
        return getLongFromArray(278, 0xFFFFFFFFL);
    }

    /**
     * Sets the number of rows per strip.
     */
    public void setRowsPerStrip(long value) {
        // Stored as shorts when the value is at most 65535, and as longs above that.
        setLongArray(278, new long[]{value}, false);
    }

    /**
     * Gets the width of the tiles.
     */
    public long getTileWidth() {
 return getLongFromArray(322, 0xFFFFFFFFL);
 }

    /**
     * Sets the width of the tiles.
     */
    public void setTileWidth(long value) {
        setLongArray(322, new long[]{value}, false);
    }

    /**
     * Gets the length of tile.
     */
    public long getTileLength() {
 return getLongFromArray(323, 0xFFFFFFFFL);

 }

    /**
     * Sets the length of tile.
     */
    public void setTileLength(long value) {
        setLongArray(323, new long[]{value}, false);
    }

    /**
     * Gets the format of the sample data.
     */
    public int[] getSampleFormats() {
        // Defaults to 1 for every sample when absent. Stored values are masked to 16 bits into a
        // new array.
        int[] value = readIntArray(339);
        if (value == null) {
            value = new int[getSamplesPerPixel()];
            Arrays.fill(value, 1);
        } else {
            int[] intValue = new int[value.length];
            for (int i = 0; i < value.length; i++) {
                intValue[i] = value[i] & 0xFFFF;
            }

            value = intValue;
        }

        return value;
    }

    /**
     * Sets the format of the sample data.
     */
    public void setSampleFormats(int[] value) {
        // Null and wrong lengths are rejected by validateArrayLength. The stored array is a copy
        // of the argument.
        validateArrayLength(value, getSamplesPerPixel() & 0xffff);
        int[] intValue = new int[value.length];
        System.arraycopy(value, 0, intValue, 0, value.length);
        setIntArrayTag(339, intValue);
    }

    /**
     * Gets the number of components per pixel.
     */
    public int getSamplesPerPixel() {
        return getIntValue(277, 1);
    }

    /**
     * Gets the maximum sample values.
     */
    public long[] getSMaxSampleValues() {
        // Defaults to 0xFFFFFFFF (4294967295) for each sample when the tag is absent.
        return getLongArrayOrDefault(341, 0xFFFFFFFFL, (getSamplesPerPixel() & 0xffff));
    }

    /**
     * Sets the maximum sample values.
     */
    public void setSMaxSampleValues(long[] value) {
        validateArrayLength(value, (getSamplesPerPixel() & 0xffff));
        // useBytes allows byte storage when every value fits in 0..255.
        setLongArray(341, value, true);
    }

    /**
     * Gets the minimum sample values.
     */
    public long[] getSMinSampleValues() {
        return getLongArrayOrDefault(340, 0, (getSamplesPerPixel() & 0xffff));
    }

    /**
     * Sets the minimum sample values.
     */
    public void setSMinSampleValues(long[] value) {
        validateArrayLength(value, (getSamplesPerPixel() & 0xffff));
        setLongArray(340, value, true);
    }

    /**
     * Gets the name and release of the software used to create the image.
     */
    public String getSoftware() {
        return getStringValue(305);
    }

    /**
     * Sets the name and release of the software used to create the image.
     */
    public void setSoftware(String value) {
        setStringTag(305, value);
    }

    /**
     * Gets the strip byte counts.
     */
    public long[] getFreeByteCounts() {
        return readLongArray(279);
    }

    /**
     * Sets the strip byte counts.
     */
    public void setFreeByteCounts(long[] value) {
        setLongArray(279, value, false);
    }
    public long[] getStripOffsets() {
        return readLongArray(273);
    }

    /**
     * Sets strip offsets.
     */
    public void setStripOffsets(long[] value) {
        setLongArray(273, value, false);
    }

 /**
 * Gets the byte counts for each tile of image data.
 */
 public long[] getTileByteCounts() {
 return readLongArray(325);
 }

 /**
 * Sets the byte counts for each tile of image data.
 */
 public void setTileByteCounts(long[] value) {
 setLongArray(325, value, false);
 }

 /**
 * Gets the offset of each tile of image data.
 */
 public long[] getTileOffsets() {
 return readLongArray(324);
 }

 /**
 * Sets the offset of each tile of image data.
 */
 public void setTileOffsets(long[] value) {
 setLongArray(324, value, false);
 }

        /**
         * Gets the subfile types.
         */

    public long getSubfileType() {
        // Only an UnsignedLongTag is read. A tag stored in any other form yields the default 0.
        return getIntValueLong(254, 0) & 0xFFFFFFFFL;
    }

    /**
     * Sets the subfile types.
     */
    public void setSubfileType(long value) {
        // The long overload of setEnumTag stores an UnsignedLongTag, the form the getter reads.
        setEnumTag(254, TypeHelper.typeOf(SubfileType.class), value);
    }

    /**
     * Gets the image target printer attributes.
     */
    public String getTargetPrinter() {
        return getStringValue(337);
    }

    /**
     * Sets the image target printer attributes.
     */
    public void setTargetPrinter(String value) {
        setStringTag(337, value);
    }

 /**
 * Gets the dithering or halftoning technique that has been applied to the image data.
 */
 public int getThreshholding() {
 return getIntValue(263, 1) & 0xffff;
 }

 /**
 * Sets the dithering or halftoning technique that has been applied to the image data.
 */
 public void setThreshholding(int value) {
 setEnumTag(263, TypeHelper.typeOf(DitherMethod.class), value);
 }

 /**
 * Gets the number of pages in the document.
 */
 public int getPageCount() {
 int value = 0;
 // The total is the second value. It is 0 when the tag is absent or holds fewer than two values.
 ShortTag pageNumbers = TypeHelper.cast(getTag(297), ShortTag.class);
 if (pageNumbers != null && pageNumbers.getShorts() != null && pageNumbers.getShorts().length > 1) {
 value = pageNumbers.getShorts()[1];
 }

 return value;
 }

 /**
 * Gets the x-offset of the upper left corner of the strip.
 */
 public Rational2 getXPosition() {
 return getRationalValue(286);
 }

 /**
 * Sets the x-offset of the upper left corner of the strip.
 */
 public void setXPosition(Rational2 value) {
 setRationalTag(286, value);
 }

 @Override
 public ResolutionSetting getResolutionSettings() {
 return super.getResolutionSettings();
 }

 @Override
 public void setResolutionSettings(ResolutionSetting value) {
 // A non-null value is turned into the two rational tags by approximation. Each tag setter then
 // feeds the rationals back into the resolution settings as doubles. With null, both tags are
 // given a null rational, and setResolutionPair leaves the settings unchanged.
 super.setResolutionSettings(value);
 if (value != null) {
 setXResolution(Rational2.approximate(value.getHorizontalResolution()));
 setYResolution(Rational2.approximate(value.getVerticalResolution()));
 } else {
 setXResolution((Rational2)null);
 setYResolution((Rational2)null);
 }
 }

 /**
 * Gets the number of pixels per unit in the image width (x-direction).
 */
 public Rational2 getXResolution() {
 return getRationalValue(282);
 }

 /**
 * Sets the number of pixels per unit in the image width (x-direction).
 */
 public void setXResolution(Rational2 value) {
 setRationalTag(282, value);
 // The settings are only synced once both resolutions are present. Setting X alone while Y is
 // absent leaves them untouched.
 setResolutionPair(value, getYResolution());
 }

 /**
 * Gets the y-offset of the upper left corner of the strip.
 */
 public Rational2 getYPosition() {
 return getRationalValue(287);
 }

 /**
 * Sets the y-offset of the upper left corner of the strip.
 */
 public void setYPosition(Rational2 value) {
 setRationalTag(287, value);
 }

 /**
 * Gets the number of pixels per unit in the image height (y-direction).
 */
 public Rational2 getYResolution() {
 return getRationalValue(283);
 }

 /**
 * Sets the number of pixels per unit in the image height (y-direction).
 */
 public void setYResolution(Rational2 value) {
 setRationalTag(283, value);
 setResolutionPair(getXResolution(), value);
 }

 /**
 * Gets the T4 Options.
 */
 public long getT4Options() {
 return getIntValueLong(292, 0) & 0xFFFFFFFFL;
 }

 /**
 * Sets the T4 Options.
 */
 public void setT4Options(long value) {
 // Masked to the unsigned 32-bit range before storing.
 setLongArrayTag(292, new long[] {value & 0xFFFFFFFFL });
 }

 /**
 * Gets the predictor that transforms the original sample values into a form that is expected to be more compressible.
 */
 public int getPredictor() {
 return this.getIntValue(317, 1) & 0xffff;
 }

 /**
 * Sets the predictor that transforms the original sample values into a form that is expected to be more compressible.
 */
 public void setPredictor(int value) {
 setEnumTag(317, TypeHelper.typeOf(TextAlignment.class), value);
 }

 /**
 * Gets the image length.
 */
 public long getImageLength() {
 // An absent tag reads as 0, the same for image width.
 return this.getLongFromArray(257, 0);
 }

 /**
 * Sets the image length.
 */
 public void setImageLength(long value) {
 this.setLongArray(257, new long[] {value}, false);
 }

 /**
 * Gets the image width.
 */
 public long getImageWidth() {
 return this.getLongFromArray(256, 0);
 }

 /**
 * Sets the image width.
 */
 public void setImageWidth(long value) {
 this.setLongArray(256, new long[] {value}, false);
 }

 /**
 * Gets the exif ifd pointer.
 */
 public ExifIfdPointer getExifIfdPointer() {
 long ifdOffset = getLongFromArray(34665, 0xFFFFFFFFL);
 // 0xFFFFFFFF stands for an absent pointer and yields an empty ExifIfdPointer.
 return (0xFFFFFFFFL != (ifdOffset & 0xFFFFFFFFL)) ? new ExifIfdPointer(ifdOffset) : new ExifIfdPointer();
 }

 /**
 * Sets the exif ifd pointer.
 */
 final void setExifIfdPointer(ExifIfdPointer value) {
 // A null or empty pointer leaves any existing tag as it is. It does not remove it.
 if (value != null && value.hasPointer()) {
 setPointerTag(34665, value);
 }
 }

    /**
     * Gets the tiff tags.
     */
    public TiffDataType2[] getTags() {
        synchronized (tagList) {
            return tagList.toArray(new TiffDataType2[0]);
        }
    }

    /**
     * Sets the tiff tags.
     */
    public void setTags(TiffDataType2[] value) {
        // Null clears every tag. Duplicate ids in the input keep the first one's position but end
        // with the last one's value in tagsById.
        synchronized (tagList) {
            synchronized (tagsById) {
                tagList.clear();
                tagsById.clear();
                if (value != null) {
                    for (final TiffDataType2 tag : value) {
                        addTag(tag);
                    }
                }
            }
        }
    }

    /**
     * Gets the number of valid tags.
     *
     */
    public int getValidTagCount() {
        synchronized (tagList) {
            return ImageInfo.countValidTags(tagList.toArray(new TiffDataType2[0]));
        }
    }

    /**
     * Gets the number of bits per pixel.
     *
     */
    public int getBitsPerPixel() {
        // Photometric 3 uses only the first entry. Otherwise the entries are summed as unsigned
        // 16-bit, so {8,8,8,8} gives 32.
        int result = 0;
        int[] bitsPerSample = getBitsPerSample();
        if (bitsPerSample != null) {
            if (getPhotometric() == 3) {
                return bitsPerSample[0];
            }

            for (int component : bitsPerSample) {
                result += component & 0xffff;
            }
        }

        return result;
    }

    /**
     * Gets the title of the image.
     *
     */
    public final String getXpTitle() {
        return getXpStringValue(40091);
    }

    /**
     * Sets the title of the image.
     */
    public final void setXpTitle(String value) {
        setXpStringTag(40091, value);
    }

    /**
     * Gets the comment on the image.
     *
     */
    public final String getXpComment() {
        return getXpStringValue(40092);
    }

    /**
     * Sets the comment on the image.
     */
    public final void setXpComment(String value) {
        setXpStringTag(40092, value);
    }

    /**
     * Gets the author of the image.
     *
     */
    public final String getXpAuthor() {
        return getXpStringValue(40093);
    }

    /**
     * Sets the author of the image.
     */
    public final void setXpAuthor(String value) {
        setXpStringTag(40093, value);
    }

    /**
     * Gets the keywords characterizing the content of the image.
     *
     */
    public final String getXpKeywords() {
        return getXpStringValue(40094);
    }

    /**
     * Sets the keywords characterizing the content of the image.
     */
    public final void setXpKeywords(String value) {
        setXpStringTag(40094, value);
    }

    /**
     * Gets the subject of the image.
     *
     */
    public final String getXpSubject() {
        return getXpStringValue(40095);
    }

    /**
     * Sets the subject of the image.
     */
    public final void setXpSubject(String value) {
        setXpStringTag(40095, value);
    }

    /**
     * Removes the tag by id.
     *
     */
    public boolean removeTag(int tagId) {
        // Returns false, changing nothing, when the id is absent. Otherwise the tag is removed
        // from the map and the list.
        boolean result = false;

        synchronized (tagList) {
            synchronized (tagsById) {
                if (tagsById.containsKey(tagId)) {
                    TiffDataType2 tag = tagsById.get(tagId);
                    tagsById.remove(tagId);
                    tagList.removeItem(tag);
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Validates the pixel data of the tif file.
     */
    public void validatePixelData() {
        checkPixelData(false);
    }

    /**
     * Adds the tags.
     *
     */
    public void addTags(TiffDataType2[] tagsToAdd) {
        if (tagsToAdd == null) {
            throw new ArgumentNullException("tagsToAdd");
        }

        for (TiffDataType2 aTag : tagsToAdd) {
            addTag(aTag);
        }
    }

    /**
     * Adds the tag.
     *
     */
    public void addTag(TiffDataType2 tagToAdd) {
        // The cache is cleared before the null check, so even a call that throws with a null tag
        // discards every cached long array. A new id is appended to tagList. A known id only has
        // its entry in tagsById replaced, so tagList never holds two entries for one id.
        invalidateCache();
        if (tagToAdd == null) {
            throw new ArgumentNullException("tagToAdd");
        }

        synchronized (tagList) {
            synchronized (tagsById) {
                if (!tagsById.containsKey(tagToAdd.getTagId())) {
                    tagList.addItem(tagToAdd);
                }

                tagsById.set(tagToAdd.getTagId(), tagToAdd);
            }
        }
    }

    public TiffDataType2 getTag(int tag) {
        TiffDataType2 info = null;
        synchronized (tagsById) {
            if (tagsById.containsKey(tag)) {
                info = tagsById.get(tag);
            }
        }

        return info;
    }

    /**
     * A miss reads the tag and stores the result, including a null one, and marks the cache valid.
     * Any addTag clears every entry, so the next read goes back to the tag.
     */
    public long[] getCachedLongArray(int key) {
        synchronized (longArrayCache) {
            long[] cachedArray;
            if (cacheValid && longArrayCache.containsKey(key)) {
                cachedArray = longArrayCache.get(key);
            } else {
                cachedArray = readLongArray(key);
                cacheValid = true;
                longArrayCache.set(key, cachedArray);
            }

            return cachedArray;
        }
    }

    /**
     * Holds the cache lock so a reader cannot see the flag cleared while the old entries are still
     * present.
     */
    private void invalidateCache() {
        synchronized (longArrayCache) {
            cacheValid = false;
            longArrayCache.clear();
        }
    }

    /**
     * Builds ARGB entries from the three equal-length planes of the ColorMap, with alpha always
     * 255. Returns null when there is no ColorMap or it has fewer than three values. A remainder
     * left after dividing the length by 3 is ignored.
     */
    private ColorPalette3 buildPalette() {
        ColorPalette2 result = null;
        int[] colorMap = getColorMap();

        if (colorMap == null) {
            return result;
        }

        boolean extendedRange = false;
        for (int value : colorMap) {
            if ((value & 0xffff) > 255) {
                extendedRange = true;
                break;
            }
        }

        // One value above 255 makes the whole map count as 16-bit. Then every entry is reduced to
        // its high byte, so 0xFF80 becomes 0xFF and 0x00FF becomes 0x00. Otherwise the values are
        // used as 8-bit as they are.
        if (extendedRange) {
            // Keeps only the high byte of each 16-bit entry.
            int[] clones = new int[colorMap.length];
            for (int i = 0; i < clones.length; i++) {
                clones[i] = (((colorMap[i] & 0xffff) >> 8) & 0xff) & 0xffff;
            }
            colorMap = clones;
        }

        int colorMapPartLength = colorMap.length / 3;
        if (colorMapPartLength > 0) {
            int[] palette = new int[colorMapPartLength];
            for (int i = 0; i < palette.length; i++) {
                palette[i] = (255 << 24)
                        | (colorMap[i] & 0xff)
                        << 16
                        | ((colorMap[i + colorMapPartLength] & 0xff)
                        << 8)
                        | (colorMap[i + 2 * colorMapPartLength] & 0xff);
            }

            result = new ColorPalette2(palette, compactPalette);
        }

        return result;
    }

    /**
     * Used for per-sample arrays. A null array throws before the length is checked.
     */
    private static void validateArrayLength(Object array, int requiredLength) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (Array.getLength(array) != requiredLength) {
            throw new ArgumentOutOfRangeException("array",
                    "The array length is not valid. Expected length equal to samples per pixel.");
        }
    }

    /**
     * Returns null when the tag is absent or its value is not an ArrayUtils. Each element is
     * widened to long.
     */
    private long[] readLongArray(int key) {
        long[] result = null;
        TiffDataType2 dataTypeInfo = getTag(key);
        if (dataTypeInfo != null && dataTypeInfo.getValue() != null && dataTypeInfo.getValue().getClass().isArray()) {
            Object source = dataTypeInfo.getValue();
            int size = Array.getLength(source);
            result = new long[size];
            for (int i = 0; i < size; i++) {
                result[i] = NumberConverter2.toLong(Array.get(source, i));
            }
        }

        return result;
    }

    private byte[] readByteArray(int key) {
        byte[] result = null;
        TiffDataType2 dataTypeInfo = getTag(key);
        if (dataTypeInfo != null && dataTypeInfo.getValue() != null && dataTypeInfo.getValue().getClass().isArray()) {
            Object source = dataTypeInfo.getValue();
            result = new byte[Array.getLength(source)];
            for (int i = 0; i < Array.getLength(source); i++) {
                result[i] = NumberConverter2.toByte(Array.get(source, i));
            }
        }

        return result;
    }

    private long[] getLongArrayOrDefault(int key, long defaultValue, int length) {
        long[] value = readLongArray(key);
        if (value == null) {
            value = new long[length];
            Arrays.fill(value, defaultValue);
        }

        return value;
    }

    private long getTagCount(int key) {
        TiffDataType2 tag = getTag(key);
        return tag == null ? 0 : tag.getCount();
    }

    /**
     * Picks the narrowest storage that fits the largest value, compared as unsigned 32-bit. Byte
     * storage (tag type 1) is used only when useBytes is set and the largest value is at most 255.
     * Short storage (type 3) is used up to 65535, and long storage (type 4) above that. For
     * example {10, 300} is stored as shorts, and {10, 70000} as longs. An empty array gives max 0
     * and so takes the byte or short branch.
     */
    private void setLongArray(int key, long[] value, boolean useBytes) {
        long max = 0;
        for (long item : value) {
            if ((item & 0xFFFFFFFFL) > (max & 0xFFFFFFFFL)) {
                max = item;
            }
        }

        if (useBytes && (max & 0xFFFFFFFFL) <= 255) {
            byte[] byteArray = new byte[value.length];
            for (int i = 0; i < value.length; i++) {
                byteArray[i] = (byte) value[i];
            }

            TiffDataType2 tag = getTag(key);
            // An existing tag of another storage type is dropped first, so it is not left beside
            // the new one.
            if (tag != null && tag.getTagType() != 1) {
                removeTag(key);
            }

            setByteArrayTag(key, byteArray);
        } else if ((max & 0xFFFFFFFFL) <= 65535) {
            int[] uintArray = new int[value.length];
            for (int i = 0; i < value.length; i++) {
                uintArray[i] = (int) (value[i] & 0xFFFFFFFFL);
            }

            TiffDataType2 tag = getTag(key);
            if (tag != null && tag.getTagType() != 3) {
                removeTag(key);
            }

            setIntArrayTag(key, uintArray);
        } else {
            TiffDataType2 tag = getTag(key);
            if (tag != null && tag.getTagType() != 4) {
                removeTag(key);
            }

            setLongArrayTag(key, value);
        }
    }

    private void cloneTags(TiffDataType2[] source) {
        for (TiffDataType2 sourceTag : source) {
            addTag(sourceTag.deepClone());
        }
    }

    private void setByteArrayTag(int key, byte[] data) {
        ByteArrayTag byteTag =
                (ByteArrayTag) getOrCreateTag(key, new ExtendedInstanceFactory());
        byteTag.setValues(data);
        addTag(byteTag);
    }

    private void setIntArrayTag(int key, int[] data) {
        ShortTag intTag = (ShortTag) getOrCreateTag(key, new CellStyle());
        intTag.setShorts(data);
        addTag(intTag);
    }

    private void setLongArrayTag(int key, long[] data) {
        UnsignedLongTag longTag = (UnsignedLongTag) getOrCreateTag(key, new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.CadObject());
        longTag.setLongs(data);
        addTag(longTag);
    }

    private void setPointerTags(int key, ExifIfdPointer[] data) {
        LongSet pointers = new LongSet();
        if (data == null) {
            return;
        }

        for (ExifIfdPointer ifd : data) {
            if (ifd.hasPointer()) {
                pointers.add(ifd.getPointer());
            }
        }

        if (pointers.size() > 0) {
            UnsignedIntArrayTag arrayTag = (UnsignedIntArrayTag) getOrCreateTag(key, new SpecialInstanceFactory());
            arrayTag.setValues(new long[0]);
            addTag(arrayTag);
        }
    }

    private void setRationalArrayTag(int key, Rational2[] data) {
        RationalArrayTag rationalArrayTag = (RationalArrayTag)
                getOrCreateTag(key, new Image2());
        rationalArrayTag.setValues(data);
        addTag(rationalArrayTag);
    }

    /**
     * A null enumType skips validation. setBitsPerSample relies on this for SamplesPerPixel.
     */
    private void setEnumTag(int key, RuntimeType enumType, int value) {
        if (enumType != null && !EnumBase.isDefined(enumType, value)) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }

        setIntArrayTag(key, new int[]{value});
    }

    private void setEnumTag(int key, RuntimeType enumType, long value) {
        if (enumType != null && !EnumBase.isDefined(enumType, value)) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }

        setLongArrayTag(key, new long[]{value});
    }

    private void setPointerTag(int key, ExifIfdPointer data) {
        setPointerTags(key, new ExifIfdPointer[]{data});
    }

    private void setRationalTag(int key, Rational2 data) {
        setRationalArrayTag(key, new Rational2[]{data});
    }

    private int[] readIntArray(int key) {
        int[] result = null;
        ShortTag intTag = TypeHelper.cast(getTag(key), ShortTag.class);
        if (intTag != null) {
            result = intTag.getShorts();
        }

        return result;
    }

    private int getIntValue(int key, int defaultValue) {
        int result = defaultValue;
        ShortTag intTag = TypeHelper.cast(getTag(key), ShortTag.class);
        if (intTag != null && intTag.getShorts() != null && intTag.getShorts().length > 0) {
            // The raw stored value is returned. Callers mask it with 0xFFFF to read it as
            // unsigned.
            result = intTag.getShorts()[0];
        }

        return result;
    }

    private long getIntValueLong(int key, long defaultValue) {
        long result = defaultValue;
        UnsignedLongTag intTag = TypeHelper.cast(getTag(key), UnsignedLongTag.class);
        if (intTag != null && intTag.getLongs() != null && intTag.getLongs().length > 0) {
            result = intTag.getLongs()[0];
        }

        return result;
    }

    /**
     * The default is returned when the tag is absent, holds no array, or the array is empty.
     */
    private long getLongFromArray(int key, long defaultValue) {
        long result = defaultValue;
        TiffDataType2 longTag = getTag(key);
        if (longTag != null && longTag.getValue() != null && longTag.getValue().getClass().isArray()
                && Array.getLength(longTag.getValue()) > 0) {
            result = NumberConverter2.toLong(Array.get(longTag.getValue(), 0));
        }

        return result;
    }

    /**
     * Null removes the tag instead of storing an empty value.
     */
    private void setStringTag(int key, String data) {
        if (data == null) {
            removeTag(key);
            return;
        }

        AsciiTag asciiTag = (AsciiTag) getOrCreateTag(key, new BasicInstanceFactory());
        asciiTag.setText(data);
        addTag(asciiTag);
    }

    private void setXpStringTag(int key, String data) {
        if (data == null) {
            removeTag(key);
            return;
        }

        ByteArrayTag byteArrayTag = (ByteArrayTag) getOrCreateTag(key, new ExtendedInstanceFactory());
        // Appends a NUL terminator before encoding. getXpStringValue trims '\0' characters again.
        byteArrayTag.setValues(TextEncoding.getDefault().getBytes(StringUtils.concat(new String[]{data, "\0"})));
        addTag(byteArrayTag);
    }

    private Rational2 getRationalValue(int key) {
        Rational2 result = null;
        RationalArrayTag rationalTag = TypeHelper.cast(getTag(key), RationalArrayTag.class);
        if (rationalTag != null && rationalTag.getValues() != null && rationalTag.getValues().length > 0) {
            result = rationalTag.getValues()[0];
        }

        return result;
    }

    /**
     * Returns a new array, so callers can change it without touching the tag. It is null when the
     * tag is absent or empty.
     */
    private Rational2[] getRationalArray(int key) {
        Rational2[] value = null;
        RationalArrayTag rationalTag = TypeHelper.cast(getTag(key), RationalArrayTag.class);
        if (rationalTag != null) {
            Rational2[] rationalValue = rationalTag.getValues();
            if (rationalValue != null && rationalValue.length > 0) {
                value = new Rational2[rationalValue.length];
                System.arraycopy(rationalValue, 0, value, 0, rationalValue.length);
            }
        }

        return value;
    }

    private String getStringValue(int key) {
        String result = null;
        AsciiTag asciiTag = TypeHelper.cast(getTag(key), AsciiTag.class);
        if (asciiTag != null) {
            result = asciiTag.getText();
        }

        return result;
    }

    private String getXpStringValue(int key) {
        String result = null;
        ByteArrayTag asciiTag = TypeHelper.cast(getTag(key), ByteArrayTag.class);
        if (asciiTag != null) {
            result = StringUtils.trimChars(TextEncoding.getDefault().getString(asciiTag.getValues()), new char[]{'\0'});
        }

        return result;
    }

    /**
     * A fresh tag is always created, but an existing tag of the same tag type takes its place.
     * Setters then change that existing object, and it keeps its position in tagList. When the
     * existing tag has a different type it is removed, and the fresh one is returned to be added
     * at the end.
     */
    private TiffDataType2 getOrCreateTag(int tagId, final InstanceFactory instanceFactory) {
        TiffDataType2 result = instanceFactory.createInstance(tagId);
        synchronized (tagsById) {
            if (tagsById.containsKey(tagId)) {
                TiffDataType2 existingTag = tagsById.get(tagId);
                if (existingTag.getTagType() != result.getTagType()) {
                    removeTag(tagId);
                } else {
                    result = existingTag;
                }
            }
        }

        return result;
    }

    /**
     * Whether pixel data is present depends on the reader that createReader picks for this
     * instance.
     */
    private boolean checkPixelData(boolean checkPlanarReader) {
        return createReader(this).hasPixelData(checkPlanarReader);
    }

    /**
     * Cloning goes through the copy constructor, so the clone gets deep copies of all tags.
     */
    @Override
    protected Object memberwiseClone() {
        return new ImageInfo(this);
    }

    /**
     * Gives 2 for multi-component images and 0 for single-component ones. Used only as the
     * photometric fallback.
     */
    private int getDefaultLayout() {
        return (getBitsPerSample().length > 1) ? 2 : 0;
    }

    /**
     * Creates the settings when none exist, and otherwise updates the existing object in place.
     * Returns without changes when either resolution is null.
     */
    private void setResolutionPair(Rational2 xResolution, Rational2 yResolution) {
        if (xResolution == null || yResolution == null) {
            return;
        }

        ResolutionSetting resolutionSettings = getResolutionSettings();
        if (resolutionSettings == null) {
            super.setResolutionSettings(new ResolutionSetting(xResolution.asDouble(), yResolution.asDouble()));
        } else {
            resolutionSettings.setHorizontalResolution(xResolution.asDouble());
            resolutionSettings.setVerticalResolution(yResolution.asDouble());
        }
    }
}
