/*
 * Holds the tags of one TIFF image directory, keyed by tag id, and exposes typed getters and
 * setters that turn image options such as size, compression, photometric, samples, color map,
 * resolution and strips into tag entries and back. Every entry lives in both a dictionary for
 * lookup and a list that keeps insertion order, and addTag and removeTag keep the two in step.
 * Setters go through private helpers that reuse or replace an entry of the right value type via
 * getOrCreateTag and then call addTag. Getters fall back to fixed defaults when a tag is absent or
 * holds another value type. validate checks that photometric, bits per sample and compression
 * agree, and the color model and palette overrides bridge ProcessorContext state to the color map
 * and resolution tags.
 */
package com.belvovio.editor.internal.c.a.e.internal.png;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffAlphaStorage;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffPhotometrics;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffPlanarConfigs;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffPredictor;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffResolutionUnits;
import com.belvovio.editor.internal.shared.graphics.core.internal.errors.ImageOptionsException;
import com.belvovio.editor.internal.c.a.e.internal.factory.ValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.factory.impl.ByteArrayValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.factory.impl.TiffLongArrayValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.factory.impl.TiffRationalArrayValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.factory.impl.TiffShortArrayValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.imaging.ColorUtils;
import com.belvovio.editor.internal.imaging.Palette;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;
import com.belvovio.editor.internal.imaging.ProcessorContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.ByteArrayType;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.ByteArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.StringValue;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffLongArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffRationalArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffShortArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.UnknownTagType;
import com.belvovio.editor.internal.c.a.e.internal.tiff.LongRational;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * Extends ProcessorContext and overrides its color model and palette accessors, so that setting
 * either one also rewrites tags in this directory.
 */
public class TiffDirectory extends ProcessorContext {
    /**
     * Lookup side of the tag store, with at most one entry per tag id; addTag overwrites the entry
     * for an id that is already present.
     */
    private final Dictionary<Integer, TiffTagEntry> tagsById;
    /**
     * Ordered side of the tag store that getTags returns. addTag appends only for a new id, so the
     * setters keep both sides pointing at the same object by reusing the entry that getOrCreateTag
     * returns.
     */
    private final List<TiffTagEntry> tagList;
    // 18761 = 0x4949 ("II"), little-endian by default.
    private int byteOrder;
    /**
     * Set by setColorModel from the source's isEmpty() and passed to the Palette that
     * createPalette builds.
     */
    private boolean alphaIndexed;

