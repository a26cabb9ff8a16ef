package com.belvovio.editor.internal.tiff6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.Compression2;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.ExtraSamples;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.Photometric;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.PlanarConfig;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums2.PredictorMode;
import com.belvovio.editor.internal.c.a.pd.internal.colorenums.ResolutionUnit;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.presentation.internal.handlers.HandlerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.pixels3.ArgbPalette;
import com.belvovio.editor.internal.pixels3.ImageSaveOptions2;
import com.belvovio.editor.internal.pixels3.Offset;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffUnknownType;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.core.graphics.shared.internal.tagfactories.ByteArrayFactory;
import com.belvovio.editor.internal.core.graphics.shared.internal.tagfactories.RationalArrayTagFactory;
import com.belvovio.editor.internal.core.graphics.shared.internal.tagfactories.ULongArrayFactory;
import com.belvovio.editor.internal.core.graphics.shared.internal.tagfactories.UShortArrayFactory;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.ByteArray;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.RationalArrayTag;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.StringTag;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.ULongArray;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.UShortArray;
import com.belvovio.editor.internal.c.a.s.internal.tiffvalidation.PhotometricValidator;
import com.belvovio.editor.internal.c.a.s.internal.tiffvalidation.TiffBitRangeValidator;
import com.belvovio.editor.internal.c.a.s.internal.tiffvalidation.TiffImageValidator;
import com.belvovio.editor.internal.c.a.s.internal.tiffvalidation.TiffRgbBitsStrictValidator;
import com.belvovio.editor.internal.c.a.s.internal.tiffvalidation.TiffRgbBitsValidator;
import com.belvovio.editor.internal.c.a.s.internal.tiffvalidation.TiffValidator;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Tiff options class holds extended settings for Tiff format.
 */
public class TiffOptions2 extends ImageSaveOptions2 {

    /**
     * Lookup by tag number. It holds the same tags as tagList.
     */
    private final com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary<Integer, TiffDataType2> tagsById =
            new com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary<Integer, TiffDataType2>();

    /**
     * Insertion order of the tags, used by getTags and the copy constructor.
     */
    private final com.belvovio.editor.internal.presentation.Collections.Generic.List<TiffDataType2> tagList =
            new com.belvovio.editor.internal.presentation.Collections.Generic.List<TiffDataType2>();

    /**
     * Values read by getCachedLongArray, keyed by tag number. They are valid only while cacheValid
     * is true.
     */
    private final com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary<Integer, long[]> cachedLongArrays =
            new com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary<Integer, long[]>();

    private int byteOrder = 0x4949;

    private boolean paletteAlpha;

    private boolean tiled = false;

    private Color2 dataContext;

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    private int maxBufferSize = 100 * 1024 * 1024;

    private int orientation = 1;

    private boolean cacheValid = false;

    /**
     * Initializes a new instance of the TiffOptions2 class.
     *
     * @param tiffExpectedFormat   Tiff expected format.
     * @param tiffByteOrderPattern Tiff byte order pattern.
     */
    public TiffOptions2(int tiffExpectedFormat, int tiffByteOrderPattern) {
        // Each instance starts from its own clone of the default context, so instances never share
        // one.
        this.dataContext = Color2.getEmpty().Clone();
        // Set before the switch so that every format, including ones with no case, has this tag.
        // Formats not listed keep only this tag and the byte order.
        this.setPhotometricInterpretation(0);
        switch (tiffExpectedFormat) {
        case 1:
            this.setCompression(5);
            break;
        case 2:
            this.setCompression(5);
            this.setPhotometricInterpretation(2);
            // setBitsPerSample also writes samples per pixel, for example 3 here and 4 in the
            // cases with an extra sample.
            this.setBitsPerSample(new int[] { 8, 8, 8 });
            break;
        case 3:
            this.setCompression(5);
            this.setPhotometricInterpretation(2);
            this.setBitsPerSample(new int[] { 8, 8, 8, 8 });
            this.setExtraSamples(2);
            break;
        case 4:
            this.setCompression(5);
            this.setPhotometricInterpretation(5);
            this.setBitsPerSample(new int[] { 8, 8, 8, 8 });
            break;
        case 5:
            this.setCompression(3);
            break;
        case 6:
            this.setCompression(4);
            break;
        case 7:
            this.setCompression(8);
            break;
        case 8:
            this.setCompression(8);
            this.setPhotometricInterpretation(2);
            this.setBitsPerSample(new int[] { 8, 8, 8 });
            break;
        case 9:
            this.setPhotometricInterpretation(2);
            this.setBitsPerSample(new int[] { 8, 8, 8, 8 });
            this.setExtraSamples(2);
            break;
        case 10:
            this.setCompression(2);
            break;
        case 11:
            this.setCompression(7);
            this.setPhotometricInterpretation(2);
            this.setBitsPerSample(new int[] { 8, 8, 8 });
            break;
        case 12:
            this.setCompression(7);
            this.setPhotometricInterpretation(6);
            this.setBitsPerSample(new int[] { 8, 8, 8 });
            break;
        case 14:
            this.setPhotometricInterpretation(2);
            this.setBitsPerSample(new int[] { 8, 8, 8 });
            break;
        case 15:
            this.setPhotometricInterpretation(2);
            this.setBitsPerSample(new int[] { 8, 8, 8, 8 });
            this.setExtraSamples(2);
            break;
        }

        // Assigned after the switch. None of the setters above read the byte order.
        this.byteOrder = tiffByteOrderPattern;
    }

