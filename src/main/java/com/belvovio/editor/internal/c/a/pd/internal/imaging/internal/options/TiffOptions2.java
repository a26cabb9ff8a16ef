/*
 * Keeps the settings for writing a TIFF image as a set of tags keyed by numeric tag id, and
 * exposes each setting as a getter and setter bound to one id. Property setters store values
 * through typed helpers (setIntTag, setLongTag, setByteTag, setRationalTag, setStringTag), which
 * ask getOrCreateTag for a tag of the needed type and then register it with addTag, keeping the id
 * dictionary and the ordered tag list in step. Getters go through getTag and fall back to a
 * per-property default when the tag is absent or held as another type. Constructors either apply a
 * numbered preset or copy given tags, and checkConsistency tests the photometric, sample count,
 * color map and compression tags against one another.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.AsciiTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ByteArrayTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ByteArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.LongArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.RationalArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ShortArrayTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.UndefinedTagEntry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.IndexedPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RasterOptions;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.FillOrder;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.Orientation2;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.Photometric;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.PlanarConfig;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums2.PredictorMode;
import com.belvovio.editor.internal.c.a.pd.internal.colorenums.ResolutionUnit;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.SubfileType;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.DitherMethod;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.Compression2;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.ExtraSamples;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.FaxOption;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagvalues.TagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.AsciiTagType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.ByteTagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.IntTagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.LongTagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.RationalTagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errorcodes.CodedImagingException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Of the RasterOptions members, only the color model and filter accessors are overridden here, so
 * palette and resolution end up in tags; byteOrder and colorMapDefined are the only state this
 * class keeps outside the tag store.
 */
public class TiffOptions2 extends RasterOptions {
    /**
     * Lookup from tag id to the stored tag; hasTag, getTag and removeTag answer from it, and it
     * decides whether addTag appends to tagList.
     */
    private final Dictionary2<Integer, TiffDataType2> tagsById = new Dictionary2<>();
    /**
     * Tags in the order their id was first added; getTags and getTagCount read this list, so it
     * fixes the order in which tags are returned.
     */
    private final ObjectList<TiffDataType2> tagList = new ObjectList<>();
    // 0x4949 ("II", little-endian)
    private int byteOrder = 18761;
    /**
     * Copied from PaletteSource.isIndexed() when setColorModel stores a non-empty palette, and
     * handed to the IndexedPalette that buildPalette creates; it starts false in every constructor
     * and is not reset when the color map is removed.
     */
    private boolean colorMapDefined;

    /**
     * Applies a numbered preset. Photometric 0 is written first so presets that set none keep it;
     * presets then add compression, three or four 8-bit samples (setBitsPerSample also writes the
     * sample count) and, for the four-sample presets, extra samples. Any number without a case, 11
     * among them, leaves only photometric 0, so compression reads as its default 1 and bits per
     * sample as {1}. The tag sets each preset writes pass the photometric and compression checks
     * in checkConsistency.
     */
    public TiffOptions2(int preset, int byteOrder) {
        this.setPhotometric(0);
        switch(preset) {
            case 1:
                this.setCompression(5);
                break;
            case 2:
                this.setCompression(5);
                this.setPhotometric(2);
                this.setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 3:
                this.setCompression(5);
                this.setPhotometric(2);
                this.setBitsPerSample(new int[]{8, 8, 8, 8});
                this.setExtraSamples(2);
                break;
            case 4:
                this.setCompression(3);
                break;
            case 5:
                this.setCompression(4);
                break;
            case 6:
                this.setCompression(8);
                break;
            case 7:
                this.setCompression(8);
                this.setPhotometric(2);
                this.setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 8:
                this.setCompression(2);
                break;
            case 9:
                this.setCompression(7);
                this.setPhotometric(2);
                this.setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 10:
                this.setCompression(7);
                this.setPhotometric(6);
                this.setBitsPerSample(new int[]{8, 8, 8});
                break;
            // Where default sits among the cases has no effect in a Java switch; presets 12 and 13
            // are still matched by their own labels.
            default:
                break;
            case 12:
                this.setPhotometric(2);
                this.setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 13:
                this.setPhotometric(2);
                this.setBitsPerSample(new int[]{8, 8, 8, 8});
                this.setExtraSamples(2);
        }

        // Assigned after the preset, which writes only tags, so the argument replaces the field
        // initializer's value.
        this.byteOrder = byteOrder;
    }

    /**
     * Passes the same byte order the field initializer holds.
     */
    public TiffOptions2(int preset) {
        this(preset, 18761);
    }

    /**
     * Each tag of options is added as its copy() result, not as the original object; no preset is
     * applied, byteOrder keeps the field default and colorMapDefined stays false instead of being
     * taken from options.
     */
    public TiffOptions2(TiffOptions2 options) {
        if (options == null) {
            throw new ArgumentNullException("options");
        } else if (options.tagList != null) {
            this.addTagsInternal(options.tagList.toArray(new TiffDataType2[0]));
        }

    }

    /**
     * Registers the copy() of each tag in array order; a later tag with an id already seen
     * replaces only the dictionary entry while tagList keeps the first. A null element makes
     * tiffTag.copy() throw NullPointerException partway through.
     */
    public TiffOptions2(TiffDataType2[] tags) {
        if (tags == null) {
            throw new ArgumentNullException("tags");
        } else {
            this.addTagsInternal(tags);
        }
    }

    /**
     * Runs the same checks as validate but reports the first failure as false instead of throwing
     * CodedImagingException.
     */
    public boolean isConsistent() {
        return this.checkConsistency(true);
    }

    public String getArtist() {
        return this.getStringTag(315);
    }

    public void setArtist(String value) {
        this.setStringTag(315, value);
    }

    /**
     * True for any stored tag, including one with no values or one that countValidTags would skip.
     */
    public boolean hasTag(int id) {
        return this.tagsById.containsKey(id);
    }

