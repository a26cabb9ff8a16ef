package com.belvovio.editor.internal.tiff3;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tiffenums.Group3Options;
import com.belvovio.editor.internal.c.a.i.internal.constants.Orientation2;
import com.belvovio.editor.internal.c.a.i.internal.constants.Photometric;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tiffenums.TiffCompression;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tiffenums.TiffExtraSamples;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tiffenums.TiffFillOrders;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tiffenums.TiffNewSubFileTypes;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tiffenums.TiffPlanarConfigs;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tiffenums.TiffPredictors;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tiffenums.TiffResolutionUnits;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tiffenums.TiffThresholds;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.colors.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.enums.InvalidEnumValueException;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tifftypes.AsciiType;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tifftypes.ByteType;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tifftypes.LongType;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tifftypes.RationalType;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tifftypes.ShortType;
import com.belvovio.editor.internal.tiff.value.AsciiTag;
import com.belvovio.editor.internal.tiff.value.ByteTag;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tifftags.LongTag;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tifftags.NullTag;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tifftags.RationalTag;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tifftags.RawBytesTag;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tifftags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.resample.ImageAllocator;
import com.belvovio.editor.internal.c.a.i.internal.resample.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.i.internal.resample.Palette;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.thirdparty.vendor.imaging.internal.tagfactory.TagFactory;
import com.belvovio.editor.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.tiff4.UnsignedRational;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The tiff options class is used to specify tiff properties for native tiff
 * images.
 */
public class TiffOptions2 extends ImageOptionsBase2 {
    /**
     * Each tag id is held in both collections. tagList keeps insertion order for getTags, and
     * tagsByKey gives lookup by id. All changes go through addTag and removeTag so the two stay in
     * step.
     */
    private final Dictionary<Integer, TiffDataType2> tagsByKey = new Dictionary<Integer, TiffDataType2>();
    private final List<TiffDataType2> tagList = new List<TiffDataType2>();
    /**
     * 0x4949 is the little-endian byte order used by the one-argument constructor. The copy
     * constructor and the tag-array constructor keep this initial value.
     */
    private int byteOrder = 0x4949;
    /**
     * Only setColorSpace sets this and only createPalette reads it. No constructor copies it.
     */
    private boolean associatedAlpha;

    /**
     * Initializes a new instance of the TiffOptions class using specified preset
     * options and little endian.
     *
     * @param preset Specified preset options.
     */
    public TiffOptions2(int preset) {
        this(preset, 0x4949);
    }

    /**
     * Initializes a new instance of the TiffOptions class using specified preset
     * options and specified byte order.
     *
     * @param preset Specified preset options.
     * @param byteOrder The specified byte order.
     */
    public TiffOptions2(int preset, int byteOrder) {
        // Every preset starts with photometric 0. A preset not listed, such as 11, leaves only
        // this tag, so compression reads as its default 1 and BitsPerSample as [1].
        setPhotometric(0);
        // Applies the compression, photometric and bits per sample of the preset.
        switch (preset) {
            case 1:
                setCompression(5);
                break;

            case 2:
                setCompression(5);
                setPhotometric(2);
                // setBitsPerSample also sets SamplesPerPixel, here to 3 and to 4 in the four-entry
                // presets.
                setBitsPerSample(new int[]{8, 8, 8});
                break;

            case 3:
                setCompression(5);
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8, 8});
                // The fourth sample is declared through ExtraSamples; presets 3 and 13 both do
                // this.
                setExtraSamples(2);
                break;

            case 4:
                setCompression(3);
                break;

            case 5:
                setCompression(4);
                break;

            case 6:
                setCompression(8);
                break;

            case 7:
                setCompression(8);
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;

            case 8:
                setCompression(2);
                break;

            case 9:
                setCompression(7);
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;

            case 10:
                setCompression(7);
                // Photometric 6 with three samples passes validateTags only with compression 7 or
                // 6.
                setPhotometric(6);
                setBitsPerSample(new int[]{8, 8, 8});
                break;

            case 12:
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;