    public TiffOptions2(int tiffExpectedFormat) {
        this(tiffExpectedFormat, 0x4949);
    }

    public TiffOptions2(TiffOptions2 options) {
        super(options);
        this.dataContext = Color2.getEmpty().Clone();
        if(options == null)
            throw new ArgumentNullException("options");

        // Tags are added as copies, so changing a tag here does not touch the source options.
        if(options.tagList != null)
            this.addTags(options.tagList.toArray(new TiffDataType2[0]));
        this.byteOrder = options.byteOrder;
        this.paletteAlpha = options.paletteAlpha;
        this.tiled = options.isTiled();
        // This copies into this instance's own clone instead of sharing the source context.
        options.dataContext.copyTo(this.dataContext);
        this.maxBufferSize = options.maxBufferSize;
        this.orientation = options.orientation;
        if(options.getColorProfileHolder() != null)
            this.setColorProfileHolder(options.getColorProfileHolder());

        // The tags were copied above, so setQuality rewrites the X and Y resolution tags from the
        // copied quality and overrides the copied resolution values.
        if(options.getQuality() != null)
            this.setQuality(options.getQuality());
        if(options.getPalette() != null)
            this.setPalette(options.getPalette());
        if(options.getTransparency() != null)
            this.setTransparency(options.getTransparency());
        // The XMP document is shared by reference, not copied.
        pixelFormat = options.pixelFormat;
    }

    /**
     * Initializes a new instance of the TiffOptions2 class.
     *
     * @param tags Image File Directory's tags list.
     */
    public TiffOptions2(final TiffDataType2[] tags) {
        this.dataContext = Color2.getEmpty().Clone();
        if(tags == null)
            throw new ArgumentNullException("tags");

        this.addTags(tags);
    }

    /**
     * Gets the image orientation.
     *
     * @return Orientation.
     */
    public final int getOrientation() {
        return this.orientation;
    }

    /**
     * Maximum size of memory buffers. Default value is 100Mb.
     *
     * @return The maximum buffer size.
     */
    public final int getMaxBufferSize() {
        return this.maxBufferSize;
    }

    /**
     * Create tiled variant of TIFF.
     *
     * @return Tiled option.
     */
    public final boolean isTiled() {
        return this.tiled;
    }

    /**
     * Gets the data context used during saving and loading.
     *
     * @return Image data transformation context.
     */
    public final Color2 getDataContext() {
        return this.dataContext;
    }

    /**
     * Gets the XMP data.
     *
     * @return The XMP data.
     */
    @Override
    public XmpDocument getPixelFormat() {
        return this.pixelFormat;
    }

    /**
     * Sets the XMP data.
     *
     * @param value XMP data.
     */
    @Override
    public void setPixelFormat(XmpDocument value) {
        this.pixelFormat = value;
    }

    /**
     * Gets subsampling ratios of Y to C values.
     * The first value defines horizontal subsampling factor. The second value defines subsampling factor in vertical direction.
     *
     * @return The subsampling ratios.
     */
    public final int[] getYCbCrSubsampling() {
        int[] array = this.getIntArray(530);
        // A missing tag defaults to {2,2}, which passes both checks below.
        if(array == null) {
            //Default values are 2,2
            array = new int[]{2, 2};
        }

        if(array.length != 2)
            throw new IndexException("Invalid field length. YCbCrSubsampling field must consist of two values.");

        // Each factor must be 1, 2 or 4, read as an unsigned 16-bit value. The vertical factor may
        // not exceed the horizontal one. For example, {2,1} passes and {1,2} throws.
        if(((array[0] & 0xFFFF) != 1 && (array[0] & 0xFFFF) != 2 && (array[0] & 0xFFFF) != 4) || ((array[1] & 0xFFFF) != 1 && (array[1] & 0xFFFF) != 2 && (array[1] & 0xFFFF) != 4))
            throw new IndexException(StringHelper.format("Invalid YCbCrSubsampling value [{0},{1}]", new Object[]{array[0], array[1]}));

        if((array[1] & 0xFFFF) > (array[0] & 0xFFFF))
            throw new IndexException(StringHelper.format("YCbCrSubsampleVert={0} shall always be less than or equal to YCbCrSubsampleHoriz={1}", new Object[]{array[1], array[0]}));

        return array;

    }

    /**
     * Sets subsampling ratios of Y to C values.
     *
     * @param value Subsampling ratios value.
     */
    public final void setYCbCrSubsampling(int[] value) {
        if(value == null)
            throw new ArgumentNullException("value");
        setIntTag(530, value);
    }

    /**
     * Gets the YCbCr coefficients when the photometric interpretation is 6, null otherwise.
     *
     * @return The three rational coefficients.
     */
    public final Rational3[] getLumaCoefficients() {
        // Coefficients exist only for photometric interpretation 6, and null is returned
        // otherwise. A missing tag yields 0.299, 0.587 and 0.114 as rationals over 1000.
        if(this.getPhotometricInterpretation() == 6) {
            // This returns a copy of the tag's array, so the caller can modify it.
            Rational3[] result = this.readRationalArray(529);
            if(result != null) {
                if(result.length != 3)
                    throw new IndexException("Invalid count of rational coefficient values. Must be equal to 3.");
                return result;
            }
            else {
                return new Rational3[]
                        {
                                new Rational3(299, 1000),
                                new Rational3(587, 1000),
                                new Rational3(114, 1000)
                        };
            }
        }
        else {
            return null;
        }
    }