    public int getByteOrder() {
        return this.byteOrder;
    }

    public void setByteOrder(int value) {
        this.byteOrder = value;
    }

    /**
     * Reads tag 258 as a short array; an absent tag, one held as another type, or one with null
     * values reads as {1}. For photometric 2 with fewer entries than the samples-per-pixel tag,
     * the array is widened to that count and the last N slots, N being the number of ExtraSamples
     * values, are set to 8.
     */
    public int[] getBitsPerSample() {
        int[] channelBits = this.getIntArray(258);
        if (channelBits == null) {
            channelBits = new int[]{1};
        } else if (channelBits.length < (this.getSamplesPerPixel() & '\uffff') && this.getPhotometric() == 2) {
            // Pad missing entries for extra samples with 8 bits each
            int[] tempChannelBits = new int[this.getSamplesPerPixel() & '\uffff'];
            System.arraycopy(channelBits, 0, tempChannelBits, 0, channelBits.length);
            TiffDataType2 tag = this.getTag(338);
            // Stays 0 when tag 338 is absent or not a short array, so no slot is filled and the
            // widened entries stay 0. Example: stored {8,8,8} with samples per pixel 5 and no
            // extra samples gives {8,8,8,0,0}.
            int extraSamplesCount = 0;
            if (TypeHelper.is(tag, ShortArrayTagValue.class)) {
                ShortArrayTagValue tagValue = TypeHelper.as(tag, ShortArrayTagValue.class);
                if (tagValue.getValues() != null) {
                    extraSamplesCount = tagValue.getValues().length;
                }
            }

            // Example: stored {8,8,8}, samples per pixel 5 and two extra-sample values fill slots
            // 3 and 4, giving {8,8,8,8,8}.
            for(int i = extraSamplesCount; i > 0; --i) {
                tempChannelBits[tempChannelBits.length - i] = 8;
            }

            channelBits = tempChannelBits;
        }

        return channelBits;
    }

