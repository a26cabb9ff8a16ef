/*
 * Holds the options for encoding a PNG image: dimensions, bit depth, colour type, interlace,
 * palette, filter type, compression level, resolution, colours and XMP data. It is filled either
 * from PngOptions or field by field through setters, and PngChunkIhdr's constructor reads
 * dimensions, bit depth, colour type and interlace from it. Channel count, bytes per pixel and row
 * size are derived on demand from colorType and bitDepth. copy, equals and hashCode cover the same
 * set of fields, and copy and equals treat the palette and the XMP data by reference.
 */
package com.belvovio.editor.internal.c.a.i.internal.pngsettings;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PngOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.Int64Helper;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

public class PngImageSettings {
    /**
     * Both colour fields start as new Color instances, so copy and hashCode can call Clone and
     * hashCode on them even when no setter has run.
     */
    private Color backgroundColor = new Color();
    private byte bitDepth;
    private int colorType;

    public PngImageSettings() {
    }

    /**
     * Width, height, the colours, the transparency flag, the name and the optimized flag are not
     * taken from pngOptions and keep their defaults. The default compression level of 6 is
     * overwritten by the option's value.
     */
    public PngImageSettings(PngOptions pngOptions) {
        this.colorType = pngOptions.getColorType();
        this.compressionLevel = pngOptions.getCompressionLevel();
        ResolutionSetting resolutionSettings = pngOptions.getResolutionSettings();
        // A null ResolutionSetting marks resolution as unspecified and leaves both resolutions at
        // 0.0.
        this.resolutionSpecified = resolutionSettings != null;
        if (resolutionSpecified) {
            this.verticalResolution = resolutionSettings.getVerticalResolution();
            this.horizontalResolution = resolutionSettings.getHorizontalResolution();
        }
        // Interlace becomes 1 when progressive output is requested and 0 otherwise. PngChunkIhdr
        // later writes this byte as its interlace method.
        this.interlace = (byte) (pngOptions.getProgressive() ? 1 : 0);
        this.palette = pngOptions.getPalette();
        this.filterType = pngOptions.getFilterType();
        this.bitDepth = pngOptions.getBitDepth();
        this.xmpData = pngOptions.getXmpData();

    }

    private boolean transparent;
    private long width;

    private XmpPacketWrapper xmpData;

    public XmpPacketWrapper getXmpData() {
        return this.xmpData;
    }

    public void setXmpData(XmpPacketWrapper value) {
        this.xmpData = value;
    }

    private double horizontalResolution;
    private byte interlace;
    private IColorPalette palette;
    private Color transparentColor = new Color();
    private double verticalResolution;

    public Color getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(Color value) {
        // Keeps a copy of value rather than the caller's reference. A null value throws.
        this.backgroundColor = value.Clone();
    }

    public byte getBitDepth() {
        return this.bitDepth;
    }

    public void setBitDepth(byte value) {
        this.bitDepth = value;
    }

    private long height;

    public int getColorType() {
        return this.colorType;
    }

    public void setColorType(int value) {
        this.colorType = value;
    }

    private boolean resolutionSpecified;