            case 13:
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8, 8});
                setExtraSamples(2);
                break;

            default:
                break;
        }

        // The byte order is assigned last, after the preset switch, and applies to every preset.
        this.byteOrder = byteOrder;
    }

    /**
     * Initializes a new instance of the TiffOptions class from the specified
     * TiffOptions object.
     *
     * @param options Specified TiffOptions.
     */
    public TiffOptions2(TiffOptions2 options) {
        if (options == null)
            throw new ArgumentNullException("options");

        // Tags are deep-cloned, so the copy can change without touching options. byteOrder and
        // associatedAlpha are not taken from options.
        if (options.tagList != null)
            loadTags(options.tagList.toArray(new TiffDataType2[0]));
    }

    /**
     * Initializes a new instance of the TiffOptions class from the specified
     * list of tags.
     *
     * @param tags Specified list of tags.
     */
    public TiffOptions2(TiffDataType2[] tags) {
        if (tags == null)
            throw new ArgumentNullException("tags");

        // Each tag is deep-cloned. A null element makes the deepClone call throw a
        // NullPointerException.
        loadTags(tags);
    }

    /**
     * Checks tiff options for validity.
     *
     * @return True if tiff options are valid.
     */
    public boolean isValid() {
        // Runs the same rules as validate but returns false instead of throwing.
        return validateTags(true);
    }

    /**
     * Gets the name of the person who created the image.
     *
     * @return The name of the person who created the image.
     */
    public String getArtist() {
        return getStringTag(315);
    }

    /**
     * Sets the name of the person who created the image.
     *
     * @param value The name of the person who created the image.
     */
    public void setArtist(String value) {
        setStringTag(315, value);
    }

    /**
     * Checks to see if the tiff image options contains a specific tag.
     *
     * @param tag An integer representing the tag number.
     * @return True if the key exists.
     */
    public boolean containsTag(int tag) {
        return tagsByKey.containsKey(tag);
    }

    /**
     * Specifies the byte order used within the tiff file.
     *
     * @return The byte order value.
     */
    public int getByteOrder() {
        return byteOrder;
    }

    /**
     * Specifies the byte order used within the tiff file.
     *
     * @param value The byte order value.
     */
    public void setByteOrder(int value) {
        byteOrder = value;
    }

    /**
     * Gets the number of bits per sample for each channel.
     *
     * @return The array of BitsPerSample where each item represents one channel.
     */
    public int[] getBitsPerSample() {
        // When tag 258 is absent this defaults to a single 1-bit channel, so this getter never
        // returns null.
        int[] values = getIntArray(258);
        if (values == null) {
            values = new int[]{1};
        } else if (values.length < (getSamplesPerPixel() & 0xFFFF) && getPhotometric() == 2) {
            int[] valuesTemp = new int[getSamplesPerPixel() & 0xFFFF];
            System.arraycopy(values, 0, valuesTemp, 0, values.length);

            int extraSamplesLength = 0;
            TiffDataType2 tag = getTag(338);
            // ExtraSamples counts only when it is held as a ShortTag. Otherwise no padded entry is
            // set to 8.
            if (TypeHelper.isInstance(tag, ShortTag.class)) {
                ShortTag extraSamples = TypeHelper.asType(tag, ShortTag.class);
                if (extraSamples.getValues() != null)
                    extraSamplesLength = extraSamples.getValues().length;
            }
            for (int i = extraSamplesLength; i > 0; i--) {
                valuesTemp[valuesTemp.length - i] = 8;
            }
            values = valuesTemp;
        }
        return values;
    }

    /**
     * Sets the number of bits per sample for each channel.
     *
     * @param value The array of BitsPerSample where each item represents one
     * channel.
     */
    public void setBitsPerSample(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value.length == 0) {
            throw new ArgumentOutOfRangeException("value", "At least single array value must be specified.");
        }

        // SamplesPerPixel (277) is rewritten to the array length with no enum check. The
        // length-checked setters for Min/MaxSampleValue, SampleFormat and SMin/SMaxSampleValue
        // compare against it, so call this one first.
        setIntTag(258, value);
        setEnumTag(277, null, value.length & 0xFFFF);
    }

    /**
     * Specifies the compression scheme.
     *
     * @return Compression scheme.
     */
    public int getCompression() {
        // An absent Compression tag reads as 1.
        return getIntOrDefault(259, 1) & 0xFFFF;
    }

    /**
     * Specifies the compression scheme.
     *
     * @param value Compression scheme.
     */
    public void setCompression(int value) {
        setEnumTag(259, TypeHelper.typeOf(TiffCompression.class), value);
    }

    /**
     * Gets the image copyright.
     *
     * @return Image copyright as string value.
     */
    public String getCopyright() {
        return getStringTag(33432);
    }

    /**
     * Sets the image copyright.
     *
     * @param value Image copyright.
     */
    public void setCopyright(String value) {
        setStringTag(33432, value);
    }

    /**
     * Gets the color map for palette color images. This field contains three
     * sub-fields corresponding to the red, green and blue component of the
     * image.
     *
     * @return An integer array containing the red, green and blue components of
     * the color map.
     */
    public int[] getColorMap() {
        return getIntArray(320);
    }

    /**
     * Sets the color map for palette tiff images. This field contains three
     * sub-fields corresponding to the red, green and blue component of the
     * image.
     *
     * @param value An integer array containing the red, green and blue
     * components of the color map.
     */
    public void setColorMap(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if ((getSamplesPerPixel() & 0xFFFF) != 1) {
            throw new InvalidOperationException("TiffImageException: The color map may be defined for samples per pixel equal to 1 only.");
        }

        // The map is sized from the sum of all bits per sample, so BitsPerSample must be set
        // first. Without a stored BitsPerSample the total is 1, which demands 6 entries. The zero
        // check fires only when the stored entries sum to 0.
        int totalBPS = getTotalBitsPerPixel();
        if (totalBPS == 0) {
            throw new InvalidOperationException("TiffImageException: The bits per sample are not defined.");
        }

        // For example, 8 bits per pixel need 3 * 256 = 768 entries, and 4 bits need 48.
        int colorsCount = (int) (3.0 * MathUtils.pow(2.0, totalBPS));

        if (value.length != colorsCount)
            throw new ArgumentOutOfRangeException("value",
                    "The array length must correspond to the followign formula: 3 * (2**BitsPerSample).");

        setIntTag(320, value);
    }

    @Override
    public ColorMap2 getColorSpace() {
        return createPalette();
    }

    @Override
    public void setColorSpace(ColorMap2 colorMap) {
        // A null or empty map removes the ColorMap tag and leaves associatedAlpha as it was.
        if (colorMap == null || colorMap.getEntriesCount() == 0) {
            removeTag(320);
        } else {
            int[] dcmap = colorMap.getArgb32Entries();
            int dcmapLength = colorMap.getEntriesCount();
            int totalBPS = getTotalBitsPerPixel();
            if (totalBPS == 0) {
                throw new InvalidOperationException(
                        "TiffImageException: The bits per sample are not defined. Please specify the BitsPerSample first.");
            }
            int colorsCount = (int) MathUtils.pow(2.0, totalBPS);
            // The TIFF map is planar: all red values, then all green, then all blue, each
            // colorsCount long. With 8 bits, entry i has its green at i + 256 and its blue at i +
            // 512. Entries past 2^bits are dropped, missing ones stay 0, and the alpha byte of
            // each ARGB entry is discarded.
            int[] cmap = new int[3 * colorsCount];
            for (int i = 0, n = MathUtils.min(dcmapLength, colorsCount); i < n; i++) {
                int color = dcmap[i];
                int r = (color >> 16) & 255;
                int g = (color >> 8) & 255;
                int b = color & 255;

                // Components are stored as 0..255, not scaled to 16 bits, so createPalette reads
                // them back unchanged.
                cmap[i] = ((byte) r) & 0xFF;
                cmap[i + colorsCount] = ((byte) g) & 0xFF;
                cmap[i + colorsCount * 2] = ((byte) b) & 0xFF;
            }
            // This throws unless SamplesPerPixel is 1, so associatedAlpha below changes only after
            // the map has been stored.
            setColorMap(cmap);
            this.associatedAlpha = colorMap.isAssociatedAlpha();
        }
    }

    /**
     * Gets the date and time of image creation. The format is:
     * YYYY:MM:DD HH:MM:SS, with hours like those on a 24-hour clock, and one
     * space character between the date and the time. The length of the string,
     * including the terminating NULL, is 20 bytes.
     *
     * @return Date and time of image creation.
     */
    public String getDateTime() {
        return getStringTag(306);
    }

    /**
     * Sets the date and time of image creation. The format is:
     * YYYY:MM:DD HH:MM:SS, with hours like those on a 24-hour clock, and one
     * space character between the date and the time. The length of the string,
     * including the terminating NULL, is 20 bytes.
     *
     * @param value Date and time of image creation.
     */
    public void setDateTime(String value) {
        setStringTag(306, value);
    }

    /**
     * Tags the name of the document from which this image was cached.
     *
     * @return Document title.
     */
    public String getDocumentName() {
        return getStringTag(269);
    }

    /**
     * Tags the name of the document from which this image was cached.
     *
     * @param value Document title.
     */
    public void setDocumentName(String value) {
        setStringTag(269, value);
    }

    /**
     * Gets the type of additional samples. Returns 0 if not defined.
     *
     * @return Type of additional samples.
     */
    public int getExtraSamples() {
        // Only the first ExtraSamples value is returned, and 0 when the tag is absent.
        return getIntOrDefault(338, 0) & 0xFFFF;
    }

    /**
     * Sets the type of additional samples.
     *
     * @param value Type of additional samples.
     */
    public void setExtraSamples(int value) {
        setEnumTag(338, TypeHelper.typeOf(TiffExtraSamples.class), value);
    }

    /**
     * Gets the value of tag 266. Returns 1 if not defined.
     *
     * @return The value of tag 266.
     */
    public int getCellLength() {
        return getIntOrDefault(266, 1) & 0xFFFF;
    }

    /**
     * Sets the value of tag 266.
     *
     * @param value The value of tag 266.
     */
    public void setCellLength(int value) {
        setEnumTag(266, TypeHelper.typeOf(TiffFillOrders.class), value);
    }

    /**
     * Gets the pair of values for HalftoneHints field. Returns null if not
     * defined.
     *
     * @return A pair of values for HalftoneHints field.
     */
    public int[] getHalftoneHints() {
        return getIntArray(321);
    }

    /**
     * Sets the pair of values for HalftoneHints field.
     *
     * @param value The pair of values for HalftoneHints field.
     */
    public void setHalftoneHints(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value.length != 2) {
            throw new ArgumentOutOfRangeException("value", "Halftone hints array length must be equal to 2.");
        }

        setIntTag(321, value);
    }

    /**
     * Gets the image description.
     *
     * @return Image description.
     */
    public String getImageDescription() {
        return getStringTag(270);
    }

    /**
     * Sets the image description.
     *
     * @param value Image description.
     */
    public void setImageDescription(String value) {
        setStringTag(270, value);
    }

    /**
     * Gets separated image color names.
     *
     * @return Ink names.
     */
    public String getInkNames() {
        return getStringTag(333);
    }

    /**
     * Sets separated image color names.
     *
     * @param value Ink names.
     */
    public void setInkNames(String value) {
        setStringTag(333, value);
    }

    /**
     * Gets the scanner manufacturer name.
     *
     * @return The scanner manufacturer name.
     */
    public String getMake() {
        return getStringTag(271);
    }

    /**
     * Sets the scanner manufacturer name.
     *
     * @param value The scanner manufacturer name.
     */
    public void setMake(String value) {
        setStringTag(271, value);
    }

    /**
     * Gets the maximum sample values per channel. If this field does not exist
     * within the tiff file then the values are calculated from the
     * BitsPerSample field as 2^BitsPerSample - 1.
     *
     * @return An integer array containing maximum sample values per channel.
     */
    public int[] getMaxSampleValue() {
        int[] result = getIntArray(281);
        if (result == null) {
            int[] bps = getBitsPerSample();
            result = new int[bps.length];
            for (int i = 0; i < bps.length; i++) {
                // With no stored tag the maximum is 2^bps - 1 per channel, so 8 bits give 255 and
                // 1 bit gives 1.
                result[i] = TypeHelper.castToUInt16(
                        TypeHelper.castToInt32(MathUtils.pow(2.0, bps[i] & 0xFFFF), 14) - 1, 9);
            }
        }
        return result;
    }

    /**
     * Sets the maximum sample values per channel.
     *
     * @param value An integer array containing maximum sample values per channel.
     */
    public void setMaxSampleValue(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // The length must equal SamplesPerPixel, so set BitsPerSample before this.
        if (value.length != TypeHelper.castToUInt16(getSamplesPerPixel(), 8)) {
            throw new ArgumentOutOfRangeException("value",
                    "The array length must correspond to the samples per pixel count.");
        }

        setIntTag(281, value);
    }

    /**
     * Gets the minimum sample values per channel.
     *
     * @return An integer array containing minimum sample values per channel.
     */
    public int[] getMinSampleValue() {
        int[] result = getIntArray(280);
        if (result == null) {
            // With no stored tag every channel's minimum is 0, one entry per SamplesPerPixel.
            result = new int[getSamplesPerPixel()];
        }
        return result;
    }

    /**
     * Sets the minimum sample values per channel.
     *
     * @param value An integer array containing minimum sample values per channel.
     */
    public void setMinSampleValue(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value.length != TypeHelper.castToUInt16(getSamplesPerPixel(), 8)) {
            throw new ArgumentOutOfRangeException("value",
                    "The array length must correspond to the samples per pixel count.");
        }

        setIntTag(280, value);
    }

    /**
     * Gets the scanner model name or number.
     *
     * @return Scanner model name or number.
     */
    public String getModel() {
        return getStringTag(272);
    }

    /**
     * Sets the scanner model name or number.
     *
     * @param value Scanner model name or number.
     */
    public void setModel(String value) {
        setStringTag(272, value);
    }

    /**
     * Gets the orientation of the image with respect to the rows and columns.
     *
     * @return The orientation of the image with respect to the rows and
     * columns.
     */
    public int getOrientation() {
        return TypeHelper.castToUInt16(getIntOrDefault(274, 1), 8);
    }

    /**
     * Sets the orientation of the image with respect to the rows and columns.
     *
     * @param value The orientation of the image with respect to the rows and
     * columns.
     */
    public void setOrientation(int value) {
        setEnumTag(274, AttributeType.fromClass(Orientation2.class), value);
    }

    /**
     * Gets the name of the page from which this image was scanned.
     *
     * @return The name of the page from which this image was scanned.
     */
    public String getPageName() {
        return getStringTag(285);
    }

    /**
     * Sets the name of the page from which this image was scanned.
     *
     * @param value The name of the page from which this image was scanned.
     */
    public void setPageName(String value) {
        setStringTag(285, value);
    }

    /**
     * Specifies the page number whose PageNumber[0] is the page number and
     * PageNumber[1] is the total number of pages in the document.
     *
     * @return The page number and total number of pages.
     */
    public int[] getPageNumber() {
        return getIntArray(297);
    }

    /**
     * Specifies the page number whose PageNumber[0] is the page number and
     * PageNumber[1] is the total number of pages in the document.
     *
     * @param value The page number and total number of pages.
     */
    public void setPageNumber(int[] value) {
        if (value == null)
            throw new ArgumentNullException("value");
        if (value.length != 2)
            throw new ArgumentOutOfRangeException("value",
                    "Expected 2 values in the array: PageNumber[0] is the page number and PageNumber[1] is the total number of pages in the document.");

        setIntTag(297, value);
    }

    /**
     * Gets the color space of the image data.
     *
     * @return The color space of the image data.
     */
    public int getPhotometric() {
        return getIntOrDefault(262, 0);
    }

    /**
     * Sets the color space of the image data.
     *
     * @param value The color space of the image data.
     */
    public void setPhotometric(int value) {
        setEnumTag(262, AttributeType.fromClass(Photometric.class), value);
    }

    /**
     * Gets how the components of each pixel are stored.
     *
     * @return How the components of each pixel are stored.
     */
    public int getPlanarConfiguration() {
        return TypeHelper.castToUInt16(getIntOrDefault(284, 1), 8);
    }

    /**
     * Sets how the components of each pixel are stored.
     *
     * @param value How the components of each pixel are stored.
     */
    public void setPlanarConfiguration(int value) {
        setEnumTag(284, TypeHelper.typeOf(TiffPlanarConfigs.class), value);
    }

    /**
     * Returns the unit of measurement for XResolution and YResolution.
     *
     * @return The unit of measurement for XResolution and YResolution.
     */
    public int getResolutionUnit() {
        return TypeHelper.castToUInt16(getIntOrDefault(296, 2), 8);
    }

    /**
     * Sets the unit of measurement for XResolution and YResolution.
     *
     * @param value The unit of measurement for XResolution and YResolution.
     */
    public void setResolutionUnit(int value) {
        setEnumTag(296, TypeHelper.typeOf(TiffResolutionUnits.class), value);
    }

    /**
     * Gets the number of rows per strip.
     *
     * @return The number of rows per strip.
     */
    public long getRowsPerStrip() {
        // Defaults to 0xFFFFFFFF when no RowsPerStrip is stored.
        return getRationalOrDefault(278, 0xFFFFFFFFL);
    }

    /**
     * Sets the number of rows per strip.
     *
     * @param value The number of rows per strip.
     */
    public void setRowsPerStrip(long value) {
        // intOnly is false, so the value is stored as a short tag up to 0xFFFF and as a long tag
        // above that.
        setLongValues(278, new long[]{value}, false);
    }

    /**
     * Gets the SampleFormat tag is used to specify how to interpret each data
     * sample in a pixel.
     *
     * @return An array of integers which represent an entries correspond to
     * each of the samples per pixel.
     */
    public int[] getSampleFormat() {
        int[] result = getIntArray(339);
        if (result == null) {
            // With no stored tag every sample gets format 1, one entry per SamplesPerPixel.
            result = new int[getSamplesPerPixel()];
            // default value is 1
            for (int i = 0; i < result.length; i++) {
                result[i] = 1;
            }
        } else {
            int[] temp = new int[result.length];
            for (int i = 0; i < result.length; i++) {
                temp[i] = TypeHelper.castToInt32(result[i], 8);
            }
            result = temp;
        }
        return result;
    }

    /**
     * Sets the SampleFormat tag is used to specify how to interpret each data
     * sample in a pixel.
     *
     * @param value An array of integers which represent an entries correspond to
     * each of the samples per pixel.
     */
    public void setSampleFormat(int[] value) {
        checkArrayLength(ArrayHelper2.wrap(value), TypeHelper.castToInt32(getSamplesPerPixel(), 8), "samples per pixel.");

        // A copy is stored so later changes to the caller's array do not reach the tag.
        int[] temp = new int[value.length];
        for (int i = 0; i < value.length; i++) {
            temp[i] = value[i];
        }
        setIntTag(339, temp);
    }

    /**
     * Gets the number of components per pixel. SamplesPerPixel is usually 1 for
     * bilevel, grayscale, and palette-color images. SamplesPerPixel is usually 3
     * for RGB images. If this value is higher, ExtraSamples should give an
     * indication of the meaning of the additional channels.
     *
     * @return The number of components per pixel.
     */
    public int getSamplesPerPixel() {
        return getIntOrDefault(277, 1);
    }

    /**
     * Gets the maximum sample values per channel. If SMaxSampleValue does not
     * exist within the tiff file, every channel gets 0xFFFFFFFF.
     *
     * @return An 'unsigned integer' array containing maximum sample values per
     * channel.
     */
    public long[] getSMaxSampleValue() {
        // With no stored tag every channel gets 0xFFFFFFFF, one entry per SamplesPerPixel.
        long[] values = getLongArrayOrDefault(341, 0xFFFFFFFFL, TypeHelper.castToInt32(getSamplesPerPixel(), 8));
        return values;
    }

    /**
     * Sets the maximum sample values per channel.
     *
     * @param value An 'unsigned integer' array containing maximum sample values
     * per channel.
     */
    public void setSMaxSampleValue(long[] value) {
        checkArrayLength(ArrayHelper2.wrap(value), TypeHelper.castToInt32(getSamplesPerPixel(), 8), "samples per pixel.");
        // intOnly is true here, so values up to 255 are stored as a byte tag. The getter reads any
        // of the three storages.
        setLongValues(341, value, true);
    }

    /**
     * Gets the minimum sample values per channel. SMinSampleValue may NOT exist
     * within the tiff file, then SMinSampleValue automatically assigned for all
     * of the channels with 0s.
     *
     * @return An 'unsigned integer' array containing minimum sample values per
     * channel.
     */
    public long[] getSMinSampleValue() {
        long[] values = getLongArrayOrDefault(340, 0L, TypeHelper.castToInt32(getSamplesPerPixel(), 8));
        return values;
    }

    /**
     * Sets the minimum sample values per channel.
     *
     * @param value An 'unsigned integer' array containing minimum sample values
     * per channel.
     */
    public void setSMinSampleValue(long[] value) {
        checkArrayLength(ArrayHelper2.wrap(value), TypeHelper.castToInt32(getSamplesPerPixel(), 8), "samples per pixel.");
        setLongValues(340, value, true);
    }

    /**
     * Name and release number of the software package which created the image.
     *
     * @return Name and release number of the software package.
     */
    public String getSoftware() {
        return getStringTag(305);
    }

    /**
     * Name and release number of the software package which created the image.
     *
     * @param value Name and release number of the software package.
     */
    public void setSoftware(String value) {
        setStringTag(305, value);
    }

    /**
     * Gets the total number of bytes in each strip.
     *
     * @return The total number of bytes in each strip.
     */
    public long[] getStripByteCounts() {
        return getLongArray(279);
    }

    /**
     * Sets the total number of bytes in each strip.
     *
     * @param value The total number of bytes in each strip.
     */
    public void setStripByteCounts(long[] value) {
        setLongValues(279, value, false);
    }

    /**
     * Gets the byte offset of each strip. The Offset of the first strip is
     * relative to the start of the tiff file.
     *
     * @return The byte offset of each strip.
     */
    public long[] getStripOffsets() {
        return getLongArray(273);
    }

    /**
     * Sets the byte offset of each strip. The Offset of the first strip is
     * relative to the start of the file.
     *
     * @param value The byte offset of each strip.
     */
    public void setStripOffsets(long[] value) {
        setLongValues(273, value, false);
    }

    /**
     * A general indication of the kind of data contained.
     *
     * @return A general indication of the kind of data contained.
     */
    public long getSubfileType() {
        return TypeHelper.castToUInt32(getLongOrDefault(254, 0L), 10);
    }

    /**
     * A general indication of the kind of data contained.
     *
     * @param value A general indication of the kind of data contained.
     */
    public void setSubfileType(long value) {
        setEnumLongTag(254, TypeHelper.typeOf(TiffNewSubFileTypes.class), value);
    }

    /**
     * Gets the name of target printer.
     *
     * @return Name of target printer.
     */
    public String getTargetPrinter() {
        return getStringTag(337);
    }

    /**
     * Sets the name of target printer.
     *
     * @param value Name of target printer.
     */
    public void setTargetPrinter(String value) {
        setStringTag(337, value);
    }

    /**
     * Gets the image thresholds.
     *
     * @return The image thresholds.
     */
    public int getThreshholding() {
        return TypeHelper.castToUInt16(getIntOrDefault(263, 1), 8);
    }

    /**
     * Sets the image thresholds.
     *
     * @param value The image thresholds.
     */
    public void setThreshholding(int value) {
        setEnumTag(263, TypeHelper.typeOf(TiffThresholds.class), value);
    }

    /**
     * Gets the total number of pages in the tiff document.
     *
     * @return The total number of pages in the tiff document.
     */
    public int getTotalPages() {
        int result = 0;
        ShortTag page = TypeHelper.asType(getTag(297), ShortTag.class);
        // Only a ShortTag with at least two values gives a total; otherwise this returns 0.
        if (page != null && page.getValues() != null && page.getValues().length > 1) {
            result = page.getValues()[1];
        }
        return result;
    }

    /**
     * Gets the X Position from the binder side of the paper.
     *
     * @return X Position from the binder side of the paper.
     */
    public UnsignedRational getXPosition() {
        return getRational(286);
    }

    /**
     * Sets the X Position from the binder side of the paper.
     *
     * @param value X Position from the binder side of the paper.
     */
    public void setXPosition(UnsignedRational value) {
        setEnumRationalTag(286, null, value);
    }

    /**
     * Gets the image options (resolution). This property is common to all
     * further image options.
     *
     * @return The image options (resolution).
     */
    @Override
    public ResolutionSetting getOptions() {
        return super.getOptions();
    }

    /**
     * Sets the image options (resolution). This property is common to all
     * further image options.
     *
     * @param value The image options (resolution).
     */
    @Override
    public void setOptions(ResolutionSetting value) {
        super.setOptions(value);
        if (value != null) {
            // Resolutions are stored as whole-number rationals over 1, so 300 becomes 300/1.
            setXResolution(new UnsignedRational(TypeHelper.castToUInt32(value.getHorizontalResolution(), 14), 1L));
            setYResolution(new UnsignedRational(TypeHelper.castToUInt32(value.getVerticalResolution(), 14), 1L));
        } else {
            // A null setting still leaves both resolution tags present, each holding a single null
            // rational. setEnumRationalTag adds the tag rather than removing it.
            setXResolution((UnsignedRational) null);
            setYResolution((UnsignedRational) null);
        }
    }

    /**
     * Returns image x-axis resolution measured in ppi.
     *
     * @return Image x-axis resolution measured in ppi.
     */
    public UnsignedRational getXResolution() {
        return getRational(282);
    }

    /**
     * Sets the image x-axis resolution measured in ppi.
     *
     * @param value Image x-axis resolution measured in ppi.
     */
    public void setXResolution(UnsignedRational value) {
        setEnumRationalTag(282, null, value);
    }

    /**
     * Gets the Y position.
     * taken the binder side of the paper.
     *
     * @return Y Position.
     */
    public UnsignedRational getYPosition() {
        return getRational(287);
    }

    /**
     * Sets the Y position.
     * taken the binder side of the paper.
     *
     * @param value Y Position.
     */
    public void setYPosition(UnsignedRational value) {
        setEnumRationalTag(287, null, value);
    }

    /**
     * Returns image y-axis resolution measured in ppi.
     *
     * @return Image y-axis resolution measured in ppi.
     */
    public UnsignedRational getYResolution() {
        return getRational(283);
    }

    /**
     * Sets the image y-axis resolution measured in ppi.
     *
     * @param value Image y-axis resolution measured in ppi.
     */
    public void setYResolution(UnsignedRational value) {
        setEnumRationalTag(283, null, value);
    }

    /**
     * Returns tiff t4 group 3 format options.
     *
     * @return The tiff t4 group 3 options.
     */
    public long getT4Options() {
        return TypeHelper.castToUInt32(getLongOrDefault(292, 0L), 10);
    }

    /**
     * The tiff t4 group 3 options.
     *
     * @param value The tiff t4 group 3 options.
     */
    public void setT4Options(long value) {
        setEnumLongTag(292, TypeHelper.typeOf(Group3Options.class), value);
    }

    /**
     * A mathematical operator applied to image data before strip-by-strip
     * compression to increase compression ratios. Predictor is the mathematical
     * predictor to be used.
     *
     * @return A mathematical operator applied to image data.
     */
    public int getPredictor() {
        return TypeHelper.castToUInt16(getIntOrDefault(317, 1), 8);
    }

    /**
     * A mathematical operator applied to image data before strip-by-strip
     * compression to increase compression ratios.
     *
     * @param value A mathematical operator applied to image data.
     */
    public void setPredictor(int value) {
        setEnumTag(317, TypeHelper.typeOf(TiffPredictors.class), value);
    }

    /**
     * Gets the number of rows in the image.
     *
     * @return The number of rows in the image.
     */
    public long getImageLength() {
        return getRationalOrDefault(257, 0L);
    }

    /**
     * Sets the number of rows in the image.
     *
     * @param value The number of rows in the image.
     */
    public void setImageLength(long value) {
        setLongValues(257, new long[]{value}, false);
    }

    /**
     * Gets the number of columns in the tiff, the number of pixels in each row.
     *
     * @return The number of columns in the image.
     */
    public long getImageWidth() {
        return getRationalOrDefault(256, 0L);
    }

    /**
     * Sets the number of columns in the tiff, the number of pixels in each row.
     *
     * @param value The number of columns in the image.
     */
    public void setImageWidth(long value) {
        setLongValues(256, new long[]{value}, false);
    }

    /**
     * Gets the embedded ICC profile that defines the color space of the image.
     *
     * @return ICC profile data as byte array, or null if not defined.
     */
    public byte[] getIccProfile() {
        byte[] result = null;

        TiffDataType2 tag = getTag(34675);
        // Only a RawBytesTag counts. Any other tag class under 34675 reads as null.
        if (tag != null && (tag instanceof RawBytesTag)) {
            result = ((RawBytesTag) tag).getValues();
        }

        return result;
    }

    /**
     * Gets array of fields that contain tags of the tiff image.
     *
     * @return Array of fields that contain tags of the tiff image.
     */
    public TiffDataType2[] getTags() {
        // This returns a new array, but its tags are the objects held here, so changing one
        // changes these options.
        return tagList.toArray(new TiffDataType2[0]);
    }

    /**
     * Sets array of fields that contain tags of the tiff image.
     *
     * @param value Array of fields that contain tags of the tiff image.
     */
    public void setTags(TiffDataType2[] value) {
        tagList.clear();
        tagsByKey.clear();
        // Unlike the constructors, this adds the given tags by reference, not cloned. A null array
        // just clears everything. A null element makes addTag throw after the earlier elements
        // were already added.
        if (value != null) {
            for (int i = 0; i < value.length; i++) {
                addTag(value[i]);
            }
        }
    }

    /**
     * Gets a number of valid tags in the tiff options.
     *
     * @return The number of valid tags.
     */
    public int getValidTagCount() {
        return countValidTags(tagList.toArray(new TiffDataType2[0]));
    }

    /**
     * Gets the total bits per pixel.
     *
     * @return The total bits per pixel.
     */
    public int getTotalBitsPerPixel() {
        int[] bitsPerSample = getBitsPerSample();
        int bits = 0;
        if (bitsPerSample != null) {
            // getBitsPerSample never returns null; for example [8, 8, 8, 8] sums to 32.
            for (int i = 0; i < bitsPerSample.length; i++) {
                bits += TypeHelper.castToInt32(bitsPerSample[i], 8);
            }
        }
        return bits;
    }

    /**
     * Removes the tag with the specified key.
     *
     * @param tag The tag to remove.
     * @return true if the tag is successfully removed; otherwise, false.
     */
    public boolean removeTag(int tag) {
        boolean result = false;
        // Removes the tag from both collections so they stay in step; returns false when the id is
        // absent.
        if (tagsByKey.containsKey(tag)) {
            TiffDataType2 t = tagsByKey.get_Item(tag);
            tagsByKey.removeItemByKey(tag);
            tagList.removeItem(t);
            result = true;
        }
        return result;
    }

    /**
     * This method allows to validate if Tiff options are valid.
     */
    public void validate() {
        // Throws on the first rule the current tags break; the rules are in validateTags.
        validateTags(false);
    }

    /**
     * Adds tags to the tiff image options.
     *
     * @param tagsToAdd Tags to add.
     */
    public void addTags(TiffDataType2[] tagsToAdd) {
        if (tagsToAdd == null)
            throw new ArgumentNullException("tagsToAdd");

        for (int i = 0; i < tagsToAdd.length; i++) {
            addTag(tagsToAdd[i]);
        }
    }

    /**
     * Adds a tag to the tiff image options.
     *
     * @param tagToAdd Tag to add.
     */
    public void addTag(TiffDataType2 tagToAdd) {
        if (tagToAdd == null)
            throw new ArgumentNullException("tagToAdd");

        // A new id is appended to tagList, so getTags keeps first-insertion order. The map entry
        // is always replaced. The setters pass back the instance that getOrCreateTag returned, so
        // for an existing id, list and map already hold that same object.
        if (!tagsByKey.containsKey(tagToAdd.getTagId())) {
            tagList.addItem(tagToAdd);
        }

        tagsByKey.set_Item(tagToAdd.getTagId(), tagToAdd);
    }

    /**
     * Gets the tag with the specified key.
     *
     * @param tag The tag to get.
     * @return A TiffDataType.
     */
    public TiffDataType2 getTag(int tag) {
        TiffDataType2 result = null;
        if (tagsByKey.containsKey(tag)) {
            result = tagsByKey.get_Item(tag);
        }
        return result;
    }

    /**
     * Gets a number of valid tags in the given list. A tag is counted if it is
     * valid and is not a NullTag.
     *
     * @param tags The list of tags.
     * @return The number of valid tags.
     */
    public static int countValidTags(TiffDataType2[] tags) {
        // Null entries, NullTag entries and tags whose isValid is false are all skipped.
        int result = 0;
        if (tags != null) {
            for (TiffDataType2 t : tags) {
                if ((t != null)
                        && !TypeHelper.isInstance(t, NullTag.class)
                        && t.isValid()) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * Create instance of Palette from tiff colormap tag.
     *
     * @return Returns <c>Palette</c> object built from the color map.
     * Returns null if no color map is defined.
     */
    private ColorMap2 createPalette() {
        // Returns null when ColorMap is absent or is not held as a ShortTag.
        ColorMap2 result = null;

        int[] cmap = getColorMap();
        if (cmap != null) {
            boolean outOfRange = false;
            for (int i = 0; i < cmap.length; i++) {
                // A single entry above 0xFF marks the whole map as 16-bit. A map whose entries all
                // stay at or below 0xFF is used unchanged as 8-bit values.
                if (TypeHelper.castToUInt16(cmap[i], 8) > 0xff) {
                    outOfRange = true;
                    break;
                }
            }

            // 16-bit color map entries are reduced to their high byte
            if (outOfRange) {
                int[] temp = new int[cmap.length];
                for (int i = 0; i < temp.length; i++) {
                    // This keeps the high byte, so 0xFF00 becomes 0xFF and 0x8000 becomes 0x80.
                    temp[i] = TypeHelper.castToUInt16((TypeHelper.castToUInt16(cmap[i], 8) >> 8) & 0xff, 9);
                }
                cmap = temp;
            }

            // The map holds three equal planes. A length below 3 yields no palette, and any
            // remainder of length / 3 is ignored.
            int pcount = cmap.length / 3;
            if (pcount > 0) {
                int[] palette = new int[pcount];
                for (int i = 0; i < palette.length; i++) {
                    palette[i] = ImageAllocator.packRgb(TypeHelper.castToInt32(cmap[i], 8),
                            TypeHelper.castToInt32(cmap[i + pcount], 8),
                            TypeHelper.castToInt32(cmap[i + pcount * 2], 8));
                }
                result = new Palette(palette, this.associatedAlpha);
            }
        }

        return result;
    }

    /**
     * Checks array for validity.
     *
     * @param array The array to check.
     * @param arrayLength Expected length of the array.
     * @param message Error message.
     */
    private void checkArrayLength(Array2 array, int arrayLength, String message) {
        if (array == null)
            throw new ArgumentNullException("array");

        // message completes the error text after "Expected length equal to ".
        if (array.getLength() != arrayLength)
            throw new ArgumentOutOfRangeException("array",
                    StringHelper.concat(new String[]{"The array length is not valid. Expected length equal to ", message}));
    }

    /**
     * Gets long array by the specified tag.
     *
     * @param tag Tag to get.
     * @return Long array of data.
     */
    private long[] getLongArray(int tag) {
        long[] result = null;
        TiffDataType2 f = getTag(tag);
        // This works for byte, short and long storage alike because it reads the generic value,
        // not a tag class. It returns null when the tag is absent or its value is not an array.
        if (f != null && TypeHelper.isInstance(f.getValue(), Array2.class)) {
            Array2 longs = TypeHelper.asType(f.getValue(), Array2.class);
            int length = longs.getLength();
            result = new long[length];
            for (int i = 0; i < length; i++) {
                result[i] = HexParser.toUInt32(longs.get(i));
            }
        }
        return result;
    }

    private long[] getLongArrayOrDefault(int tag, long defaultValue, int arrayLength) {
        long[] result = getLongArray(tag);
        if (result == null) {
            result = new long[arrayLength];
            for (int i = 0; i < result.length; i++) {
                result[i] = defaultValue;
            }
        }
        return result;
    }

    /**
     * Sets long array value to the specified tag with the right type, chosen
     * from the largest value: byte (only when intOnly is set), short or long.
     *
     * @param tag Specified tag.
     * @param values Array of long values.
     * @param intOnly True if the values may be stored as bytes.
     */
    private void setLongValues(int tag, long[] values, boolean intOnly) {
        // values must not be null, since its length is read without a check.
        long maxValue = 0L;
        for (int i = 0; i < values.length; i++) {
            if (TypeHelper.castToUInt32(values[i], 10) > TypeHelper.castToUInt32(maxValue, 10)) {
                maxValue = values[i];
            }
        }

        // This picks the narrowest storage for the largest value. Byte tags are used only when
        // intOnly is set and the maximum is at most 255. Short tags are used up to 0xFFFF, and
        // long tags above that. For example, rows per strip 16 becomes a short tag and 70000 a
        // long tag. An empty array leaves maxValue at 0 and yields a byte or short tag with no
        // values.
        if (intOnly && TypeHelper.castToUInt32(maxValue, 10) <= 255L) {
            byte[] temp = new byte[values.length];
            for (int i = 0; i < values.length; i++) {
                temp[i] = TypeHelper.castToByte(values[i], 10);
            }
            // Ensure that existing tag is of the byte type
            TiffDataType2 t = getTag(tag);
            // Removing a tag of another type means the replacement is appended last in getTags
            // instead of keeping its old position.
            if (t != null && t.getTagType() != 1)
                removeTag(tag);
            setByteTag(tag, temp);
        } else if (TypeHelper.castToUInt32(maxValue, 10) <= TypeHelper.castToUInt16(0xFFFF, 8)) {
            int[] temp = new int[values.length];
            for (int i = 0; i < values.length; i++) {
                temp[i] = TypeHelper.castToUInt16(values[i], 10);
            }

            // Ensure that existing tag is of the short type
            TiffDataType2 t = getTag(tag);
            if (t != null && t.getTagType() != 3)
                removeTag(tag);
            setIntTag(tag, temp);
        } else {
            // Ensure that existing tag is of the long type
            TiffDataType2 t = getTag(tag);
            if (t != null && t.getTagType() != 4)
                removeTag(tag);
            setLongTag(tag, values);
        }
    }

    /**
     * Loads copies of the tags to the tiff options.
     *
     * @param tags List of tags to load.
     */
    private void loadTags(TiffDataType2[] tags) {
        for (TiffDataType2 tag : tags) {
            addTag(tag.deepClone());
        }
    }

    /**
     * Sets a byte value to tiff options with the specified Tag.
     *
     * @param tag Specified Tag.
     * @param value The byte value.
     */
    private void setByteTag(int tag, byte[] value) {
        ByteTag bt = (ByteTag) getOrCreateTag(tag, new ByteType());
        bt.setValues(value);
        addTag(bt);
    }

    /**
     * Sets 1 or more int values to tiff options with the specified Tag.
     *
     * @param tag Specified Tag.
     * @param value The int value.
     */
    private void setIntTag(int tag, int[] value) {
        ShortTag st = (ShortTag) getOrCreateTag(tag, new ShortType());
        st.setValues(value);
        addTag(st);
    }

    /**
     * Sets 1 or more long values to tiff options with the specified Tag.
     *
     * @param tag Specified Tag.
     * @param value The long values.
     */
    private void setLongTag(int tag, long[] value) {
        LongTag lt = (LongTag) getOrCreateTag(tag, new LongType());
        lt.setValues(value);
        addTag(lt);
    }

    /**
     * Sets 1 or more rational values to tiff options with the specified Tag.
     *
     * @param tag Specified Tag.
     * @param value The rational values.
     */
    private void setRationalTags(int tag, UnsignedRational[] value) {
        RationalTag rt = (RationalTag) getOrCreateTag(tag, new RationalType());
        rt.setValues(value);
        addTag(rt);
    }

    /**
     * Sets int enum value to tag.
     *
     * @param tag specified tag
     * @param enumType the enumeration type. Checks value to be a valid member of enum
     * @param value value
     */
    private void setEnumTag(int tag, ManagedType enumType, int value) {
        // A null enumType skips the defined-value check. Otherwise an undefined value throws
        // before any tag changes.
        if (enumType != null && !com.belvovio.editor.internal.thirdparty.vendor.imaging.system.Enum.isDefined(enumType, value)) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }
        setIntTag(tag, new int[]{value});
    }

    /**
     * Sets long enum value to tag.
     *
     * @param tag specified tag
     * @param enumType the enumeration type. Checks value to be a valid member of enum
     * @param value value
     */
    private void setEnumLongTag(int tag, ManagedType enumType, long value) {
        if (enumType != null && !com.belvovio.editor.internal.thirdparty.vendor.imaging.system.Enum.isDefined(enumType, value)) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }
        setLongTag(tag, new long[]{value});
    }

    /**
     * Sets rational enum value to tag.
     *
     * @param tag specified tag
     * @param enumType the enumeration type. Checks value to be a valid member of enum
     * @param value value
     */
    private void setEnumRationalTag(int tag, ManagedType enumType, UnsignedRational value) {
        // Every caller passes a null enumType, so position and resolution values, including null,
        // are stored without a check.
        if (enumType != null && !com.belvovio.editor.internal.thirdparty.vendor.imaging.system.Enum.isDefined(enumType, value)) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }
        setRationalTags(tag, new UnsignedRational[]{value});
    }

    /**
     * Gets the list of int's by the specified tiff tag.
     *
     * @param tag Specified tiff tag.
     * @return List of integers.
     */
    private int[] getIntArray(int tag) {
        int[] result = null;
        ShortTag f = TypeHelper.asType(getTag(tag), ShortTag.class);
        if (f != null) {
            result = f.getValues();
        }
        return result;
    }

    /**
     * Gets the int value by the specified tiff tag. If the tag was not found,
     * returns the default value.
     *
     * @param tag Specified tiff tag.
     * @param defaultValue Default value.
     * @return The int value.
     */
    private int getIntOrDefault(int tag, int defaultValue) {
        // Only a ShortTag counts. A tag under this id held as another class, or one with no
        // values, yields defaultValue. So a SamplesPerPixel tag stored as a LongTag reads as 1.
        int result = defaultValue;
        ShortTag f = TypeHelper.asType(getTag(tag), ShortTag.class);
        if (f != null && f.getValues() != null && f.getValues().length > 0) {
            result = f.getValues()[0];
        }
        return result;
    }

    /**
     * Gets the long value by the specified tiff tag. If the tag was not found,
     * returns the default value.
     *
     * @param tag Specified tiff tag.
     * @param defaultValue Default value.
     * @return The long value.
     */
    private long getLongOrDefault(int tag, long defaultValue) {
        long result = defaultValue;
        // Only a LongTag counts. setEnumLongTag writes SubfileType and T4Options as long tags, so
        // their getters read back what the setters store.
        LongTag f = TypeHelper.asType(getTag(tag), LongTag.class);
        if (f != null && f.getValues() != null && f.getValues().length > 0) {
            result = f.getValues()[0];
        }
        return result;
    }

    /**
     * Gets the long value by the specified tiff tag. If the tag was not found,
     * returns the default value.
     *
     * @param tag Specified tiff tag.
     * @param defaultValue Default value.
     * @return The long value.
     */
    private long getRationalOrDefault(int tag, long defaultValue) {
        long result = defaultValue;
        TiffDataType2 f = getTag(tag);
        // Despite the name, this reads the first element of any tag whose value is an
        // ArrayHelper2. That lets ImageWidth, ImageLength and RowsPerStrip read back whether
        // setLongValues stored them as short or long tags.
        if (f != null && f.getValue() != null && TypeHelper.isInstance(f.getValue(), Array2.class)
                && TypeHelper.asType(f.getValue(), Array2.class).getLength() > 0) {
            result = HexParser.toUInt32((Object) TypeHelper.asType(f.getValue(), Array2.class).get(0));
        }
        return result;
    }

    /**
     * Sets the string value to the tiff options.
     *
     * @param tag Specified tag.
     * @param value String value.
     */
    private void setStringTag(int tag, String value) {
        AsciiTag at = (AsciiTag) getOrCreateTag(tag, new AsciiType());
        at.setText(value);
        addTag(at);
    }

    /**
     * Gets the unsigned rational data by the specified tiff tag.
     *
     * @param tag Specified tiff tag.
     * @return Unsigned rational data.
     */
    private UnsignedRational getRational(int tag) {
        UnsignedRational result = null;
        // Only a RationalTag counts, and a null first value is returned as null.
        RationalTag f = TypeHelper.asType(getTag(tag), RationalTag.class);
        if (f != null && f.getValues() != null && f.getValues().length > 0) {
            result = f.getValues()[0];
        }
        return result;
    }

    /**
     * Gets the string value by the specified tiff tag.
     *
     * @param tag Specified tiff tag.
     * @return The string value.
     */
    private String getStringTag(int tag) {
        String result = null;
        // Only an AsciiTag counts; a tag of another class under this id reads as null.
        AsciiTag at = TypeHelper.asType(getTag(tag), AsciiTag.class);
        if (at != null) {
            result = at.getText();
        }
        return result;
    }

    /**
     * Gets or creates the tiff data tag.
     *
     * @param tag Specified tag.
     * @param tType The type of the tiff data.
     * @return Tiff data.
     */
    private TiffDataType2 getOrCreateTag(int tag, TagFactory tType) {
        // The fresh tag is built on every call, also to learn which tag type the factory produces.
        // An existing tag of that type is reused and changed in place, so it keeps its slot in
        // getTags. A tag of another type is removed, and the new one is appended at the end when
        // the caller adds it. Callers cast the result to the tag class that matches the factory
        // they pass.
        TiffDataType2 result = tType.createTag(tag);
        TiffDataType2 tempTag = null;
        if (tagsByKey.containsKey(tag)) {
            tempTag = tagsByKey.get_Item(tag);

            if (tempTag.getTagType() != result.getTagType()) {
                removeTag(tag);
                tempTag = null;
            }
        }

        if (tempTag == null)
            tempTag = result;

        return tempTag;
    }

    /**
     * With isDryRun, a failed rule sets the result to false and nothing is thrown; otherwise the
     * first failed rule throws InvalidEnumValueException. The sample count checked is the length
     * of getBitsPerSample, which may be padded for RGB, not tag 277 itself.
     */
    private boolean validateTags(boolean isDryRun) {
        boolean result = true;

        int[] bitsPerSample = getBitsPerSample();

        int photometric = getPhotometric();
        // An absent Photometric tag reads as 0, so it falls under the single-sample rule.
        switch (photometric) {
            case 0: // MinIsWhite
            case 1: // MinIsBlack
                if (bitsPerSample.length != 1) {
                    if (isDryRun) {
                        result = false;
                    } else
                        throw new InvalidEnumValueException("The MinIsWhite or MinIsBlack photometric for tiff images require samples per pixels to be equal 1. TiffOptionsError.PhotometricSppMismatch");
                }
                break;
            case 2: // RGB
                if (bitsPerSample.length < 3) {
                    if (isDryRun) {
                        result = false;
                    } else
                        throw new InvalidEnumValueException("The samples per pixel are invalid. Samples per pixels should be at least 3 for RGB images. TiffOptionsError.PhotometricSppMismatch");
                }
                break;

            case 3: // palette
                if (bitsPerSample.length != 1) {
                    if (isDryRun) {
                        result = false;
                    } else
                        throw new InvalidEnumValueException("The palette tiff images require samples per pixels to be equal 1.TiffOptionsError.PhotometricSppMismatch");
                } else {
                    int[] colorMap = getColorMap();
                    if (colorMap == null) {
                        if (isDryRun) {
                            result = false;
                        } else
                            throw new InvalidEnumValueException("The palette tiff images require ColorMap to be defined. Use ColorMap or Palette property to specify the ColorMap. TiffOptionsError.NoColorMap");
                    } else {
                        // For example, BitsPerSample [8] needs 768 entries and [1] needs 6.
                        int colorsCount = TypeHelper.castToInt32(3.0 * MathUtils.pow(2.0, bitsPerSample[0] & 0xFFFF), 14);
                        if (colorMap.length != colorsCount) {
                            if (isDryRun) {
                                result = false;
                            } else
                                throw new InvalidEnumValueException("The palette tiff images require ColorMap length corresponding to the followign formula: 3 * (2**BitsPerSample). TiffOptionsError.ColorMapLengthInvalid");
                        }
                    }
                }
                break;
            case 6: // YCbCr
                // YCbCr needs exactly 3 samples and compression 7 or 6.
                if (bitsPerSample.length != 3) {
                    if (isDryRun) {
                        result = false;
                    } else
                        throw new InvalidEnumValueException("The samples per pixel are invalid. Samples per pixels should be at least 3 for YCbCr images. TiffOptionsError.PhotometricSppMismatch");
                } else if (getCompression() != 7 && getCompression() != 6) {
                    if (isDryRun) {
                        result = false;
                    } else
                        throw new InvalidEnumValueException(
                                StringHelper.concat(new String[]{"For  photometric ",
                                        com.belvovio.editor.internal.thirdparty.vendor.imaging.system.Enum.getName(Photometric.class, photometric),
                                        " compression must be Jpeg only. TiffOptionsError.PhotometricCompressionMismatch"}));
                }
                break;
            default:
                if (isDryRun) {
                    result = false;
                } else
                    throw new InvalidEnumValueException(
                            StringHelper.format("The Photometric={0} format is not supported at the moment.",
                                    new Object[]{com.belvovio.editor.internal.thirdparty.vendor.imaging.system.Enum.getName(Photometric.class, photometric)}));
                break;
        }

        // Compression is checked only after the photometric rules passed, so a dry run reports
        // only the first group that fails.
        if (result) {
            int compression = getCompression();
            switch (compression) {
                // All values are supported with any photometric and bits per pixels
                case 1:
                case 5:
                case 8:
                case 32773:
                case 32946:
                    break;
                case 2:
                case 3:
                case 4:
                case 32771:
                    // These compressions accept only one 1-bit sample with photometric 0 or 1.
                    // Presets 4, 5 and 8 pass with their default tags.
                    if (bitsPerSample.length != 1) {
                        if (isDryRun) {
                            result = false;
                        } else
                            throw new InvalidEnumValueException(
                                    StringHelper.concat(new String[]{"For compression ",
                                            com.belvovio.editor.internal.thirdparty.vendor.imaging.system.Enum.getName(TiffCompression.class, compression),
                                            " expected 1 sample per pixel. TiffOptionsError.CompressionSppMismatch"}));
                    } else if (photometric != 1 && photometric != 0) {
                        if (isDryRun) {
                            result = false;
                        } else
                            throw new InvalidEnumValueException(
                                    StringHelper.concat(new String[]{"For compression ",
                                            com.belvovio.editor.internal.thirdparty.vendor.imaging.system.Enum.getName(TiffCompression.class, compression),
                                            " the photometric should be MinIsWhite or MinIsBlack only. TiffOptionsError.PhotometricCompressionMismatch"}));
                    } else {
                        if (TypeHelper.castToUInt16(bitsPerSample[0], 8) != 1) {
                            if (isDryRun) {
                                result = false;
                            } else
                                throw new InvalidEnumValueException(
                                        StringHelper.concat(new String[]{"For compression ",
                                                com.belvovio.editor.internal.thirdparty.vendor.imaging.system.Enum.getName(TiffCompression.class, compression),
                                                " expected 1 bit per sample. TiffOptionsError.CompressionSppMismatch"}));
                        }
                    }
                    break;
                case 7:
                    // Compression 7 accepts photometric 1, 2 or 6 whatever the sample count.
                    if (photometric != 1
                            && photometric != 2
                            && photometric != 6) {
                        if (isDryRun) {
                            result = false;
                        } else
                            throw new InvalidEnumValueException(
                                    StringHelper.concat(new String[]{"For compression ",
                                            com.belvovio.editor.internal.thirdparty.vendor.imaging.system.Enum.getName(TiffCompression.class, compression),
                                            " the photometric should be MinIsBlack or RGB or YCbCr only. TiffOptionsError.PhotometricCompressionMismatch"}));
                    }
                    break;
                // Any compression not listed above is rejected.
                default:
                    if (isDryRun) {
                        result = false;
                    } else
                        throw new InvalidEnumValueException(
                                StringHelper.format("The compression {0} is not supported at the moment.",
                                        new Object[]{Integer.valueOf(compression)}));
                    break;
            }
        }

        return result;
    }

}