    /**
     * Writes the depths to tag 258 and the array length to tag 277 with no enum check, so after
     * this call samples per pixel equals the array length. Example: {8,8,8,8} stores 4 in tag 277.
     */
    public void setBitsPerSample(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        } else if (value.length == 0) {
            throw new ArgumentOutOfRangeException("value", "At least single array value must be specified.");
        } else {
            this.setIntTag(258, value);
            this.setEnumTag(277, null, value.length & '\uffff');
        }
    }

    /**
     * Defaults to 1 when tag 259 is absent; the mask keeps the low 16 bits of the stored value.
     */
    public int getCompression() {
        return this.getIntValue(259, 1) & '\uffff';
    }

    public void setCompression(int value) {
        this.setEnumTag(259, TypeHelper.typeOf(Compression2.class), value);
    }

    public String getCopyright() {
        return this.getStringTag(33432);
    }

    public void setCopyright(String value) {
        this.setStringTag(33432, value);
    }

    /**
     * Null when tag 320 is absent or not a short array; setColorMap and setColorModel both write
     * it as all reds, then all greens, then all blues.
     */
    public int[] getColorMap() {
        return this.getIntArray(320);
    }

    /**
     * Accepts a map only when samples per pixel is 1 and the array holds 3 × 2^bits entries, bits
     * being the sum from getBitsPerPixel.
     */
    public void setColorMap(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        } else if ((this.getSamplesPerPixel() & '\uffff') != 1) {
            throw new InvalidOperationException("TiffImageException: The color map may be defined for samples per pixel equal to 1 only.");
        } else {
            // An absent bits-per-sample tag reads as {1}, so zero arises only from stored zero
            // depths.
            int bitsPerSample = this.getBitsPerPixel();
            if (bitsPerSample == 0) {
                throw new InvalidOperationException("TiffImageException: The bits per sample are not defined.");
            } else {
                // Example: 4 bits per pixel needs 3 × 16 = 48 entries; 8 bits needs 768.
                int length = (int)(3.0 * ExtendedMath.pow(2.0D, bitsPerSample));
                if (value.length != length) {
                    throw new ArgumentOutOfRangeException("value", "The array length must correspond to the followign formula: 3 * (2**BitsPerSample).");
                } else {
                    this.setIntTag(320, value);
                }
            }
        }
    }

    /**
     * Builds a new palette from tag 320 on every call; null when no color map is stored.
     */
    @Override
    public PaletteSource getColorModel() {
        return this.buildPalette();
    }

    /**
     * Converts the palette's packed RGB indices into a TIFF color map sized for the current bits
     * per pixel, so BitsPerSample must be set first; a null or empty palette removes the color map
     * tag instead.
     */
    @Override
    public void setColorModel(PaletteSource value) {
        if (value != null && value.getPaletteSize() != 0) {
            int[] palette = value.getIndices();
            int count = value.getPaletteSize();
            int bitsPerSample = this.getBitsPerPixel();
            if (bitsPerSample == 0) {
                throw new InvalidOperationException("TiffImageException: The bits per sample are not defined. Please specify the BitsPerSample first.");
            }

            // Example: 4 bits gives 16 slots; a palette of 10 colors fills slots 0 to 9 and leaves
            // 10 to 15 zero in all three planes, while 300 colors against 8 bits keep only the
            // first 256.
            int colorCount = (int)ExtendedMath.pow(2.0D, bitsPerSample);
            int[] colorMap = new int[3 * colorCount];
            int copyCount = ExtendedMath.min(count, colorCount);

            // Color map layout: all red values, then all green, then all blue
            for(int i = 0; i < copyCount; ++i) {
                // Example: 0x00FF8040 with 16 slots puts 255 at i, 128 at i+16 and 64 at i+32;
                // bits above bit 23 are dropped.
                int val = palette[i];
                int r = val >> 16 & 255;
                int g = val >> 8 & 255;
                int b = val & 255;
                // The byte cast and mask leave each 0 to 255 component unchanged, so the map holds
                // 8-bit values and buildPalette later uses them without its high-byte reduction.
                colorMap[i] = (byte)r & 255;
                colorMap[i + colorCount] = (byte)g & 255;
                colorMap[i + colorCount * 2] = (byte)b & 255;
            }

            // setColorMap re-checks the length, which matches since both sides use
            // getBitsPerPixel, and throws InvalidOperationException unless samples per pixel is 1.
            this.setColorMap(colorMap);
            // Set only after setColorMap returns, so a rejected map leaves the flag as it was.
            this.colorMapDefined = value.isIndexed();
        } else {
            // getColorModel returns null after this.
            this.removeTag(320);
        }

    }

    public String getDateTime() {
        return this.getStringTag(306);
    }

    public void setDateTime(String value) {
        this.setStringTag(306, value);
    }

    public String getDocumentName() {
        return this.getStringTag(269);
    }

    public void setDocumentName(String value) {
        this.setStringTag(269, value);
    }

    public int getExtraSamples() {
        return this.getIntValue(338, 0) & '\uffff';
    }

    public void setExtraSamples(int value) {
        this.setEnumTag(338, TypeHelper.typeOf(ExtraSamples.class), value);
    }

    public int getXResolutionUnit() {
        return this.getIntValue(266, 1) & '\uffff';
    }

    /**
     * Writes tag 266 after checking the value against the FillOrder enum; the getter above
     * defaults to 1.
     */
    public void setXResolutionUnit(int value) {
        this.setEnumTag(266, TypeHelper.typeOf(FillOrder.class), value);
    }

    public int[] getHalftoneHints() {
        return this.getIntArray(321);
    }

    /**
     * Requires exactly two entries and stores them in tag 321 without further checks.
     */
    public void setHalftoneHints(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        } else if (value.length != 2) {
            throw new ArgumentOutOfRangeException("value", "Halftone hints array length must be equal to 2.");
        } else {
            this.setIntTag(321, value);
        }
    }

    public String getImageDescription() {
        return this.getStringTag(270);
    }

    public void setImageDescription(String value) {
        this.setStringTag(270, value);
    }

    public String getInkNames() {
        return this.getStringTag(333);
    }

    public void setInkNames(String value) {
        this.setStringTag(333, value);
    }

    public String getMake() {
        return this.getStringTag(271);
    }

    public void setMake(String value) {
        this.setStringTag(271, value);
    }

    /**
     * When tag 281 is absent, derives 2^bits − 1 per entry of getBitsPerSample, so the default has
     * one value per depth entry rather than per samples-per-pixel count.
     */
    public int[] getMaxSampleValue() {
        int[] value = this.getIntArray(281);
        if (value == null) {
            int[] bitsPerSample = this.getBitsPerSample();
            value = new int[bitsPerSample.length];

            for(int i = 0; i < bitsPerSample.length; ++i) {
                // Example: depths {8,8,8} give {255,255,255}, a 16-bit depth gives 65535, and the
                // default depth {1} gives {1}.
                value[i] = TypeHelper.castToUInt16(TypeHelper.castToInt32(ExtendedMath.pow(2.0D, bitsPerSample[i] & '\uffff'), 14) - 1, 9);
            }
        }

        return value;
    }

    /**
     * The length must equal samples per pixel (tag 277), so set BitsPerSample first whenever it
     * changes the sample count; the same holds for setMinSampleValue.
     */
    public void setMaxSampleValue(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        } else if (value.length != TypeHelper.castToUInt16(this.getSamplesPerPixel(), 8)) {
            throw new ArgumentOutOfRangeException("value", "The array length must correspond to the samples per pixel count.");
        } else {
            this.setIntTag(281, value);
        }
    }

    /**
     * Defaults to zeros, one per sample as given by the samples-per-pixel tag.
     */
    public int[] getMinSampleValue() {
        int[] value = this.getIntArray(280);
        if (value == null) {
            value = new int[this.getSamplesPerPixel()];
        }

        return value;
    }

    public void setMinSampleValue(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        } else if (value.length != TypeHelper.castToUInt16(this.getSamplesPerPixel(), 8)) {
            throw new ArgumentOutOfRangeException("value", "The array length must correspond to the samples per pixel count.");
        } else {
            this.setIntTag(280, value);
        }
    }

    public String getModel() {
        return this.getStringTag(272);
    }

    public void setModel(String value) {
        this.setStringTag(272, value);
    }

    /**
     * Defaults to 1 when tag 274 is missing; the value is narrowed to unsigned 16 bits.
     */
    public int getOrientation() {
        return TypeHelper.castToUInt16(this.getIntValue(274, 1), 8);
    }

    public void setOrientation(int value) {
        this.setEnumTag(274, TypeHelper.typeOf(Orientation2.class), value);
    }

    public String getPageName() {
        return this.getStringTag(285);
    }

    public void setPageName(String value) {
        this.setStringTag(285, value);
    }

    public int[] getPageNumber() {
        return this.getIntArray(297);
    }

    /**
     * Index 0 is the page number and index 1 the total, which getPageCount reads back.
     */
    public void setPageNumber(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        } else if (value.length != 2) {
            throw new ArgumentOutOfRangeException("value", "Expected 2 values in the array: PageNumber[0] is the page number and PageNumber[1] is the total number of pages in the document.");
        } else {
            this.setIntTag(297, value);
        }
    }

    /**
     * Unlike most enum getters here, the stored value is returned without 16-bit narrowing; it
     * defaults to 0.
     */
    public int getPhotometric() {
        return this.getIntValue(262, 0);
    }

    public void setPhotometric(int value) {
        this.setEnumTag(262, TypeHelper.typeOf(Photometric.class), value);
    }

    public int getPlanarConfiguration() {
        return TypeHelper.castToUInt16(this.getIntValue(284, 1), 8);
    }

    public void setPlanarConfiguration(int value) {
        this.setEnumTag(284, TypeHelper.typeOf(PlanarConfig.class), value);
    }

    /**
     * Defaults to 2 when tag 296 is missing.
     */
    public int getResolutionUnit() {
        return TypeHelper.castToUInt16(this.getIntValue(296, 2), 8);
    }

    public void setResolutionUnit(int value) {
        this.setEnumTag(296, TypeHelper.typeOf(ResolutionUnit.class), value);
    }

    /**
     * Reads element 0 of whatever array type tag 278 holds, so short and long storage both work;
     * when absent it reports 4294967295, the largest unsigned 32-bit value.
     */
    public long getRowsPerStrip() {
        return this.getLongValueOrDefault(278, 4294967295L);
    }

    /**
     * Stored as a short tag when the value fits in 16 bits, otherwise as a long tag; byte storage
     * is not used for this property.
     */
    public void setRowsPerStrip(long value) {
        this.setLongTagValues(278, new long[]{value}, false);
    }

    /**
     * Returns a new array on both paths: a copy of tag 339, or, when absent, a 1 for each sample.
     */
    public int[] getSampleFormat() {
        int[] value = this.getIntArray(339);
        int[] result;
        int i;
        if (value == null) {
            result = new int[this.getSamplesPerPixel()];

            for(i = 0; i < result.length; ++i) {
                result[i] = 1;
            }
        } else {
            result = new int[value.length];

            for(i = 0; i < value.length; ++i) {
                result[i] = TypeHelper.castToInt32(value[i], 8);
            }
        }

        return result;
    }

    /**
     * Checks the length against samples per pixel, then stores a new array, so later edits to the
     * caller's array do not reach the tag.
     */
    public void setSampleFormat(int[] value) {
        this.validateArrayLength(ArrayUtils.wrap(value), TypeHelper.castToInt32(this.getSamplesPerPixel(), 8), "samples per pixel.");
        int[] valueCopy = new int[value.length];

        for(int i = 0; i < value.length; ++i) {
            valueCopy[i] = value[i];
        }

        this.setIntTag(339, valueCopy);
    }

    public int getSamplesPerPixel() {
        return this.getIntValue(277, 1);
    }

    /**
     * Defaults to samples-per-pixel copies of 4294967295 when tag 341 is absent or not an array;
     * getSMaxSampleValue below defaults to zeros instead.
     */
    public long[] getSMinSampleValue() {
        return this.readLongArrayOrDefault(341, 4294967295L, TypeHelper.castToInt32(this.getSamplesPerPixel(), 8));
    }

    /**
     * Values all within 0 to 255 are stored as a byte tag; larger maxima move to short or long
     * storage.
     */
    public void setSMinSampleValue(long[] value) {
        this.validateArrayLength(ArrayUtils.wrap(value), TypeHelper.castToInt32(this.getSamplesPerPixel(), 8), "samples per pixel.");
        this.setLongTagValues(341, value, true);
    }

    public long[] getSMaxSampleValue() {
        return this.readLongArrayOrDefault(340, 0L, TypeHelper.castToInt32(this.getSamplesPerPixel(), 8));
    }

    public void setSMaxSampleValue(long[] value) {
        this.validateArrayLength(ArrayUtils.wrap(value), TypeHelper.castToInt32(this.getSamplesPerPixel(), 8), "samples per pixel.");
        this.setLongTagValues(340, value, true);
    }

    public String getSoftware() {
        return this.getStringTag(305);
    }

    public void setSoftware(String value) {
        this.setStringTag(305, value);
    }

    /**
     * Null when tag 279 is absent; values of any stored integer width are widened to long.
     */
    public long[] getStripByteCounts() {
        return this.readLongArray(279);
    }

    public void setStripByteCounts(long[] value) {
        this.setLongTagValues(279, value, false);
    }

    public long[] getStripOffsets() {
        return this.readLongArray(273);
    }

    public void setStripOffsets(long[] value) {
        this.setLongTagValues(273, value, false);
    }

    /**
     * Reads only a long-typed tag 254, which is what setSubfileType writes; a tag of another type
     * reads as 0.
     */
    public long getSubfileType() {
        return TypeHelper.castToUInt32(this.getLongValue(254, 0L), 10);
    }

    public void setSubfileType(long value) {
        this.setEnumTag(254, TypeHelper.typeOf(SubfileType.class), value);
    }

    public String getTargetPrinter() {
        return this.getStringTag(337);
    }

    public void setTargetPrinter(String value) {
        this.setStringTag(337, value);
    }

    public int getThresholding() {
        return TypeHelper.castToUInt16(this.getIntValue(263, 1), 8);
    }

    public void setThresholding(int value) {
        this.setEnumTag(263, TypeHelper.typeOf(DitherMethod.class), value);
    }

    /**
     * Returns the second entry of tag 297, or 0 when that tag is absent, not a short array, or has
     * fewer than two values.
     */
    public int getPageCount() {
        int pageCount = 0;
        ShortArrayTagValue pageCountTag = TypeHelper.as(this.getTag(297), ShortArrayTagValue.class);
        if (pageCountTag != null && pageCountTag.getValues() != null && pageCountTag.getValues().length > 1) {
            pageCount = pageCountTag.getValues()[1];
        }

        return pageCount;
    }

    public Rational2 getXPosition() {
        return this.getRationalTag(286);
    }

    /**
     * The null type skips validation, so any rational, null included, is stored as a one-element
     * rational array.
     */
    public void setXPosition(Rational2 value) {
        this.setEnumTag(286, null, value);
    }

    @Override
    public ResolutionSetting getFilter() {
        return super.getFilter();
    }

    /**
     * Mirrors the filter into tags 282 and 283 as whole-number rationals over 1. Example: a
     * horizontal resolution of 96 becomes 96/1.
     */
    @Override
    public void setFilter(ResolutionSetting value) {
        super.setFilter(value);
        if (value != null) {
            this.setXResolution(new Rational2(TypeHelper.castToUInt32(value.getHorizontalResolution(), 14), 1L));
            this.setYResolution(new Rational2(TypeHelper.castToUInt32(value.getVerticalResolution(), 14), 1L));
        } else {
            // Clearing stores a one-element array holding null rather than removing the tags, so
            // hasTag stays true while getXResolution and getYResolution return null.
            this.setXResolution((Rational2)null);
            this.setYResolution((Rational2)null);
        }

    }

    public Rational2 getXResolution() {
        return this.getRationalTag(282);
    }

    public void setXResolution(Rational2 value) {
        this.setEnumTag(282, null, value);
    }

    public Rational2 getYPosition() {
        return this.getRationalTag(287);
    }

    public void setYPosition(Rational2 value) {
        this.setEnumTag(287, null, value);
    }

    public Rational2 getYResolution() {
        return this.getRationalTag(283);
    }

    public void setYResolution(Rational2 value) {
        this.setEnumTag(283, null, value);
    }

    public long getT4Options() {
        return TypeHelper.castToUInt32(this.getLongValue(292, 0L), 10);
    }

    public void setT4Options(long value) {
        this.setEnumTag(292, TypeHelper.typeOf(FaxOption.class), value);
    }

    public int getPredictor() {
        return TypeHelper.castToUInt16(this.getIntValue(317, 1), 8);
    }

    public void setPredictor(int value) {
        this.setEnumTag(317, TypeHelper.typeOf(PredictorMode.class), value);
    }

    /**
     * An absent tag 257 reads as 0; like the width, it is stored as short or long depending on
     * size.
     */
    public long getImageLength() {
        return this.getLongValueOrDefault(257, 0L);
    }

    public void setImageLength(long value) {
        this.setLongTagValues(257, new long[]{value}, false);
    }

    public long getImageWidth() {
        return this.getLongValueOrDefault(256, 0L);
    }

    public void setImageWidth(long value) {
        this.setLongTagValues(256, new long[]{value}, false);
    }

    /**
     * Returns bytes only when tag 34675 is a ByteArrayTagValue; any other tag type reads as null.
     */
    public byte[] getIccProfile() {
        TiffDataType2 iccProfile = this.getTag(34675);
        return iccProfile != null && iccProfile instanceof ByteArrayTagValue ? ((ByteArrayTagValue)iccProfile).getBytes() : null;
    }

    /**
     * Follows tagList order, so tags appear in the order their ids were first added.
     */
    public TiffDataType2[] getTags() {
        return this.tagList.toArray(new TiffDataType2[0]);
    }

    /**
     * Replaces all tags with the given objects as they are, unlike the array constructor, which
     * adds copy() results; null clears everything, and a null element throws from addTag after the
     * earlier elements are added.
     */
    public void setTags(TiffDataType2[] value) {
        this.tagList.clear();
        this.tagsById.clear();
        if (value != null) {
            for(int i = 0; i < value.length; ++i) {
                this.addTag(value[i]);
            }
        }

    }

    /**
     * Counts only tags accepted by countValidTags, so it can be lower than getTags().length.
     */
    public int getTagCount() {
        return countValidTags(this.tagList.toArray(new TiffDataType2[0]));
    }

    /**
     * Sum of all bit depths. Example: {8,8,8,8} gives 32; the default {1} gives 1.
     */
    public int getBitsPerPixel() {
        int[] bitsPerSample = this.getBitsPerSample();
        int result = 0;
        if (bitsPerSample != null) {
            for(int i = 0; i < bitsPerSample.length; ++i) {
                result += TypeHelper.castToInt32(bitsPerSample[i], 8);
            }
        }

        return result;
    }

    /**
     * Removes the id from both collections; when the id is absent it returns false and changes
     * nothing.
     */
    public boolean removeTag(int id) {
        boolean result = false;
        if (this.tagsById.containsKey(id)) {
            TiffDataType2 item = this.tagsById.get_Item(id);
            this.tagsById.removeItemByKey(id);
            this.tagList.removeItem(item);
            result = true;
        }

        return result;
    }

    /**
     * Throws CodedImagingException describing the first failing check; returns normally when all
     * pass.
     */
    public void validate() {
        this.checkConsistency(false);
    }

    /**
     * Adds in array order without copying; a null element throws partway, leaving the earlier ones
     * added.
     */
    public void addTags(TiffDataType2[] tagsToAdd) {
        if (tagsToAdd == null) {
            throw new ArgumentNullException("tagsToAdd");
        } else {
            for(int i = 0; i < tagsToAdd.length; ++i) {
                this.addTag(tagsToAdd[i]);
            }

        }
    }

    /**
     * The list gains an entry only for an id not yet present, while the dictionary entry is set
     * every time. The typed setters keep both on one object per id, because getOrCreateTag either
     * returns the stored object or removes it before a new one is added.
     */
    public void addTag(TiffDataType2 tagToAdd) {
        if (tagToAdd == null) {
            throw new ArgumentNullException("tagToAdd");
        } else {
            if (!this.tagsById.containsKey(tagToAdd.getTag())) {
                this.tagList.addItem(tagToAdd);
            }

            this.tagsById.set_Item(tagToAdd.getTag(), tagToAdd);
        }
    }

    /**
     * Null when the id is absent.
     */
    public TiffDataType2 getTag(int id) {
        TiffDataType2 result = null;
        if (this.tagsById.containsKey(id)) {
            result = this.tagsById.get_Item(id);
        }

        return result;
    }

    /**
     * A tag counts only when it is non-null, not an UndefinedTagEntry, and hasCount() is true; a
     * null array gives 0.
     */
    public static int countValidTags(TiffDataType2[] tags) {
        int result = 0;
        if (tags != null) {
            for(int i = 0; i < tags.length; ++i) {
                TiffDataType2 tag = tags[i];
                if (tag != null && !TypeHelper.is(tag, UndefinedTagEntry.class) && tag.hasCount()) {
                    ++result;
                }
            }
        }

        return result;
    }

    /**
     * Turns tag 320 into ARGB colors read from three equal planes. Returns null when the tag is
     * absent or holds fewer than three entries.
     */
    private PaletteSource buildPalette() {
        IndexedPalette result = null;
        int[] colorMap = this.getColorMap();
        if (colorMap != null) {
            boolean needCorrection = false;

            int sourceCount;
            // One entry above 255 switches the whole map to the reduced form.
            for(sourceCount = 0; sourceCount < colorMap.length; ++sourceCount) {
                if (TypeHelper.castToUInt16(colorMap[sourceCount], 8) > 255) {
                    needCorrection = true;
                    break;
                }
            }

            // 16-bit color map entries are reduced to their high byte
            int[] sourcePalette;
            if (needCorrection) {
                sourcePalette = new int[colorMap.length];

                for(sourceCount = 0; sourceCount < sourcePalette.length; ++sourceCount) {
                    // Example: 0xFF00 becomes 255, 0x8080 becomes 128 and 0x00FF becomes 0.
                    sourcePalette[sourceCount] = TypeHelper.castToUInt16(TypeHelper.castToUInt16(colorMap[sourceCount], 8) >> 8 & 255, 9);
                }
            } else {
                sourcePalette = colorMap;
            }

            // Colors per plane; any remainder after division by 3 is ignored. Example: 48 entries
            // give 16 colors, with red at 0 to 15, green at 16 to 31 and blue at 32 to 47.
            sourceCount = sourcePalette.length / 3;
            if (sourceCount > 0) {
                int[] palette = new int[sourceCount];

                for(int i = 0; i < palette.length; ++i) {
                    palette[i] = ColorHelper.toArgb(TypeHelper.castToInt32(sourcePalette[i], 8), TypeHelper.castToInt32(sourcePalette[i + sourceCount], 8), TypeHelper.castToInt32(sourcePalette[i + sourceCount * 2], 8));
                }

                // Carries colorMapDefined as the palette's flag.
                result = new IndexedPalette(palette, this.colorMapDefined);
            }
        }

        return result;
    }

    /**
     * Throws ArgumentNullException for a null wrapper and ArgumentOutOfRangeException on a length
     * mismatch, with linkedPropertyName appended to the fixed message text.
     */
    private void validateArrayLength(Array2 array, int expectedLength, String linkedPropertyName) {
        if (array == null) {
            throw new ArgumentNullException("array");
        } else if (array.getLength() != expectedLength) {
            throw new ArgumentOutOfRangeException("array", StringUtils.concat(new String[]{"The array length is not valid. Expected length equal to ", linkedPropertyName}));
        }
    }

    /**
     * Accepts any array-valued tag, whatever its element type, converting each element with
     * NumberConverter2.toInt64; null when the tag is absent or its value is not an array.
     */
    private long[] readLongArray(int tagId) {
        long[] value = null;
        TiffDataType2 tag = this.getTag(tagId);
        if (tag != null && TypeHelper.is(tag.getValue(), Array2.class)) {
            Array2 rawValue = TypeHelper.as(tag.getValue(), Array2.class);
            int length = rawValue.getLength();
            value = new long[length];

            for(int i = 0; i < length; ++i) {
                value[i] = NumberConverter2.toInt64(rawValue.getValue(i));
            }
        }

        return value;
    }

    /**
     * Returns length copies of defaultValue only when nothing can be read; a stored array comes
     * back at its own length, even if that differs from length.
     */
    private long[] readLongArrayOrDefault(int tagId, long defaultValue, int length) {
        long[] value = this.readLongArray(tagId);
        if (value == null) {
            value = new long[length];

            for(int i = 0; i < value.length; ++i) {
                value[i] = defaultValue;
            }
        }

        return value;
    }

    // Stores the values with the smallest tag type that holds the largest value
    private void setLongTagValues(int tagId, long[] value, boolean asByte) {
        // The maximum is compared as unsigned 32-bit values. Example: {300, 10} peaks at 300 and
        // goes to a short tag, {200} with asByte goes to a byte tag, {70000} goes to a long tag;
        // an empty array peaks at 0 and is stored as byte or short with no values.
        long maxNum = 0L;

        int i;
        for(i = 0; i < value.length; ++i) {
            if (TypeHelper.castToUInt32(value[i], 10) > TypeHelper.castToUInt32(maxNum, 10)) {
                maxNum = value[i];
            }
        }

        if (asByte && TypeHelper.castToUInt32(maxNum, 10) <= 255L) {
            byte[] valueToSave = new byte[value.length];

            for(i = 0; i < value.length; ++i) {
                valueToSave[i] = TypeHelper.castToByte(value[i], 10);
            }

            TiffDataType2 byteTag = this.getTag(tagId);
            // A stored tag of another type (type 1 is compared here, 3 and 4 in the branches
            // below, matching the setter each branch calls) is dropped first, so the new tag is
            // appended to tagList afresh.
            if (byteTag != null && byteTag.getType() != 1) {
                this.removeTag(tagId);
            }

            this.setByteTag(tagId, valueToSave);
        } else if (TypeHelper.castToUInt32(maxNum, 10) <= TypeHelper.castToUInt16(65535, 8)) {
            int[] valueToSave = new int[value.length];

            for(i = 0; i < value.length; ++i) {
                valueToSave[i] = TypeHelper.castToUInt16(value[i], 10);
            }

            TiffDataType2 intTag = this.getTag(tagId);
            if (intTag != null && intTag.getType() != 3) {
                this.removeTag(tagId);
            }

            this.setIntTag(tagId, valueToSave);
        } else {
            TiffDataType2 longTag = this.getTag(tagId);
            if (longTag != null && longTag.getType() != 4) {
                this.removeTag(tagId);
            }

            this.setLongTag(tagId, value);
        }

    }

    private void addTagsInternal(TiffDataType2[] value) {
        for(TiffDataType2 tiffTag : value) {
            this.addTag(tiffTag.copy());
        }

    }

    /**
     * Each typed setter follows the same order: get or create a tag of the needed type, put the
     * data in, then register it; the final addTag is what places a newly created tag in both
     * collections.
     */
    private void setByteTag(int tagId, byte[] data) {
        ByteArrayValue tag = (ByteArrayValue)this.getOrCreateTag(tagId, new ByteTagFactory());
        tag.setData(data);
        this.addTag(tag);
    }

    private void setIntTag(int tagId, int[] data) {
        ShortArrayTagValue tag = (ShortArrayTagValue)this.getOrCreateTag(tagId, new IntTagFactory());
        tag.setValues(data);
        this.addTag(tag);
    }

    private void setLongTag(int tagId, long[] data) {
        LongArrayValue tag = (LongArrayValue)this.getOrCreateTag(tagId, new LongTagFactory());
        tag.setData(data);
        this.addTag(tag);
    }

    private void setRationalTag(int tagId, Rational2[] data) {
        RationalArrayValue tag = (RationalArrayValue)this.getOrCreateTag(tagId, new RationalTagFactory());
        tag.setData(data);
        this.addTag(tag);
    }

    /**
     * A null enumType skips the defined-value check, which is how setBitsPerSample writes the
     * sample count.
     */
    private void setEnumTag(int tagId, RuntimeType enumType, int value) {
        if (enumType != null && !EnumBase.isDefined(enumType, value)) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        } else {
            this.setIntTag(tagId, new int[]{value});
        }
    }

    /**
     * Used by setSubfileType and setT4Options, whose values are stored as long tags.
     */
    private void setEnumTag(int tagId, RuntimeType enumType, long value) {
        if (enumType != null && !EnumBase.isDefined(enumType, value)) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        } else {
            this.setLongTag(tagId, new long[]{value});
        }
    }

    /**
     * Every caller in this class passes a null type, so no validation runs for rationals.
     */
    private void setEnumTag(int tagId, RuntimeType enumType, Rational2 value) {
        if (enumType != null && !EnumBase.isDefined(enumType, value)) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        } else {
            this.setRationalTag(tagId, new Rational2[]{value});
        }
    }

    /**
     * Null unless the tag is stored as a short array; byte-, long- or other-typed values are not
     * read here.
     */
    private int[] getIntArray(int id) {
        int[] value = null;
        ShortArrayTagValue tag = TypeHelper.as(this.getTag(id), ShortArrayTagValue.class);
        if (tag != null) {
            value = tag.getValues();
        }

        return value;
    }

    /**
     * Takes the first value of a short-array tag; an absent, empty or differently typed tag reads
     * as defaultValue.
     */
    private int getIntValue(int id, int defaultValue) {
        int value = defaultValue;
        ShortArrayTagValue tag = TypeHelper.as(this.getTag(id), ShortArrayTagValue.class);
        if (tag != null && tag.getValues() != null && tag.getValues().length > 0) {
            value = tag.getValues()[0];
        }

        return value;
    }

    /**
     * Reads only long-array tags, unlike getLongValueOrDefault, which accepts any array.
     */
    private long getLongValue(int id, long defaultValue) {
        long value = defaultValue;
        LongArrayValue tag = TypeHelper.as(this.getTag(id), LongArrayValue.class);
        if (tag != null && tag.getData() != null && tag.getData().length > 0) {
            value = tag.getData()[0];
        }

        return value;
    }

    /**
     * Reads element 0 of any array-valued tag, so values stored as byte, short or long all come
     * back.
     */
    private long getLongValueOrDefault(int id, long defaultValue) {
        long value = defaultValue;
        TiffDataType2 longTag = this.getTag(id);
        if (longTag != null && longTag.getValue() != null && TypeHelper.is(longTag.getValue(), Array2.class) && TypeHelper.as(longTag.getValue(), Array2.class).getLength() > 0) {
            value = NumberConverter2.toInt64(TypeHelper.as(longTag.getValue(), Array2.class).getValue(0));
        }

        return value;
    }

    /**
     * Also used to clear text: the given value, null included, is passed to setText and the tag is
     * not removed.
     */
    private void setStringTag(int id, String value) {
        AsciiTagValue asciiTag = (AsciiTagValue)this.getOrCreateTag(id, new AsciiTagType());
        asciiTag.setText(value);
        this.addTag(asciiTag);
    }

    /**
     * First element of a rational tag, or null; a stored null element also reads as null.
     */
    private Rational2 getRationalTag(int id) {
        Rational2 value = null;
        RationalArrayValue tag = TypeHelper.as(this.getTag(id), RationalArrayValue.class);
        if (tag != null && tag.getData() != null && tag.getData().length > 0) {
            value = tag.getData()[0];
        }

        return value;
    }

    private String getStringTag(int id) {
        String value = null;
        AsciiTagValue tag = TypeHelper.as(this.getTag(id), AsciiTagValue.class);
        if (tag != null) {
            value = tag.getText();
        }

        return value;
    }

    // Reuses the existing tag unless its type differs from the one the factory creates
    private TiffDataType2 getOrCreateTag(int id, TagFactory factory) {
        // A throwaway tag is built first only to learn the factory's type; it is returned when the
        // id is new or the stored tag's type differs, and in the latter case the old tag is
        // removed so addTag appends the new one.
        TiffDataType2 asciiTag = factory.createTag(id);
        TiffDataType2 result = null;
        if (this.tagsById.containsKey(id)) {
            result = this.tagsById.get_Item(id);
            if (result.getType() != asciiTag.getType()) {
                this.removeTag(id);
                result = null;
            }
        }

        if (result == null) {
            result = asciiTag;
        }

        return result;
    }

    /**
     * Photometric checks run first and compression is checked only if they pass, so the result is
     * false, or the exception raised, for the first failure found. The sample count is taken from
     * the length of getBitsPerSample, not from tag 277.
     */
    private boolean checkConsistency(boolean suppressExceptions) {
        boolean result = true;
        int[] bitsPerSample = this.getBitsPerSample();
        int photometric = this.getPhotometric();
        // Photometric 0 and 1 need one sample, 2 at least three, 3 one sample plus a color map of
        // 3 × 2^bits[0] entries, 6 exactly three samples with compression 7 or 6; every other
        // value fails.
        switch(photometric) {
            case 0:
            case 1:
                if (bitsPerSample.length != 1) {
                    if (suppressExceptions) {
                        result = false;
                    } else {
                        throw new CodedImagingException("The MinIsWhite or MinIsBlack photometric for tiff images require samples per pixels to be equal 1. TiffOptionsError.PhotometricSppMismatch");
                    }
                }
                break;
            case 2:
                if (bitsPerSample.length < 3) {
                    if (suppressExceptions) {
                        result = false;
                    } else {
                        throw new CodedImagingException("The samples per pixel are invalid. Samples per pixels should be at least 3 for RGB images. TiffOptionsError.PhotometricSppMismatch");
                    }
                }
                break;
            case 3:
                if (bitsPerSample.length != 1) {
                    if (suppressExceptions) {
                        result = false;
                    } else {
                        throw new CodedImagingException("The palette tiff images require samples per pixels to be equal 1.TiffOptionsError.PhotometricSppMismatch");
                    }
                } else {
                    int[] colorMap = this.getColorMap();
                    if (colorMap == null) {
                        if (suppressExceptions) {
                            result = false;
                        } else {
                            throw new CodedImagingException("The palette tiff images require ColorMap to be defined. Use ColorMap or Palette property to specify the ColorMap. TiffOptionsError.NoColorMap");
                        }
                    } else {
                        // Example: a 4-bit palette image needs 48 entries, an 8-bit one 768.
                        int validColormapLength = TypeHelper.castToInt32(3.0D * ExtendedMath.pow(2.0D, bitsPerSample[0] & '\uffff'), 14);
                        if (colorMap.length != validColormapLength) {
                            if (suppressExceptions) {
                                result = false;
                            } else {
                                throw new CodedImagingException("The palette tiff images require ColorMap length corresponding to the followign formula: 3 * (2**BitsPerSample). TiffOptionsError.ColorMapLengthInvalid");
                            }
                        }
                    }
                }
                break;
            default:
                if (suppressExceptions) {
                    result = false;
                } else {
                    throw new CodedImagingException(StringUtils.format("The Photometric={0} format is not supported at the moment.", new Object[]{EnumBase.getName(Photometric.class, photometric)}));
                }
                break;
            // Exactly three samples are required here, stricter than the RGB case, and the message
            // treats compression 7 and 6 as its Jpeg-only rule.
            case 6:
                if (bitsPerSample.length != 3) {
                    if (suppressExceptions) {
                        result = false;
                    } else {
                        throw new CodedImagingException("The samples per pixel are invalid. Samples per pixels should be at least 3 for YCbCr images. TiffOptionsError.PhotometricSppMismatch");
                    }
                } else if (this.getCompression() != 7 && this.getCompression() != 6) {
                    if (suppressExceptions) {
                        result = false;
                    } else {
                        throw new CodedImagingException(StringUtils.concat(new String[]{"For  photometric ", EnumBase.getName(Photometric.class, photometric), " compression must be Jpeg only. TiffOptionsError.PhotometricCompressionMismatch"}));
                    }
                }
        }

        if (result) {
            int compression = this.getCompression();
            // Compression 1, 5, 8, 32773 and 32946 accept any photometric and depth that passed
            // the first switch.
            switch(compression) {
                case 1:
                case 5:
                case 8:
                case 32773:
                case 32946:
                    break;
                // These four need exactly one sample, photometric 0 or 1, and a depth of 1 bit,
                // checked in that order.
                case 2:
                case 3:
                case 4:
                case 32771:
                    if (bitsPerSample.length != 1) {
                        if (suppressExceptions) {
                            result = false;
                        } else {
                            throw new CodedImagingException(StringUtils.concat(new String[]{"For compression ", EnumBase.getName(Compression2.class, compression), " expected 1 sample per pixel. TiffOptionsError.CompressionSppMismatch"}));
                        }
                    } else if (photometric != 1 && photometric != 0) {
                        if (suppressExceptions) {
                            result = false;
                        } else {
                            throw new CodedImagingException(StringUtils.concat(new String[]{"For compression ", EnumBase.getName(Compression2.class, compression), " the photometric should be MinIsWhite or MinIsBlack only. TiffOptionsError.PhotometricCompressionMismatch"}));
                        }
                    } else if (TypeHelper.castToUInt16(bitsPerSample[0], 8) != 1) {
                        if (suppressExceptions) {
                            result = false;
                        } else {
                            throw new CodedImagingException(StringUtils.concat(new String[]{"For compression ", EnumBase.getName(Compression2.class, compression), " expected 1 bit per sample. TiffOptionsError.CompressionSppMismatch"}));
                        }
                    }
                    break;
                // Compression 7 allows photometric 1, 2 or 6; photometric 0 fails here.
                case 7:
                    if (photometric != 1 && photometric != 2 && photometric != 6) {
                        if (suppressExceptions) {
                            result = false;
                        } else {
                            throw new CodedImagingException(StringUtils.concat(new String[]{"For compression ", EnumBase.getName(Compression2.class, compression), " the photometric should be MinIsBlack or RGB or YCbCr only. TiffOptionsError.PhotometricCompressionMismatch"}));
                        }
                    }
                    break;
                // Any compression code not listed fails, with the numeric code in the message.
                default:
                    if (suppressExceptions) {
                        result = false;
                    } else {
                        throw new CodedImagingException(StringUtils.format("The compression {0} is not supported at the moment.", new Object[]{compression}));
                    }
            }
        }

        return result;
    }

}