    /**
     * Returns a value indicating whether TIFF file is tiled.
     *
     * @return A value indicating whether TIFF file is tiled.
     */
    public final boolean hasTileInfo() {
        if(this.containsTag(324) && this.containsTag(325) && this.containsTag(322) && this.containsTag(323)) {
            // Both of these tags must hold non-empty int arrays. Presence of all four tags alone
            // is not enough.
            if(TypeHelper.asType(this.getTag(322).getValue(), int[].class) != null && TypeHelper.asType(this.getTag(322).getValue(), int[].class).length != 0 && TypeHelper.asType(this.getTag(323).getValue(), int[].class) != null && TypeHelper.asType(this.getTag(323).getValue(), int[].class).length != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the given tag is defined.
     *
     * @param tag The tag number.
     * @return The flag whether tag is defined.
     */
    public final boolean containsTag(int tag) {
        {
            synchronized(this.tagsById) {
                return this.tagsById.containsKey(tag);
            }
        }
    }

    /**
     * The byte order used within the file.
     *
     * @return The byte order.
     */
    public final int getByteOrder() {
        return this.byteOrder;
    }

    /**
     * The byte order used within the file.
     *
     * @param value The byte order.
     */
    public final void setByteOrder(int value) {
        this.byteOrder = value;
    }

    /**
     * Gets the ICC profile.
     *
     * @return The ICC profile.
     */
    public final byte[] getIccProfile() {
        return this.createIccProfile().toArray();
    }

    public MemoryStream2 createIccProfile() {
        // Returns null when the tag is absent or does not hold an array.
        byte[] bytes = this.readByteArray(34675);
        MemoryStream2 stream = null;
        if(bytes != null)
            stream = new MemoryStream2(bytes);
        return stream;
    }

    /**
     * Gets the number of bits per component.
     *
     * @return The number of bits per component.
     */
    public final int[] getBitsPerSample() {
        int[] array = this.getIntArray(258);
        if(array == null) {
            array = new int[]{1};
        } else if(array.length < (this.getSamplesPerPixel() & 0xFFFF) && (this.getPhotometricInterpretation() == 2 || this.getPhotometricInterpretation() == 6)) {
            int[] targetArray = new int[(this.getSamplesPerPixel() & 0xFFFF)];
            ArrayHelper2.copy(array, targetArray, array.length);
            TiffDataType2 dataType2 = this.getTag(338);
            int elementCount = 0;
            if(TypeHelper.isInstance2(dataType2, UShortArray.class)) {
                UShortArray valueTag = TypeHelper.asType(dataType2, UShortArray.class);
                if(valueTag.getValues() != null) {
                    elementCount = valueTag.getValues().length;
                }
            }

            // The last N slots are set to 8, where N is the number of extra sample values. Any
            // other missing slots stay 0. For example, {8,8,8} with 4 samples and one extra sample
            // becomes {8,8,8,8}, but with no extra samples tag it becomes {8,8,8,0}.
            for(int i = elementCount; i > 0; --i) {
                targetArray[targetArray.length - i] = 8;
            }

            array = targetArray;
        }

        return array;
    }

    /**
     * Sets the number of bits per component.
     *
     * @param value The number of bits per component.
     */
    public final void setBitsPerSample(int[] value) {
        if(value == null)
            throw new ArgumentNullException("value");
        if(value.length == 0)
            throw new ArgumentOutOfRangeException("value", "At least single array value must be specified.");
        setIntTag(258, value);
        // Samples per pixel always follows the array length. No enum type is given, so any count
        // is accepted.
        setEnumTag(277, null, value.length & 0xFFFF);
    }

    /**
     * The compression scheme used on the image data.
     *
     * @return The compression type.
     */
    public final int getCompression() {
        // Tag values are unsigned 16-bit, so the mask keeps values above 32767 from reading as
        // negative.
        return this.getIntTag(259, 1) & 0xFFFF;
    }

    /**
     * Sets the compression scheme.
     *
     * @param value The compression type.
     */
    public final void setCompression(int value) {
        setEnumTag(259, TypeHelper.getTypeInfo(Compression2.class), value & 0xFFFF);
    }

    /**
     * Gets the color map.
     *
     * @return The color map.
     */
    public final int[] getColorMap() {
        return this.getIntArray(320);
    }

    /**
     * Sets the color map.
     *
     * @param value The color map.
     */
    public final void setColorMap(int[] value) {
        if(value == null)
            throw new ArgumentNullException("value");
        // Only single-sample images may carry a color map. Bits per pixel is the sum of all
        // BitsPerSample entries.
        if((this.getSamplesPerPixel() & 0xFFFF) != 1)
            throw new IndexException("The color map may be defined for samples per pixel equal to 1 only.");
        int bitsPerPixel = getBitsPerPixel();
        if(bitsPerPixel == 0)
            throw new IndexException("The bits per sample are not defined.");
        // 3 * 2^bitsPerPixel values: one red, one green and one blue per index. For example, 4
        // bits per pixel needs 48 values and 8 bits needs 768.
        int correctCount = TypeHelper.toInt(Double.valueOf(3 * MathHelper.pow((double) 2, bitsPerPixel)), 14);
        if(value.length != correctCount)
            throw new ArgumentOutOfRangeException("value", "The array length must correspond to the followign formula: 3 * (2**BitsPerSample).");
        setIntTag(320, value);
    }

    /**
     * Gets the color model options.
     *
     * @return The color model options.
     */
    @Override
    public Palette getColorModelOptions() {
        return this.createPalette();
    }

    /**
     * Sets the color model options.
     *
     * @param value The color model options.
     */
    @Override
    public void setColorModelOptions(Palette value) {
        if(value != null && value.getLength() != 0) {
            int[] entries = value.getEntries();
            int count = value.getLength();
            int bits = getBitsPerPixel();
            if(bits == 0)
                throw new IndexException("The bits per sample are not defined. Please specify the BitsPerSample first.");

            // The map always gets 2^bits slots per channel, laid out as reds, then greens, then
            // blues. Palette entries beyond that count are dropped, and unused slots stay 0. For
            // example, 8 bits gives 256 slots and 768 values in total.
            int maxcount = TypeHelper.toInt(Double.valueOf(MathHelper.pow((double) 2, bits)), 14);
            int[] colorMap = new int[3 * maxcount];
            int maxlen = MathHelper.min(count, maxcount);
            for(int i = 0; i < maxlen; i++) {
                int rgbValue = entries[i];
                int red = ((rgbValue >> 16) & 0xFF);
                int green = ((rgbValue >> 8) & 0xFF);
                int blue = ((rgbValue >> 0) & 0xFF);
                colorMap[i] = (((byte) red) & 0xFF); //red value
                colorMap[i + maxcount] = (((byte) green) & 0xFF); //green value
                colorMap[i + 2 * maxcount] = (((byte) blue) & 0xFF); //blue value
            }

            setColorMap(colorMap);
            // Alpha is not stored in the map, so only this flag carries it back to createPalette.
            paletteAlpha = value.isIndexed();
        } else {
            removeTag(320);
        }

    }

    /**
     * Gets the additional alpha samples presence.
     *
     * @return The additional alpha samples presence.
     */
    public final int getExtraSamples() {
        return this.getIntTag(338, 0) & 0xFFFF;
    }

    /**
     * Sets the additional alpha samples presence.
     *
     * @param value The additional alpha samples presence.
     */
    public final void setExtraSamples(int value) {
        setEnumTag(338, TypeHelper.getTypeInfo(ExtraSamples.class), value & 0xFFFF);
    }

    /**
     * Gets a value indicating whether this image has extra samples.
     *
     * @return A value indicating whether this image has extra samples.
     */
    public final boolean hasExtraSamples() {
        // 65535 serves as the "absent" default, so a tag whose first value is 65535 also reports
        // no extra samples.
        return 65535 != (this.getIntTag(338, 65535) & 0xFFFF);
    }

    /**
     * Gets a value indicating whether the samples carry alpha: the ExtraSamples tag is present with
     * a non-zero value (1 associated, 2 unassociated alpha).
     *
     * @return A value indicating whether this image has alpha samples.
     */
    public final boolean hasAlpha() {
        return this.hasExtraSamples() && this.getExtraSamples() != 0;
    }

    /**
     * Gets a value indicating whether the extra samples are unspecified data: the ExtraSamples tag
     * is present with the value 0.
     *
     * @return A value indicating whether this image has unspecified extra data.
     */
    public final boolean hasUnspecifiedData() {
        return this.hasExtraSamples() && this.getExtraSamples() == 0;
    }

    /**
     * Gets the order of the bits within a byte.
     *
     * @return The order of the bits within a byte.
     */
    public final int getFillOrder() {
        return this.getIntTag(266, 1) & 0xFFFF;
    }

    /**
     * Gets the ink names.
     *
     * @return The ink names.
     */
    public final String getInkNames() {
        return this.getStringTag(333);
    }

    /**
     * Gets the set of inks used in a separated image (tag 332: 1 CMYK, 2 not CMYK), or null when
     * the tag is not present.
     *
     * @return The ink set, or null.
     */
    public final Integer getInkSet() {
        return this.containsTag(332) ? Integer.valueOf(this.getIntTag(332, 1) & 0xFFFF) : null;
    }

    /**
     * Gets the color space of the image data.
     *
     * @return The color space.
     */
    public final int getPhotometricInterpretation() {
        return this.getIntTag(262, 0);
    }

    /**
     * Sets the color space of the image data.
     *
     * @param value The color space.
     */
    public final void setPhotometricInterpretation(int value) {
        setEnumTag(262, TypeHelper.getTypeInfo(Photometric.class), value);
    }

    /**
     * Gets the types of planar arrangement of the image.
     *
     * @return The image configuration.
     */
    public final int getPlanarConfiguration() {
        return this.getIntTag(284, 1) & 0xFFFF;
    }

    /**
     * Sets the types of planar arrangement of the image.
     *
     * @param value The image configuration.
     */
    public final void setPlanarConfiguration(int value) {
        setEnumTag(284, TypeHelper.getTypeInfo(PlanarConfig.class), value & 0xFFFF);
    }

    /**
     * Gets the unit of measurement for XResolution and YResolution.
     *
     * @return The measurement unit.
     */
    public final int getResolutionUnit() {
        return this.getIntTag(296, 2) & 0xFFFF;
    }

    /**
     * Sets the unit of measurement for XResolution and YResolution.
     *
     * @param value The measurement unit.
     */
    public final void setResolutionUnit(int value) {
        setEnumTag(296, TypeHelper.getTypeInfo(ResolutionUnit.class), value & 0xFFFF);
    }

    /**
     * Gets the number of rows per strip.
     *
     * @return The rows number.
     */
    public final long getRowsPerStrip() {
        // The default with no tag is 2^32 - 1, the largest unsigned 32-bit value.
        return this.getLongValue(278, 4_294_967_295L);
    }

    /**
     * Sets the number of rows per strip.
     *
     * @param value The number of rows per strip.
     */
    public final void setRowsPerStrip(long value) {
        setLongTag(278, new long[] { value }, false);
    }

    /**
     * Gets the sample formats.
     *
     * @return The sample format array.
     */
    public final int[] getSampleFormats() {
        int[] array = this.getIntArray(339);
        int[] result;
        if(array == null) {
            // With no tag, one format value of 1 is returned per sample.
            result = new int[getSamplesPerPixel()];
            for(int i = 0; i < result.length; i++)
                result[i] = 1;
        } else {
            result = new int[array.length];
            for(int i = 0; i < array.length; i++)
                result[i] = array[i] & 0xFFFF;
        }

        return result;
    }

    /**
     * Sets the sample format array.
     *
     * @param value The sample format array.
     */
    public final void setSampleFormats(int[] value) {
        // The array must have exactly one entry per sample, so BitsPerSample has to be set first.
        checkArrayLength(ArrayHelper2.wrap(value), getSamplesPerPixel() & 0xFFFF, "samples per pixel.");
        int[] tagIntValues = new int[value.length];
        for(int i = 0; i < value.length; i++)
            tagIntValues[i] = value[i] & 0xFFFF;

        setIntTag(339, tagIntValues);
    }

    /**
     * Gets the number of samples per pixel.
     *
     * @return The samples per pixel.
     */
    public final int getSamplesPerPixel() {
        return this.getIntTag(277, 1);
    }

    /**
     * Gets the byte counts for each strip.
     *
     * @return The byte counts array.
     */
    public final long[] getStripByteCounts() {
        return this.readLongArray(279);
    }

    /**
     * Sets the byte counts for each strip.
     *
     * @param value The byte counts array.
     */
    public final void setStripByteCounts(long[] value) {
        setLongTag(279, value, false);
    }

    /**
     * Gets the strip offsets.
     *
     * @return The strip offsets.
     */
    public final long[] getStripOffsets() {
        return this.readLongArray(273);
    }

    /**
     * Sets the strip offsets.
     *
     * @param value The strip offsets.
     */
    public final void setStripOffsets(long[] value) {
        setLongTag(273, value, false);
    }

    /**
     * Gets the quality parameters.
     *
     * @return The quality parameters.
     */
    @Override
    public Offset getQuality() {
        return super.getQuality();
    }

    /**
     * Sets the quality parameters.
     *
     * @param value The quality parameters.
     */
    @Override
    public void setQuality(Offset value) {
        super.setQuality(value);
        if(value != null) {
            // Resolution is taken from the quality's offsets, converted to unsigned whole numbers
            // over a denominator of 1, so any fraction is lost.
            setXResolution(new Rational3(TypeHelper.toUnsignedLong(Double.valueOf(value.getOffsetX()), 14), 1));
            setYResolution(new Rational3(TypeHelper.toUnsignedLong(Double.valueOf(value.getOffsetY()), 14), 1));
        } else {
            // Clearing the quality leaves both resolution tags present but holding null.
            setXResolution((Rational3) null);
            setYResolution((Rational3) null);
        }

    }

    /**
     * Gets the number of pixels per ResolutionUnit in the image width (x) direction.
     *
     * @return The pixels per ResolutionUnit in x direction.
     */
    public final Rational3 getXResolution() {
        return this.getRationalTag(282);
    }

    /**
     * Sets the number of pixels per ResolutionUnit in the image width (x) direction.
     *
     * @param value The pixels per ResolutionUnit in x direction.
     */
    public final void setXResolution(Rational3 value) {
        setEnumTag(282, null, value);
    }

    /**
     * Gets the number of pixels per ResolutionUnit in the image height (y) direction.
     *
     * @return The pixels per ResolutionUnit in y direction.
     */
    public final Rational3 getYResolution() {
        return this.getRationalTag(283);
    }

    /**
     * Sets the number of pixels per ResolutionUnit in the image height (y) direction.
     *
     * @param value The pixels per ResolutionUnit in y direction.
     */
    public final void setYResolution(Rational3 value) {
        setEnumTag(283, null, value);
    }

    /**
     * Gets group 3 options.
     *
     * @return The group 3 options.
     */
    public final long getT4Options() {
        return this.getLongTag(292, 0L) & 0xFFFFFFFFL;
    }

    /**
     * Gets a predictor to the compression algorithm.
     *
     * @return The predictor.
     */
    public final int getPredictor() {
        return this.getIntTag(317, 1) & 0xFFFF;
    }

    /**
     * Sets a predictor to the compression algorithm.
     *
     * @param value The predictor.
     */
    public final void setPredictor(int value) {
        setEnumTag(317, TypeHelper.getTypeInfo(PredictorMode.class), value & 0xFFFF);
    }

    /**
     * Gets the length (height) of the image.
     *
     * @return The image length.
     */
    public final long getImageLength() {
        return this.getLongValue(257, 0L);
    }

    /**
     * Sets the length (height) of the image.
     *
     * @param value The image length.
     */
    public final void setImageLength(long value) {
        setLongTag(257, new long[] { value }, false);
    }

    /**
     * Gets the width of the image.
     *
     * @return The image width.
     */
    public final long getImageWidth() {
        return this.getLongValue(256, 0L);
    }

    /**
     * Sets the width of the image.
     *
     * @param value The image width.
     */
    public final void setImageWidth(long value) {
        setLongTag(256, new long[] { value }, false);
    }

    /**
     * Gets tags.
     *
     * @return The tags list.
     */
    public final TiffDataType2[] getTags() {
        TiffDataType2[] result = null;
        synchronized(tagList) {
            result = tagList.toArray(new TiffDataType2[0]);
        }
        return result;
    }

    /**
     * Sets tags. Replaces the current tags with the ones defined in input array.
     *
     * @param value The tags to be set.
     */
    public final void setTags(TiffDataType2[] value) {
        // The lock order is always tagList first and then tagsById, matching the other methods
        // that change both.
        synchronized(tagList) {
            synchronized(tagsById) {
                // Both collections are emptied before the new tags are added. A null array leaves
                // the options with no tags.
                tagList.clear();
                tagsById.clear();
                if(value != null) {
                    for(int i = 0; i < value.length; i++)
                        this.addTag(value[i]);
                }
            }
        }
    }

    /**
     * Gets the number of bits per pixel.
     *
     * @return The number of bits per pixel.
     */
    public final int getBitsPerPixel() {
        int totalBits = 0;
        int[] bits = getBitsPerSample();
        if(bits != null) {
            // Each entry is masked to 16 bits and then summed. For example, {8,8,8} gives 24. The
            // default {1} gives 1, so 0 comes only from an empty stored array.
            for(int i = 0; i < bits.length; i++)
                totalBits += (bits[i] & 0xFFFF);
        }

        return totalBits;
    }

    /**
     * Removes specified tag.
     *
     * @param tagNumber Tag number.
     * @return True removing result, False otherwise.
     */
    public final boolean removeTag(int tagNumber) {
        synchronized(tagList) {
            synchronized(tagsById) {
                boolean result = false;

                // The map and the list are changed together under both locks, so they keep the
                // same set of tags.
                if(this.tagsById.containsKey(tagNumber)) {
                    TiffDataType2 tag = this.tagsById.get_Item(tagNumber);
                    this.tagsById.removeItemByKey(tagNumber);
                    this.tagList.removeItem(tag);
                    result = true;
                }

                return result;
            }
        }
    }


    /**
     * Runs the validator chosen for these options.
     */
    public final void reset() {
        // This validates the current options through createCodec. The false flag is passed
        // straight to validate.
        release(false);
    }

    /**
     * Counts the tags an image file directory writes: those that are present, valid (a count
     * above 0) and of a known type.
     *
     * @param tags The tags.
     * @return The number of valid tags.
     */
    public static int getValidTagsCount(TiffDataType[] tags) {
        int result = 0;
        if(tags != null) {
            for(TiffDataType tag : tags) {
                if(tag != null && tag.isValid() && !(tag instanceof TiffUnknownType))
                    result++;
            }
        }

        return result;
    }

    /**
     * Adds tag.
     *
     * @param tagToAdd Tag to add.
     */
    public final void addTag(TiffDataType2 tagToAdd) {
        // The cache is cleared before anything else, so every setter that goes through addTag
        // invalidates cached arrays, even if the null check below then throws.
        clearLongCache();
        if(tagToAdd == null)
            throw new ArgumentNullException("tagToAdd");
        synchronized(tagList) {
            synchronized(tagsById) {
                // A tag number that is already present keeps its single place in the list, so the
                // list never holds two entries for one number. The map always points to the newest
                // tag.
                if(!this.tagsById.containsKey(tagToAdd.getTagNumber()))
                    this.tagList.addItem(tagToAdd);

                this.tagsById.set_Item(tagToAdd.getTagNumber(), tagToAdd);
            }
        }
    }

    /**
     * Gets the tag.
     *
     * @param tagNumber Tag number to get.
     * @return Tag with specified number if any, null otherwise.
     */
    public final TiffDataType2 getTag(int tagNumber) {
        TiffDataType2 result = null;

        synchronized(this.tagsById) {
            if(this.tagsById.containsKey(tagNumber))
                result = this.tagsById.get_Item(tagNumber);
        }

        return result;
    }

    /**
     * Gets the tag values as a cached array of long values.
     *
     * @param tagNumber Tag number to get.
     * @return Tag values if the tag exists and holds an array, null otherwise.
     */
    public final long[] getCachedLongArray(int tagNumber) {
        {
            synchronized(this.cachedLongArrays) {
                long[] result = null;
                // After an invalidation, the first read re-marks the cache valid, and later reads
                // of other numbers fill it lazily. Missing tags are cached as null.
                if(this.cacheValid && this.cachedLongArrays.containsKey(tagNumber)) {
                    result = this.cachedLongArrays.get_Item(tagNumber);
                } else {
                    result = this.readLongArray(tagNumber);
                    this.cacheValid = true;
                    this.cachedLongArrays.set_Item(tagNumber, result);
                }

                return result;
            }
        }
    }

    private void clearLongCache() {
        synchronized(this.cachedLongArrays) {
            this.cacheValid = false;
            this.cachedLongArrays.clear();
        }
    }

    private Palette createPalette() {
        Palette palette = null;
        int[] colorMap = this.getColorMap();
        if(colorMap != null) {
            int[] matrix = colorMap;
            boolean isShortArray = false;

            for(int i = 0; i < colorMap.length; ++i) {
                if((colorMap[i] & 0xFFFF) > 255) {
                    isShortArray = true;
                    break;
                }
            }

            // 16-bit color map entries are reduced to their high byte
            if(isShortArray) {
                matrix = new int[colorMap.length];

                for(int i = 0; i < matrix.length; ++i)
                    matrix[i] = (colorMap[i] & '\uFFFF') >> 8 & 255 & '\uFFFF';
            }

            // The map holds all reds, then all greens, then all blues, so each third has gn
            // entries. A map shorter than 3 entries gives gn = 0, and the result is then null.
            int gn = matrix.length / 3;
            int[] intRgb = null;
            if(gn > 0) {
                intRgb = new int[gn];

                for(int i = 0; i < intRgb.length; ++i)
                    intRgb[i] = -16777216 | ((byte) matrix[i] & 255) << 16 | ((byte) matrix[i + gn] & 255) << 8 | ((byte) matrix[i + (gn << 1)] & 255);

                palette = new ArgbPalette(intRgb, this.paletteAlpha);
            }
        }

        return palette;
    }

    private void checkArrayLength(Array2 array, int correctLength, String correctLengthMessage) {
        if(array == null) {
            throw new ArgumentNullException("array");
        } else if(array.getLength() != correctLength) {
            // The message is completed with the caller's description of the expected length.
            throw new ArgumentOutOfRangeException("array", StringHelper.concat(new String[]{"The array length is not valid. Expected length equal to ", correctLengthMessage}));
        }
    }

    private long[] readLongArray(int tagNumber) {
        long[] longArr = null;
        TiffDataType2 tag = this.getTag(tagNumber);
        // Tags whose value is not an array give null rather than an empty array.
        if(tag != null && TypeHelper.isInstance2(tag.getValue(), Array2.class)) {
            Array2 array = TypeHelper.asType(tag.getValue(), Array2.class);
            longArr = new long[array.getLength()];

            for(int i = 0; i < array.getLength(); ++i)
                longArr[i] = HexParser.toLong(array.getValue(i));
        }

        return longArr;
    }

    private byte[] readByteArray(int tagNumber) {
        byte[] byteArr = null;
        TiffDataType2 tag = this.getTag(tagNumber);
        if(tag != null && TypeHelper.isInstance2(tag.getValue(), Array2.class)) {
            Array2 array = TypeHelper.asType(tag.getValue(), Array2.class);
            byteArr = new byte[array.getLength()];

            for(int i = 0; i < array.getLength(); ++i)
                byteArr[i] = HexParser.toByte(array.getValue(i));
        }

        return byteArr;
    }

    // Stores the values with the smallest tag type that can hold the largest value
    private void setLongTag(int tagnum, long[] tagValue, boolean useOptimized) {
        long maxVal = 0L;

        int i;
        for(i = 0; i < tagValue.length; ++i) {
            if((tagValue[i] & 4294967295L) > (maxVal & 4294967295L))
                maxVal = tagValue[i];
        }

        if(useOptimized && (maxVal & 4294967295L) <= 255L) {
            byte[] byteValues = new byte[tagValue.length];

            for(i = 0; i < tagValue.length; ++i)
                byteValues[i] = (byte) ((int) tagValue[i]);

            TiffDataType2 tag = this.getTag(tagnum);
            // An existing tag of another type is dropped first so that the set below builds a
            // fresh byte tag instead of reusing one with the wrong type.
            if(tag != null && tag.getType() != 1) {
                this.removeTag(tagnum);
            }

            this.setByteTag(tagnum, byteValues);
        } else if((maxVal & 4294967295L) <= 65535L) {
            int[] intValues = new int[tagValue.length];

            for(i = 0; i < tagValue.length; ++i)
                intValues[i] = (int) (tagValue[i] & 65535L);

            TiffDataType2 tag = this.getTag(tagnum);
            if(tag != null && tag.getType() != 3) {
                this.removeTag(tagnum);
            }

            this.setIntTag(tagnum, intValues);
        } else {
            TiffDataType2 tag = this.getTag(tagnum);
            if(tag != null && tag.getType() != 4) {
                this.removeTag(tagnum);
            }

            this.setLongTag(tagnum, tagValue);
        }
    }

    private void addTags(TiffDataType2[] tags) {
        TiffDataType2[] items = tags;
        int numberOfTags = tags.length;

        for(int i = 0; i < numberOfTags; ++i) {
            TiffDataType2 tag = items[i];
            this.addTag(tag.copy());
        }

    }

    private void setByteTag(int tagNumber, byte[] tagValue) {
        ByteArray tag = (ByteArray) this.getOrCreateTag(tagNumber, new ByteArrayFactory());
        tag.setValues(tagValue);
        this.addTag(tag);
    }

    private void setIntTag(int tagNumber, int[] tagValue) {
        UShortArray tag = (UShortArray) this.getOrCreateTag(tagNumber, new UShortArrayFactory());
        tag.setValues(tagValue);
        this.addTag(tag);
    }

    private void setLongTag(int tagNumber, long[] longValues) {
        ULongArray valueTag = (ULongArray) this.getOrCreateTag(tagNumber, new ULongArrayFactory());
        valueTag.setValues(longValues);
        this.addTag(valueTag);
    }

    private void setRationalTag(int tagNumber, Rational3[] rationalValues) {
        RationalArrayTag valueTag = (RationalArrayTag) this.getOrCreateTag(tagNumber, new RationalArrayTagFactory());
        valueTag.setValues(rationalValues);
        this.addTag(valueTag);
    }

    private void setEnumTag(int tagNumber, RuntimeType enumType, int realValue) {
        // Values are checked against the enum only when a type is given. A null type, as used for
        // samples per pixel, stores any value.
        if(enumType != null && !EnumHelper.isDefined(enumType, Integer.valueOf(realValue)))
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        else {
            this.setIntTag(tagNumber, new int[] { realValue });
        }
    }

    private void setEnumTag(int tagNumber, RuntimeType enumType, Rational3 realValue) {
        if(enumType != null && !EnumHelper.isDefined(enumType, realValue))
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        else {
            // A null rational is stored as a one-element array holding null, and getRationalTag
            // then returns null.
            this.setRationalTag(tagNumber, new Rational3[] { realValue });
        }
    }

    private int[] getIntArray(int tagNumber) {
        int[] result = null;
        // This is null when the tag is missing or is not an unsigned short array.
        UShortArray tag = TypeHelper.asType(this.getTag(tagNumber), UShortArray.class);
        if(tag != null) {
            result = tag.getValues();
        }

        return result;
    }

    private int getIntTag(int tagNumber, int defaultValue) {
        int result = defaultValue;
        UShortArray tag = TypeHelper.asType(this.getTag(tagNumber), UShortArray.class);
        if(tag != null && tag.getValues() != null && tag.getValues().length > 0) {
            // Returns the first value only. A tag that is missing, empty or not an unsigned short
            // array yields the default.
            result = tag.getValues()[0];
        }

        return result;
    }

    private long getLongTag(int tagNumber, long defaultValue) {
        long result = defaultValue;
        ULongArray tag = TypeHelper.asType(this.getTag(tagNumber), ULongArray.class);
        if(tag != null && tag.getValues() != null && tag.getValues().length > 0) {
            result = tag.getValues()[0];
        }

        return result;
    }

    private long getLongValue(int tagNumber, long defaultValue) {
        long result = defaultValue;
        TiffDataType2 tag = this.getTag(tagNumber);
        // Any array-valued tag is accepted, whatever its element type, and the first element is
        // converted to long. For example, a dimension stored as unsigned shorts still reads back
        // correctly.
        if(tag != null && tag.getValue() != null && TypeHelper.isInstance2(tag.getValue(), Array2.class) && TypeHelper.asType(tag.getValue(), Array2.class).getLength() > 0) {
            result = HexParser.toLong(TypeHelper.asType(tag.getValue(), Array2.class).getValue(0));
        }

        return result;
    }

    private Rational3 getRationalTag(int tagNumber) {
        Rational3 result = null;
        RationalArrayTag rat = TypeHelper.asType(this.getTag(tagNumber), RationalArrayTag.class);
        if(rat != null && rat.getValues() != null && rat.getValues().length > 0) {
            result = rat.getValues()[0];
        }

        return result;
    }

    private Rational3[] readRationalArray(int tagNumber) {
        Rational3[] result = null;
        RationalArrayTag rat = TypeHelper.asType(this.getTag(tagNumber), RationalArrayTag.class);
        if(rat != null && rat.getValues() != null && rat.getValues().length > 0) {
            result = new Rational3[rat.getValues().length];
            ArrayHelper2.copy(rat.getValues(), result, rat.getValues().length);
        }

        return result;
    }

    private String getStringTag(int tagNumber) {
        String result = null;
        // Returns null unless the tag is a string tag.
        StringTag stag = TypeHelper.asType(this.getTag(tagNumber), StringTag.class);
        if(stag != null) {
            result = stag.getString();
        }

        return result;
    }

    // Reuses the existing tag unless its type differs from the one the factory creates
    private TiffDataType2 getOrCreateTag(int tagNumber, HandlerFactory defaultCreator) {
        // A fresh tag is always built first, even when one exists, because its type is what the
        // existing tag is compared against. The tag number is narrowed to 16 bits for the factory,
        // but the map is still searched with the full int.
        TiffDataType2 tag = defaultCreator.create(tagNumber & 0xFFFF);
        TiffDataType2 existingTag = null;

        synchronized(this.tagsById) {
            if(this.tagsById.containsKey(tagNumber)) {
                existingTag = this.tagsById.get_Item(tagNumber);
                // A stored tag of a different type is removed and replaced by the new one, so a
                // setter never writes values into a tag of the wrong kind.
                if(existingTag.getType() != tag.getType()) {
                    this.removeTag(tagNumber);
                    existingTag = null;
                }
            }
        }

        return ((existingTag != null) ? existingTag : tag);
    }

    static TiffValidator createCodec(TiffOptions2 imageOption) {
        // Orientation 0 selects this validator before compression is even looked at.
        if(imageOption.getOrientation() == 0)
            return new PhotometricValidator(imageOption);

        // Only compression 7 gets the per-photometric validators. Any other combination falls back
        // to TiffImageValidator.
        if(imageOption.getCompression() == 7) {
            switch(imageOption.getPhotometricInterpretation()) {
            case 1:
                return new TiffBitRangeValidator(imageOption);
            case 6:
                return new TiffRgbBitsStrictValidator(imageOption);
            case 2:
                return new TiffRgbBitsValidator(imageOption);
            }
        }

        return new TiffImageValidator(imageOption);
    }

    private boolean release(boolean disposing) {
        TiffValidator validator = createCodec(this);
        return validator.validate(disposing);
    }
}