    /**
     * Maps colorType to samples per pixel. Any value other than 0, 2, 3, 4 or 6 throws
     * ArgumentOutOfRangeException, and this also reaches computeRowSize, getBytesPerPixel,
     * hashCode and equals, since they call this method.
     */
    public int getChannelCount() {
        switch (this.colorType) {
            // grayscale
            case 0:
                return 1;
            // truecolor
            case 2:
                return 3;
            // grayscale with alpha
            case 4:
                return 2;
            // truecolor with alpha
            case 6:
                return 4;
            // indexed color
            case 3:
                // An indexed pixel holds a single palette index, hence one channel.
                return 1;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    private boolean optimized;

    public boolean isTransparent() {
        return this.transparent;
    }

    public void setTransparent(boolean value) {
        this.transparent = value;
    }

    private int filterType;
    /**
     * DefaultCompressionLevel is a static compile-time constant, so this initializer sees 6 even
     * though the constant is declared below it.
     */
    private int compressionLevel = DefaultCompressionLevel;
    private static final int DefaultCompressionLevel = 6;

    public long getWidth() {
        return this.width;
    }

    public void setWidth(long value) {
        this.width = value;
    }

    public double getHorizontalResolution() {
        return this.horizontalResolution;
    }

    public void setHorizontalResolution(double value) {
        this.horizontalResolution = value;
    }

    public byte getInterlace() {
        return this.interlace;
    }

    public void setInterlace(byte value) {
        this.interlace = value;
    }

    public IColorPalette getPalette() {
        return this.palette;
    }

    public void setPalette(IColorPalette value) {
        this.palette = value;
    }

    public int getCompressionLevel() {
        return this.compressionLevel;
    }

    public void setCompressionLevel(int value) {
        this.compressionLevel = value;
    }

    public Color getTransparentColor() {
        return this.transparentColor;
    }

    public void setTransparentColor(Color value) {
        this.transparentColor = value.Clone();
    }

    public double getVerticalResolution() {
        return this.verticalResolution;
    }

    public void setVerticalResolution(double value) {
        this.verticalResolution = value;
    }

    public long getHeight() {
        return this.height;
    }

    public void setHeight(long value) {
        this.height = value;
    }

    public boolean isResolutionSpecified() {
        return this.resolutionSpecified;
    }

    public void setResolutionSpecified(boolean value) {
        this.resolutionSpecified = value;
    }

    public boolean isOptimized() {
        return this.optimized;
    }

    public void setOptimized(boolean value) {
        this.optimized = value;
    }

    public int getFilterType() {
        return this.filterType;
    }

    public void setFilterType(int value) {
        this.filterType = value;
    }

    /**
     * Multiplies bits per sample by channels and by the argument, then adds 7 before dividing by 8
     * to round up to whole bytes. Bit depth 1, grayscale and argument 10 give (10 + 7) / 8 = 2;
     * bit depth 8, truecolor and argument 10 give 247 / 8 = 30. Masking with 0xFF reads the byte
     * as unsigned.
     */
    public int computeRowSize(int bytesPerPixel) {
        return ((this.bitDepth & 0xFF) * this.getChannelCount() * bytesPerPixel + 7) / 8;
    }

    public int getBytesPerPixel() {
        // Shifting right by 3 divides by 8 and rounds down. Pixels under 8 bits give 0 (bit depth
        // 1 grayscale gives 0), while bit depth 16 with four channels gives 64 bits, hence 8.
        int bits = (this.bitDepth & 0xFF) * this.getChannelCount();
        return bits >> 3;
    }


    private String name = StringHelper.Empty;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * Every field is carried over. The two colours are cloned, while palette and xmpData are
     * shared with the source, so changes to those objects show in both copies. The result is
     * returned as Object and needs a cast.
     */
    public Object copy() {
        PngImageSettings memberwiseClone = new PngImageSettings();
        memberwiseClone.backgroundColor = this.backgroundColor.Clone();
        memberwiseClone.bitDepth = this.bitDepth;
        memberwiseClone.colorType = this.colorType;
        memberwiseClone.compressionLevel = this.compressionLevel;
        memberwiseClone.filterType = this.filterType;
        memberwiseClone.transparent = this.transparent;
        memberwiseClone.width = this.width;
        memberwiseClone.horizontalResolution = this.horizontalResolution;
        memberwiseClone.interlace = this.interlace;
        memberwiseClone.palette = this.palette;
        memberwiseClone.name = this.name;
        memberwiseClone.transparentColor = this.transparentColor.Clone();
        memberwiseClone.verticalResolution = this.verticalResolution;
        memberwiseClone.height = this.height;
        memberwiseClone.resolutionSpecified = this.resolutionSpecified;
        memberwiseClone.optimized = this.optimized;
        memberwiseClone.xmpData = this.xmpData;
        return memberwiseClone;
    }

    @Override


    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof PngImageSettings)) {
            return false;
        }

        PngImageSettings o = (PngImageSettings) other;
        // The && chain stops at the first mismatch, so getChannelCount only runs, and so can only
        // throw, once background colour and bit depth match. Palette and xmpData must be the very
        // same objects, not merely equal ones. name is compared through StringHelper.areEqual.
        return (Color.op_Equality(this.backgroundColor, o.backgroundColor) && this.bitDepth == o.bitDepth
                && this.getChannelCount() == o.getChannelCount() && this.colorType == o.colorType
                && this.compressionLevel == o.compressionLevel && this.filterType == o.filterType
                && this.transparent == o.transparent && this.width == o.width
                && this.horizontalResolution == o.horizontalResolution && this.interlace == o.interlace
                && this.palette == o.palette && this.getBytesPerPixel() == o.getBytesPerPixel()
                && StringHelper.areEqual(name, o.name)
                && Color.op_Equality(this.transparentColor, o.transparentColor)
                && this.verticalResolution == o.verticalResolution && this.height == o.height
                && this.resolutionSpecified == o.resolutionSpecified && this.optimized == o.optimized
                && this.xmpData == o.xmpData);
    }

    @Override

    public int hashCode() {
        // Starts at 13 and, for each field in the order equals checks them, multiplies by 7 and
        // adds the field's hash. Int overflow simply wraps around.
        int m = 7;
        int hash = 13;
        hash = hash * m + this.backgroundColor.hashCode();
        hash = hash * m + (bitDepth);
        // Unlike in equals, this call is reached for every object, so an unsupported colorType
        // makes hashCode throw.
        hash = hash * m + this.getChannelCount();
        hash = hash * m + this.colorType;
        hash = hash * m + this.compressionLevel;
        hash = hash * m + this.filterType;
        hash = hash * m + (this.transparent ? 1 : 0);
        // The cast keeps the low 32 bits of width, whereas height goes through Int64Helper.
        hash = hash * m + (int) this.width;
        hash = hash * m + DoubleParser.getHashCode(this.horizontalResolution);
        hash = hash * m + (int) this.interlace;
        // A null palette or null xmpData hashes as 0. Because equals compares these fields by
        // reference, identical objects always contribute identical hashes.
        hash = hash * m + ((this.palette == null) ? 0 : palette.hashCode());
        hash = hash * m + this.getBytesPerPixel();
        // name has no null check here, unlike palette and xmpData, so setName(null) makes this
        // line throw NullPointerException; name starts as StringHelper.Empty.
        hash = hash * m + name.hashCode();
        hash = hash * m + this.transparentColor.hashCode();
        hash = hash * m + DoubleParser.getHashCode(this.verticalResolution);
        hash = hash * m + Int64Helper.getHashCode(this.height);

        hash = hash * m + BooleanHelper.toInt32(this.resolutionSpecified);
        hash = hash * m + BooleanHelper.toInt32(this.optimized);
        hash = hash * m + ((this.xmpData == null) ? 0 : this.xmpData.hashCode());

        return hash;


    }
}
