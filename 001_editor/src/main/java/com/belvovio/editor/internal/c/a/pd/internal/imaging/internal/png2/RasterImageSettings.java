/*
 * Holds the settings of one raster image in PNG form: color type, bit depth, compression,
 * resolution, palette, XMP data, two Color2 values, and the data length and buffer offset. Channel
 * and byte counts are derived from the color type and bit depth. An instance is built either empty
 * or from a PngOptions2. deepCopy produces a separate instance of the same values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PngOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;

public class RasterImageSettings {
    /**
     * Created up front because setTransformMatrix copies into this object instead of replacing it.
     */
    private Color2 transformMatrix = new Color2();

    public XmpPacket getXmpData() {
        return this.xmpData;
    }

    public void setXmpData(XmpPacket value) {
        this.xmpData = value;
    }

    private XmpPacket xmpData;

    public Color2 getTransformMatrix() {
        return this.transformMatrix;
    }

    public void setTransformMatrix(Color2 value) {
        // The argument's contents are copied into the held instance, so later changes to the
        // argument do not reach this object; a null argument fails on the method call.
        value.CloneTo(this.transformMatrix);
    }

    public byte getBitDepth() {
        return this.bitDepth;
    }

    public void setBitDepth(byte value) {
        this.bitDepth = value;
    }

    private int colorType;

    public int getColorType() {
        return this.colorType;
    }

    public void setColorType(int value) {
        this.colorType = value;
    }

    /**
     * Counts follow the PNG color types: 0 grayscale and 3 palette-indexed have one channel, 2 RGB
     * has three, 4 grayscale with alpha has two, and 6 RGBA has four.
     */
    public int getChannelCount() {
        switch (this.colorType) {
            case 0:
            case 3:
                return 1;
            case 2:
                return 3;
            case 4:
                return 2;
            case 6:
                return 4;
        }

        // Any other color type, including 1 and 5, throws here, and so do getRowByteCount and
        // getBytesPerPixel, because both call this method.
        throw new ArgumentOutOfRangeException();
    }

    public boolean isInterlaced() {
        return this.interlaced;
    }

    public void setInterlaced(boolean value) {
        this.interlaced = value;
    }

    private boolean interlaced;

    public long getDataLength() {
        return this.dataLength;
    }

    public void setDataLength(long value) {
        this.dataLength = value;
    }

    private long dataLength;

    public double getHorizontalResolution() {
        return this.horizontalResolution;
    }

    public void setHorizontalResolution(double value) {
        horizontalResolution = value;
    }

    public byte getCompressionFlag() {
        return this.compressionFlag;
    }

    public void setCompressionFlag(byte value) {
        this.compressionFlag = value;
    }

    private byte compressionFlag;

    public ColorPalette3 getPalette() {
        return this.palette;
    }

    public void setPalette(ColorPalette3 value) {
        this.palette = value;
    }

    private ColorPalette3 palette;

    public int getCompressionLevel() {
        return this.compressionLevel;
    }

    public void setCompressionLevel(int value) {
        this.compressionLevel = value;
    }

    public Color2 getDefaultTransformMatrix() {
        return this.defaultTransformMatrix;
    }

    public void setDefaultTransformMatrix(Color2 value) {
        // Same copy-into-existing behaviour as setTransformMatrix.
        value.CloneTo(this.defaultTransformMatrix);
    }

    private Color2 defaultTransformMatrix = new Color2();


    public double getVerticalResolution() {
        return this.verticalResolution;
    }

    public void setVerticalResolution(double value) {
        verticalResolution = value;
    }

    private double verticalResolution;

    public long getBufferOffset() {
        return this.bufferOffset;
    }

    public void setBufferOffset(long value) {
        this.bufferOffset = value;
    }

    private long bufferOffset;

    public boolean hasResolutionSettings() {
        return this.hasResolutionSettings;
    }

    public void setHasResolutionSettings(boolean value) {
        hasResolutionSettings = value;
    }

    private boolean hasResolutionSettings;

    public boolean isReadOnly() {
        return this.readOnly;
    }

    public void setReadOnly(boolean value) {
        this.readOnly = value;
    }

    private boolean readOnly;

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(int value) {
        this.pageIndex = value;
    }

    private int pageIndex;

    private int compressionLevel;

    private double horizontalResolution;

    private byte bitDepth;

    public int getRowByteCount(int width) {
        // The bit depth is masked with 255 because Java bytes are signed. Bits per row are rounded
        // up to whole bytes; for example depth 1, type 0 and width 10 give (10 + 7) / 8 = 2 bytes.
        return (((int) this.bitDepth & 255) * this.getChannelCount() * width + 7) / 8;
    }

    public int getBytesPerPixel() {
        // The shift truncates, so depths under a byte per pixel yield 0; for example depth 4
        // grayscale gives 4 >> 3 = 0, while depth 8 RGBA gives 32 >> 3 = 4.
        return ((int) this.bitDepth & 255) * this.getChannelCount() >> 3;
    }

    public RasterImageSettings() {
        // Defaults: compression level 6 and an empty label.
        this.compressionLevel = 6;
        this.label = StringUtils.EMPTY;
    }

    public RasterImageSettings(PngOptions2 options) {
        // The same defaults are applied first; the compression level is then overwritten from the
        // options.
        this.compressionLevel = 6;
        this.label = StringUtils.EMPTY;
        this.colorType = options.getColorType();
        this.compressionLevel = options.getCompressionLevel();
        ResolutionSetting resolutionSettings = options.getResolutionSettings();
        // Resolutions are copied only when the options carry resolution settings; otherwise both
        // stay 0 and the flag is false.
        this.hasResolutionSettings = resolutionSettings != null;
        if (this.hasResolutionSettings) {
            this.verticalResolution = resolutionSettings.getVerticalResolution();
            this.horizontalResolution = resolutionSettings.getHorizontalResolution();
        }

        // The preblend flag is stored as 1 or 0.
        this.compressionFlag = (byte) (options.isPreblend() ? 1 : 0);
        this.palette = options.getPalette();
        this.pageIndex = options.getFilterType();
        this.bitDepth = options.getBitDepth();
        this.xmpData = options.getXmpData();
    }

    private String label;

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Starts from the default constructor and then overwrites every field. The two Color2 values
     * are cloned, while the palette and the XMP packet are the same references as in this
     * instance.
     */
    public Object deepCopy() {
        RasterImageSettings settings = new RasterImageSettings();
        settings.transformMatrix = this.transformMatrix.Clone();
        settings.bitDepth = this.bitDepth;
        settings.colorType = this.colorType;
        settings.compressionLevel = this.compressionLevel;
        settings.pageIndex = this.pageIndex;
        settings.interlaced = this.interlaced;
        settings.dataLength = this.dataLength;
        settings.horizontalResolution = this.horizontalResolution;
        settings.compressionFlag = this.compressionFlag;
        settings.palette = this.palette;
        settings.label = this.label;
        settings.defaultTransformMatrix = this.defaultTransformMatrix.Clone();
        settings.verticalResolution = this.verticalResolution;
        settings.bufferOffset = this.bufferOffset;
        settings.hasResolutionSettings = this.hasResolutionSettings;
        settings.readOnly = this.readOnly;
        settings.xmpData = this.xmpData;
        return settings;
    }
}