    /**
     * var1 picks a preset of compression, photometric and bits per sample, and var2 is the byte
     * order. Photometric is written as 0 first, so presets that don't set it keep 0. Case 11 and
     * unknown values add no compression tag, and getCompression then reports 1. For example,
     * preset 3 writes compression 5, photometric 2, bits {8,8,8,8}, which also makes samples per
     * pixel 4, and extra samples 2.
     */
    public TiffDirectory(int var1, int var2) {
        this.tagsById = new Dictionary<>();
        this.tagList = new List<>();
        this.byteOrder = 18761;
        this.setPhotometric(0);
        switch(var1) {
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
        case 11:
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

        // Byte order is taken as given, with no check, after the preset tags are written.
        this.byteOrder = var2;
    }

    /**
     * Uses the default byte order 18761.
     */
    public TiffDirectory(int var1) {
        this(var1, 18761);
    }

    /**
     * Copies every tag through copy(). byteOrder stays at 18761 and alphaIndexed stays false,
     * whatever the source holds.
     */
    public TiffDirectory(TiffDirectory var1) {
        this.tagsById = new Dictionary<>();
        this.tagList = new List<>();
        this.byteOrder = 18761;
        if (var1 == null) {
            throw new ArgumentNullException("options");
        } else {
            if (var1.tagList != null) {
                this.addTags((TiffTagEntry[])var1.tagList.toArray(new TiffTagEntry[0]));
            }

        }
    }

    /**
     * Adds a copy() of each element, so an element that is null fails when copy() is called on it.
     */
    public TiffDirectory(TiffTagEntry[] var1) {
        this.tagsById = new Dictionary<>();
        this.tagList = new List<>();
        this.byteOrder = 18761;
        if (var1 == null) {
            throw new ArgumentNullException("tags");
        } else {
            this.addTags(var1);
        }
    }

    public boolean hasTag(int var1) {
        return this.tagsById.containsKey(var1);
    }

    public int getByteOrder() {
        return this.byteOrder;
    }

    /**
     * With no tag present this returns {1}. For photometric 2, a stored array shorter than samples
     * per pixel is padded to that length, and its last n slots are set to 8, where n is the number
     * of values in the extra-samples entry; any other added slots stay 0. For example, stored
     * {8,8,8} with 4 samples and extra samples {2} becomes {8,8,8,8}.
     */
    public int[] getBitsPerSample() {
        int[] var1 = this.getShortArray(258);
        if (var1 == null) {
            var1 = new int[]{1};
        } else if (var1.length < (this.getSamplesPerPixel() & '\uffff') && this.getPhotometric() == 2) {
            int[] var2 = new int[this.getSamplesPerPixel() & '\uffff'];
            System.arraycopy(var1, 0, var2, 0, var1.length);
            TiffTagEntry var3 = this.getTag(338);
            int var4 = 0;
            // If the extra-samples entry is missing or is not a short array, n stays 0 and the
            // padding is all zeros.
            if (TypeHelper.isInstance(var3, TiffShortArrayValue.class)) {
                TiffShortArrayValue var5 = (TiffShortArrayValue)TypeHelper.cast(var3, TiffShortArrayValue.class);
                if (var5.getValues() != null) {
                    var4 = var5.getValues().length;
                }
            }

            for(int var6 = var4; var6 > 0; --var6) {
                var2[var2.length - var6] = 8;
            }

            var1 = var2;
        }

        return var1;
    }

    /**
     * This is the only place that writes samples per pixel, set to the array length. Changing bits
     * per sample therefore changes the sample count as well.
     */
    public void setBitsPerSample(int[] var1) {
        if (var1 == null) {
            throw new ArgumentNullException("value");
        } else if (var1.length == 0) {
            throw new ArgumentOutOfRangeException("value", "At least single array value must be specified.");
        } else {
            this.setShortTag(258, var1);
            // A null type skips the enum check, so any count is accepted.
            this.setCheckedShortTag(277, (RuntimeType)null, var1.length & '\uffff');
        }
    }

    /**
     * Reports 1 when no compression tag is present.
     */
    public int getCompression() {
        return this.getShortValue(259, 1) & '\uffff';
    }

    /**
     * Throws ArgumentOutOfRangeException for a value not defined in TiffCompressions.
     */
    public void setCompression(int var1) {
        this.setCheckedShortTag(259, TypeHelper.typeOf(TiffCompressions.class), var1);
    }

    public int[] getColorMap() {
        return this.getShortArray(320);
    }

    /**
     * The checks run in order: non-null, samples per pixel equal to 1, bits per pixel non-zero,
     * then length equal to 3 * 2^bits. For example, with 8 bits the map must hold 768 values. Bits
     * per pixel is 0 only when the stored bits sum to 0, because an absent tag counts as {1}.
     */
    public void setColorMap(int[] var1) {
        if (var1 == null) {
            throw new ArgumentNullException("value");
        } else if ((this.getSamplesPerPixel() & '\uffff') != 1) {
            throw new InvalidOperationException("TiffImageException: The color map may be defined for samples per pixel equal to 1 only.");
        } else {
            int var2 = this.getBitsPerPixel();
            if (var2 == 0) {
                throw new InvalidOperationException("TiffImageException: The bits per sample are not defined.");
            } else {
                int var3 = (int)(3.0D * MathHelper.pow(2.0D, (double)var2));
                if (var1.length != var3) {
                    throw new ArgumentOutOfRangeException("value", "The array length must correspond to the followign formula: 3 * (2**BitsPerSample).");
                } else {
                    this.setShortTag(320, var1);
                }
            }
        }
    }

    /**
     * Builds a new palette from the color map on each call, and returns null when there is no
     * color map or it has fewer than 3 values.
     */
    @Override
    public FilterSource getColorModel() {
        return this.createPalette();
    }

    /**
     * A null source or one with zero width removes the color map. Otherwise the packed colors are
     * split into a planar map with reds in the first third, greens in the second and blues in the
     * third. Slots past min(width, 2^bits) stay 0. For example, with 4 bits and color 0x112233 at
     * index 0, slots 0, 16 and 32 get 0x11, 0x22 and 0x33 in a 48-value map.
     */
    @Override
    public void setColorModel(FilterSource var1) {
        if (var1 != null && var1.getWidth() != 0) {
            int[] var2 = var1.getFilterTypes();
            int var3 = var1.getWidth();
            int var4 = this.getBitsPerPixel();
            if (var4 == 0) {
                throw new InvalidOperationException("TiffImageException: The bits per sample are not defined. Please specify the BitsPerSample first.");
            } else {
                int var5 = (int)MathHelper.pow(2.0D, (double)var4);
                int[] var6 = new int[3 * var5];
                int var7 = MathHelper.min(var3, var5);

                for(int var8 = 0; var8 < var7; ++var8) {
                    int var9 = var2[var8];
                    int var10 = var9 >> 16 & 255;
                    int var11 = var9 >> 8 & 255;
                    int var12 = var9 & 255;
                    // The byte cast and mask keep each channel in the range 0..255, so the map
                    // gets 8-bit values that are not scaled up to 16 bits.
                    var6[var8] = (byte)var10 & 255;
                    var6[var8 + var5] = (byte)var11 & 255;
                    var6[var8 + var5 * 2] = (byte)var12 & 255;
                }

                // setColorMap still enforces one sample per pixel and the exact length. If it
                // throws, alphaIndexed keeps its old value.
                this.setColorMap(var6);
                this.alphaIndexed = var1.isEmpty();
            }
        } else {
            this.removeTag(320);
        }
    }

    /**
     * Returns the first value, or 0 when the tag is absent.
     */
    public int getExtraSamples() {
        return this.getShortValue(338, 0) & '\uffff';
    }

    /**
     * Only values defined in TiffAlphaStorage are accepted.
     */
    public void setExtraSamples(int var1) {
        this.setCheckedShortTag(338, TypeHelper.typeOf(TiffAlphaStorage.class), var1);
    }

    /**
     * Reports 1 when the tag is absent.
     */
    public int getFillOrder() {
        return this.getShortValue(266, 1) & '\uffff';
    }

    /**
     * Returns null unless the tag holds a StringValue.
     */
    public String getInkNames() {
        return this.getStringValue(333);
    }

    public int getPhotometric() {
        return this.getShortValue(262, 0);
    }

    public void setPhotometric(int var1) {
        this.setCheckedShortTag(262, TypeHelper.typeOf(TiffPhotometrics.class), var1);
    }

    /**
     * Reports 1 when the tag is absent.
     */
    public int getPlanarConfiguration() {
        return TypeHelper.toUnsignedInt(this.getShortValue(284, 1), 8);
    }

    public void setPlanarConfiguration(int var1) {
        this.setCheckedShortTag(284, TypeHelper.typeOf(TiffPlanarConfigs.class), var1);
    }

    /**
     * Reports 2 when the tag is absent.
     */
    public int getResolutionUnit() {
        return TypeHelper.toUnsignedInt(this.getShortValue(296, 2), 8);
    }

    public void setResolutionUnit(int var1) {
        this.setCheckedShortTag(296, TypeHelper.typeOf(TiffResolutionUnits.class), var1);
    }

    /**
     * Reads the first element of any array-valued entry, whether it was stored as a short or a
     * long array. It reports 4294967295 when the tag is absent.
     */
    public long getRowsPerStrip() {
        return this.getLongArrayValue(278, 4294967295L);
    }

    /**
     * The false flag rules out byte storage, so the value is stored as a short when it fits 65535
     * and as a long otherwise.
     */
    public void setRowsPerStrip(long var1) {
        this.setLongTag(278, new long[]{var1}, false);
    }

    /**
     * When the tag is absent, this returns one entry of 1 for each sample per pixel. Otherwise
     * each stored value is passed through TypeHelper.toInt.
     */
    public int[] getSampleFormats() {
        int[] var1 = this.getShortArray(339);
        int[] var2;
        if (var1 == null) {
            var2 = new int[this.getSamplesPerPixel()];

            for(int var3 = 0; var3 < var2.length; ++var3) {
                var2[var3] = 1;
            }
        } else {
            var2 = new int[var1.length];

            for(int var4 = 0; var4 < var1.length; ++var4) {
                var2[var4] = TypeHelper.toInt(var1[var4], 8);
            }
        }

        return var2;
    }

    /**
     * The length must equal samples per pixel, or ArgumentOutOfRangeException is thrown. Because
     * of this, setBitsPerSample has to be called before this setter when the sample count changes.
     */
    public void setSampleFormats(int[] var1) {
        this.checkArrayLength(Array.wrap(var1), TypeHelper.toInt(this.getSamplesPerPixel(), 8), "samples per pixel.");
        int[] var2 = new int[var1.length];

        for(int var3 = 0; var3 < var1.length; ++var3) {
            var2[var3] = var1[var3];
        }

        this.setShortTag(339, var2);
    }

    /**
     * Reports 1 when the tag is absent. The value is written only by setBitsPerSample.
     */
    public int getSamplesPerPixel() {
        return this.getShortValue(277, 1);
    }

    /**
     * Returns null when the tag is absent. Stored byte, short or long values are all widened to
     * long.
     */
    public long[] getStripByteCounts() {
        return this.getLongArray(279);
    }

    /**
     * The tag type follows the largest value: a short when every value fits 65535, and a long
     * otherwise.
     */
    public void setStripByteCounts(long[] var1) {
        this.setLongTag(279, var1, false);
    }

    public long[] getStripOffsets() {
        return this.getLongArray(273);
    }

    public void setStripOffsets(long[] var1) {
        this.setLongTag(273, var1, false);
    }

    @Override
    public ResolutionSetting getPalette() {
        return super.getPalette();
    }

    /**
     * Stores the setting in the superclass and mirrors its horizontal and vertical resolution into
     * the X and Y resolution tags as rationals with denominator 1, so only whole units are kept. A
     * null setting stores a single null rational, which the resolution getters report as null.
     */
    @Override
    public void setPalette(ResolutionSetting var1) {
        super.setPalette(var1);
        if (var1 != null) {
            this.setXResolution(new LongRational(TypeHelper.toUnsignedLong(var1.getHorizontalResolution(), 14), 1L));
            this.setYResolution(new LongRational(TypeHelper.toUnsignedLong(var1.getVerticalResolution(), 14), 1L));
        } else {
            this.setXResolution((LongRational)null);
            this.setYResolution((LongRational)null);
        }

    }

    /**
     * Returns the first rational, or null when the tag is absent or holds another type.
     */
    public LongRational getXResolution() {
        return this.getRationalValue(282);
    }

    /**
     * A null type means no enum check is made on the rational.
     */
    public void setXResolution(LongRational var1) {
        this.setCheckedRationalTag(282, (RuntimeType)null, var1);
    }

    public LongRational getYResolution() {
        return this.getRationalValue(283);
    }

    public void setYResolution(LongRational var1) {
        this.setCheckedRationalTag(283, (RuntimeType)null, var1);
    }

    /**
     * Only a long-array entry is read, so a tag stored in another type reports 0, the same as an
     * absent one.
     */
    public long getT4Options() {
        return TypeHelper.toUnsignedLong(this.getLongValue(292, 0L), 10);
    }

    public int getPredictor() {
        return TypeHelper.toUnsignedInt(this.getShortValue(317, 1), 8);
    }

    /**
     * Only values defined in TiffPredictor are accepted.
     */
    public void setPredictor(int var1) {
        this.setCheckedShortTag(317, TypeHelper.typeOf(TiffPredictor.class), var1);
    }

    /**
     * Reports 0 when the tag is absent. Like the width, it is read from the first element of any
     * array type.
     */
    public long getImageLength() {
        return this.getLongArrayValue(257, 0L);
    }

    public void setImageLength(long var1) {
        this.setLongTag(257, new long[]{var1}, false);
    }

    public long getImageWidth() {
        return this.getLongArrayValue(256, 0L);
    }

    public void setImageWidth(long var1) {
        this.setLongTag(256, new long[]{var1}, false);
    }

    /**
     * Returns null unless the entry is a ByteArrayType.
     */
    public byte[] getIccProfile() {
        TiffTagEntry var1 = this.getTag(34675);
        return var1 != null && var1 instanceof ByteArrayType ? ((ByteArrayType)var1).getData() : null;
    }

    /**
     * Tags come back in the order they were first added.
     */
    public TiffTagEntry[] getTags() {
        return (TiffTagEntry[])this.tagList.toArray(new TiffTagEntry[0]);
    }

    /**
     * Adds up every entry of getBitsPerSample, so {8,8,8} gives 24 and an absent tag gives 1.
     */
    public int getBitsPerPixel() {
        int[] var1 = this.getBitsPerSample();
        int var2 = 0;
        if (var1 != null) {
            for(int var3 = 0; var3 < var1.length; ++var3) {
                var2 += TypeHelper.toInt(var1[var3], 8);
            }
        }

        return var2;
    }

    /**
     * Removes the entry from both the dictionary and the list, and returns false when the id was
     * not present.
     */
    public boolean removeTag(int var1) {
        boolean var2 = false;
        if (this.tagsById.containsKey(var1)) {
            TiffTagEntry var3 = (TiffTagEntry)this.tagsById.get_Item(var1);
            this.tagsById.removeItemByKey(var1);
            this.tagList.removeItem(var3);
            var2 = true;
        }

        return var2;
    }

    /**
     * Throwing mode: the first mismatch raises ImageOptionsException.
     */
    public void validate() {
        this.validate(false);
    }

    /**
     * For a new id the entry is appended to the list. For an existing id only the dictionary value
     * is replaced and the list is left as it is.
     */
    public void addTag(TiffTagEntry var1) {
        if (var1 == null) {
            throw new ArgumentNullException("tagToAdd");
        } else {
            if (!this.tagsById.containsKey(var1.getTagId())) {
                this.tagList.addItem(var1);
            }

            this.tagsById.set_Item(var1.getTagId(), var1);
        }
    }

    public TiffTagEntry getTag(int var1) {
        TiffTagEntry var2 = null;
        if (this.tagsById.containsKey(var1)) {
            var2 = (TiffTagEntry)this.tagsById.get_Item(var1);
        }

        return var2;
    }

    /**
     * Counts the entries that are non-null, not UnknownTagType, and report hasValues. A null array
     * gives 0.
     */
    public static int countValuedTags(TiffTagEntry[] var0) {
        int var1 = 0;
        if (var0 != null) {
            TiffTagEntry[] var2 = var0;
            int var3 = var0.length;

            for(int var4 = 0; var4 < var3; ++var4) {
                TiffTagEntry var5 = var2[var4];
                if (var5 != null && !TypeHelper.isInstance(var5, UnknownTagType.class) && var5.hasValues()) {
                    ++var1;
                }
            }
        }

        return var1;
    }

    /**
     * If any color map value is above 255, the map is treated as 16-bit. The value count divided
     * by 3 gives the palette size, and entry i packs the red, green and blue values from slots i,
     * i+size and i+2*size. Leftover values beyond a multiple of 3 are ignored.
     */
    private FilterSource createPalette() {
        Palette var1 = null;
        int[] var2 = this.getColorMap();
        if (var2 != null) {
            boolean var3 = false;

            for(int var4 = 0; var4 < var2.length; ++var4) {
                if (TypeHelper.toUnsignedInt(var2[var4], 8) > 255) {
                    var3 = true;
                    break;
                }
            }

            // 16-bit color map entries are reduced to their high byte.
            int[] var12;
            if (var3) {
                var12 = new int[var2.length];

                for(int var5 = 0; var5 < var12.length; ++var5) {
                    // Each value keeps its high byte, so 0xFF00 becomes 0xFF and 0x1234 becomes
                    // 0x12. The whole map is shifted once any value exceeds 255, so a value such
                    // as 0x00FF becomes 0.
                    var12[var5] = TypeHelper.toUnsignedInt(TypeHelper.toUnsignedInt(var2[var5], 8) >> 8 & 255, 9);
                }
            } else {
                var12 = var2;
            }

            int var11 = var12.length / 3;
            if (var11 > 0) {
                int[] var6 = new int[var11];

                for(int var7 = 0; var7 < var6.length; ++var7) {
                    var6[var7] = ColorUtils.packRgb(TypeHelper.toInt(var12[var7], 8), TypeHelper.toInt(var12[var7 + var11], 8), TypeHelper.toInt(var12[var7 + var11 * 2], 8));
                }

                var1 = new Palette(var6, this.alphaIndexed);
            }

            return var1;
        } else {
            return var1;
        }
    }

    /**
     * The message ends with var3, which names what the expected length came from.
     */
    private void checkArrayLength(Array2 var1, int var2, String var3) {
        if (var1 == null) {
            throw new ArgumentNullException("array");
        } else if (var1.getLength() != var2) {
            throw new ArgumentOutOfRangeException("array", StringHelper.join(new String[]{"The array length is not valid. Expected length equal to ", var3}));
        }
    }

    /**
     * Returns null when the tag is absent or its value is not an array. Each element is widened
     * with Convert2.toInt64, whatever type the tag was stored with.
     */
    private long[] getLongArray(int var1) {
        long[] var2 = null;
        TiffTagEntry var3 = this.getTag(var1);
        if (var3 != null && TypeHelper.isInstance(var3.getValue(), Array2.class)) {
            Array2 var5 = Array.wrap(var3.getValue());
            var2 = new long[var5.getLength()];

            for(int var4 = 0; var4 < var5.getLength(); ++var4) {
                var2[var4] = Convert2.toInt64(var5.getValue(var4));
            }
        }

        return var2;
    }

    // Stores the values with the smallest tag type (byte, short or long) that fits the largest one.
    private void setLongTag(int var1, long[] var2, boolean var3) {
        // The largest value is found by unsigned comparison, so a negative long counts as very
        // large and leads to long storage. For example, {100, 300} is stored as a short tag and
        // {100, 70000} as a long tag.
        long var4 = 0L;

        int var6;
        for(var6 = 0; var6 < var2.length; ++var6) {
            if (TypeHelper.toUnsignedLong(var2[var6], 10) > TypeHelper.toUnsignedLong(var4, 10)) {
                var4 = var2[var6];
            }
        }

        // Byte storage is possible only when var3 is true and every value is at most 255.
        if (var3 && TypeHelper.toUnsignedLong(var4, 10) <= 255L) {
            byte[] var10 = new byte[var2.length];

            for(int var7 = 0; var7 < var2.length; ++var7) {
                var10[var7] = TypeHelper.toByte(var2[var7], 10);
            }

            TiffTagEntry var8 = this.getTag(var1);
            // An existing entry whose data type code differs from the one this branch writes is
            // removed before the new data is set.
            if (var8 != null && var8.getDataType() != 1) {
                this.removeTag(var1);
            }

            this.setByteTag(var1, var10);
        } else if (TypeHelper.toUnsignedLong(var4, 10) <= TypeHelper.toUnsignedInt(65535, 8)) {
            int[] var5 = new int[var2.length];

            for(var6 = 0; var6 < var2.length; ++var6) {
                var5[var6] = TypeHelper.toUnsignedInt(var2[var6], 10);
            }

            TiffTagEntry var9 = this.getTag(var1);
            if (var9 != null && var9.getDataType() != 3) {
                this.removeTag(var1);
            }

            this.setShortTag(var1, var5);
        } else {
            TiffTagEntry var11 = this.getTag(var1);
            if (var11 != null && var11.getDataType() != 4) {
                this.removeTag(var1);
            }

            this.setLongTag(var1, var2);
        }

    }

    /**
     * The entries added are the results of copy(), not the passed objects.
     */
    private void addTags(TiffTagEntry[] var1) {
        TiffTagEntry[] var2 = var1;
        int var3 = var1.length;

        for(int var4 = 0; var4 < var3; ++var4) {
            TiffTagEntry var5 = var2[var4];
            this.addTag(var5.copy());
        }

    }

    /**
     * Like the short, long and rational helpers, this reuses an existing entry of the same type or
     * makes a new one, sets its data, and then calls addTag, which appends only a new id.
     */
    private void setByteTag(int var1, byte[] var2) {
        ByteArrayValue var3 = (ByteArrayValue)this.getOrCreateTag(var1, new ByteArrayValueFactory());
        var3.setData(var2);
        this.addTag(var3);
    }

    private void setShortTag(int var1, int[] var2) {
        TiffShortArrayValue var3 = (TiffShortArrayValue)this.getOrCreateTag(var1, new TiffShortArrayValueFactory());
        var3.setValues(var2);
        this.addTag(var3);
    }

    private void setLongTag(int var1, long[] var2) {
        TiffLongArrayValue var3 = (TiffLongArrayValue)this.getOrCreateTag(var1, new TiffLongArrayValueFactory());
        var3.setValues(var2);
        this.addTag(var3);
    }

    private void setRationalTag(int var1, LongRational[] var2) {
        TiffRationalArrayValue var3 = (TiffRationalArrayValue)this.getOrCreateTag(var1, new TiffRationalArrayValueFactory());
        var3.setRationals(var2);
        this.addTag(var3);
    }

    /**
     * A null type skips validation. Otherwise the boxed value must be defined in that enum, or
     * ArgumentOutOfRangeException is thrown.
     */
    private void setCheckedShortTag(int var1, RuntimeType var2, int var3) {
        if (var2 == null || Enum.isDefinedAny(var2, TypeHelper.box(var3))) {
            this.setShortTag(var1, new int[]{var3});
        } else {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }
    }

    /**
     * Every caller in this class passes a null type, so no enum check is made on the rational.
     */
    private void setCheckedRationalTag(int var1, RuntimeType var2, LongRational var3) {
        if (var2 == null || Enum.isDefinedAny(var2, var3)) {
            this.setRationalTag(var1, new LongRational[]{var3});
        } else {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }
    }

    /**
     * Returns null when the tag is absent or is not a short array.
     */
    private int[] getShortArray(int var1) {
        int[] var2 = null;
        TiffShortArrayValue var3 = (TiffShortArrayValue)TypeHelper.cast(this.getTag(var1), TiffShortArrayValue.class);
        if (var3 != null) {
            var2 = var3.getValues();
        }

        return var2;
    }

    /**
     * Returns the first stored value, or var2 when the tag is absent, has another type, or has a
     * null or empty array.
     */
    private int getShortValue(int var1, int var2) {
        int var3 = var2;
        TiffShortArrayValue var4 = (TiffShortArrayValue)TypeHelper.cast(this.getTag(var1), TiffShortArrayValue.class);
        if (var4 != null && var4.getValues() != null && var4.getValues().length > 0) {
            var3 = var4.getValues()[0];
        }

        return var3;
    }

    /**
     * Only a TiffLongArrayValue is read. Anything else yields var2.
     */
    private long getLongValue(int var1, long var2) {
        long var4 = var2;
        TiffLongArrayValue var6 = (TiffLongArrayValue)TypeHelper.cast(this.getTag(var1), TiffLongArrayValue.class);
        if (var6 != null && var6.getValues() != null && var6.getValues().length > 0) {
            var4 = var6.getValues()[0];
        }

        return var4;
    }

    /**
     * Accepts any array-valued entry, so a value that setLongTag stored as a short array is still
     * read, widened to long.
     */
    private long getLongArrayValue(int var1, long var2) {
        long var4 = var2;
        TiffTagEntry var6 = this.getTag(var1);
        if (var6 != null && var6.getValue() != null && TypeHelper.isInstance(var6.getValue(), Array2.class) && Array.wrap(var6.getValue()).getLength() > 0) {
            var4 = Convert2.toInt64(Array.wrap(var6.getValue()).getValue(0));
        }

        return var4;
    }

    private LongRational getRationalValue(int var1) {
        LongRational var2 = null;
        TiffRationalArrayValue var3 = (TiffRationalArrayValue)TypeHelper.cast(this.getTag(var1), TiffRationalArrayValue.class);
        if (var3 != null && var3.getRationals() != null && var3.getRationals().length > 0) {
            var2 = var3.getRationals()[0];
        }

        return var2;
    }

    private String getStringValue(int var1) {
        String var2 = null;
        StringValue var3 = (StringValue)TypeHelper.cast(this.getTag(var1), StringValue.class);
        if (var3 != null) {
            var2 = var3.getText();
        }

        return var2;
    }

    /**
     * A candidate entry is created through the factory each time, only to learn the data type the
     * caller needs. An existing entry of the same type is reused. One of a different type is
     * removed and the new candidate is returned. The returned entry is not in the store yet, so
     * the caller's addTag puts it there.
     */
    private TiffTagEntry getOrCreateTag(int var1, ValueFactory var2) {
        TiffTagEntry var3 = var2.createValue(var1);
        TiffTagEntry var4 = null;
        if (this.tagsById.containsKey(var1)) {
            var4 = (TiffTagEntry)this.tagsById.get_Item(var1);
            if (var4.getDataType() != var3.getDataType()) {
                this.removeTag(var1);
                var4 = null;
            }
        }

        if (var4 == null) {
            var4 = var3;
        }

        return var4;
    }

    /**
     * When var1 is true, a failed check makes the method return false instead of throwing. The
     * bits-per-sample length it uses includes the padding from getBitsPerSample. The compression
     * checks run only if the photometric checks passed.
     */
    private boolean validate(boolean var1) {
        boolean var2 = true;
        int[] var3 = this.getBitsPerSample();
        int var4 = this.getPhotometric();
        // Photometric 0 or 1 needs exactly one sample, 2 needs at least three, 3 needs one sample
        // plus a color map of 3 * 2^bits values, 6 needs exactly three samples with compression 7
        // or 6, and any other photometric is unsupported.
        switch(var4) {
        case 0:
        case 1:
            if (var3.length != 1) {
                if (var1) {
                    var2 = false;
                } else {
                    throw new ImageOptionsException("The MinIsWhite or MinIsBlack photometric for tiff images require samples per pixels to be equal 1. TiffOptionsError.PhotometricSppMismatch");
                }
            }
            break;
        case 2:
            if (var3.length < 3) {
                if (var1) {
                    var2 = false;
                } else {
                    throw new ImageOptionsException("The samples per pixel are invalid. Samples per pixels should be at least 3 for RGB images. TiffOptionsError.PhotometricSppMismatch");
                }
            }
            break;
        case 3:
            if (var3.length != 1) {
                if (var1) {
                    var2 = false;
                    break;
                } else {
                    throw new ImageOptionsException("The palette tiff images require samples per pixels to be equal 1.TiffOptionsError.PhotometricSppMismatch");
                }
            }

            int[] var5 = this.getColorMap();
            if (var5 == null) {
                if (var1) {
                    var2 = false;
                } else {
                    throw new ImageOptionsException("The palette tiff images require ColorMap to be defined. Use ColorMap or Palette property to specify the ColorMap. TiffOptionsError.NoColorMap");
                }
            } else {
                // For example, 4 bits per sample requires a color map of 3 * 16 = 48 values.
                int var6 = TypeHelper.toInt(3.0D * MathHelper.pow(2.0D, (double)TypeHelper.toUnsignedInt(var3[0], 8)), 14);
                if (var5.length != var6) {
                    if (var1) {
                        var2 = false;
                    } else {
                        throw new ImageOptionsException("The palette tiff images require ColorMap length corresponding to the followign formula: 3 * (2**BitsPerSample). TiffOptionsError.ColorMapLengthInvalid");
                    }
                }
            }
            break;
        case 6:
            if (var3.length != 3) {
                if (var1) {
                    var2 = false;
                } else {
                    throw new ImageOptionsException("The samples per pixel are invalid. Samples per pixels should be at least 3 for YCbCr images. TiffOptionsError.PhotometricSppMismatch");
                }
            } else if (this.getCompression() != 7 && this.getCompression() != 6) {
                if (var1) {
                    var2 = false;
                } else {
                    throw new ImageOptionsException(StringHelper.join(new String[]{"For  photometric ", Enum.getName(TiffPhotometrics.class, var4), " compression must be Jpeg only. TiffOptionsError.PhotometricCompressionMismatch"}));
                }
            }
            break;
        default:
            if (var1) {
                var2 = false;
            } else {
                throw new ImageOptionsException(StringHelper.format("The Photometric={0} format is not supported at the moment.", new Object[]{Enum.getName(TiffPhotometrics.class, var4)}));
            }
        }

        if (var2) {
            int var8 = this.getCompression();
            // Compressions 1, 5, 8, 32773 and 32946 are accepted with no further check. 2, 3, 4
            // and 32771 need one sample, photometric 0 or 1, and 1 bit per sample. 7 needs
            // photometric 1, 2 or 6. Any other value is reported as unsupported.
            switch(var8) {
            case 1:
            case 5:
            case 32773:
            case 32946:
            case 8:
                break;
            case 2:
            case 3:
            case 4:
            case 32771:
                if (var3.length != 1) {
                    if (var1) {
                        var2 = false;
                    } else {
                        throw new ImageOptionsException(StringHelper.join(new String[]{"For compression ", Enum.getName(TiffCompressions.class, var8), " expected 1 sample per pixel. TiffOptionsError.CompressionSppMismatch"}));
                    }
                } else {
                    if (var4 != 1 && var4 != 0) {
                        if (var1) {
                            var2 = false;
                        } else {
                            throw new ImageOptionsException(StringHelper.join(new String[]{"For compression ", Enum.getName(TiffCompressions.class, var8), " the photometric should be MinIsWhite or MinIsBlack only. TiffOptionsError.PhotometricCompressionMismatch"}));
                        }
                    }

                    // For example, bits {8} with compression 3 fails here, while bits {1} passes.
                    if (TypeHelper.toUnsignedInt(var3[0], 8) != 1) {
                        if (var1) {
                            var2 = false;
                        } else {
                            throw new ImageOptionsException(StringHelper.join(new String[]{"For compression ", Enum.getName(TiffCompressions.class, var8), " expected 1 bit per sample. TiffOptionsError.CompressionSppMismatch"}));
                        }
                    }
                }
                break;
            case 6:
            default:
                if (var1) {
                    var2 = false;
                } else {
                    throw new ImageOptionsException(StringHelper.format("The compression {0} is not supported at the moment.", new Object[]{TypeHelper.box(var8)}));
                }
                break;
            case 7:
                if (var4 != 1 && var4 != 2 && var4 != 6) {
                    if (var1) {
                        var2 = false;
                    } else {
                        throw new ImageOptionsException(StringHelper.join(new String[]{"For compression ", Enum.getName(TiffCompressions.class, var8), " the photometric should be MinIsBlack or RGB or YCbCr only. TiffOptionsError.PhotometricCompressionMismatch"}));
                    }
                }
            }
        }

        return var2;
    }
}
