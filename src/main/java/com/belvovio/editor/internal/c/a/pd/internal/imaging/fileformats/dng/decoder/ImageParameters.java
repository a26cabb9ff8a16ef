/*
 * Holds the format-level parameters read while decoding a DNG file: version, camera and software
 * strings, counts, the colour filter pattern, XMP text, a CFA translation list and the image data
 * offset. It is a mutable holder that only the decoder package can create, and it is reached
 * through RawData.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.dng.decoder;

public class ImageParameters {
    /**
     * Package-private, so only decoder code creates instances; all fields start as zero or null.
     */
    ImageParameters() {

    }

    private long dngVersion;
    private String description;
    private String model;
    private String cameraManufacturer;
    private long foveon;
    private String software;
    private long rawCount;
    private long filters;
    private int colorsCount;
    private String xmpData;
    private String[] translationCfaDng;
    private long dataOffset;

    public long getDngVersion() {
        return this.dngVersion;
    }

    public void setDngVersion(long value) {
        this.dngVersion = value;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String value) {
        this.model = value;
    }

    public String getCameraManufacturer() {
        return this.cameraManufacturer;
    }

    public void setCameraManufacturer(String value) {
        this.cameraManufacturer = value;
    }

    /**
     * Returns the stored long as it is, not a boolean, so callers compare it with zero themselves.
     */
    public long isFoveon() {
        return this.foveon;
    }

    public void setFoveon(long value) {
        this.foveon = value;
    }

    public String getSoftware() {
        return this.software;
    }

    public void setSoftware(String value) {
        this.software = value;
    }

    public long getRawCount() {
        return this.rawCount;
    }

    public void setRawCount(long value) {
        this.rawCount = value;
    }

    public long getFilters() {
        return this.filters;
    }

    /**
     * Keeps only the low 32 bits, so an int read as -1 (0xFFFFFFFF) is stored as 4294967295 rather
     * than as a negative number.
     */
    public void setFilters(long value) {
        this.filters = value & 0xFFFFFFFFL; // Decode value just as uint
    }

    public int getColorsCount() {
        return this.colorsCount;
    }

    public void setColorsCount(int value) {
        this.colorsCount = value;
    }

    public String getXmpData() {
        return this.xmpData;
    }

    public void setXmpData(String value) {
        this.xmpData = value;
    }

    public String[] getTranslationCfaDng() {
        return this.translationCfaDng;
    }

    public void setTranslationCfaDng(String[] value) {
        // The array reference is stored without a copy, so later changes by the caller show
        // through here.
        this.translationCfaDng = value;
    }

    public long getDataOffset() {
        return this.dataOffset;
    }

    public void setDataOffset(long value) {
        this.dataOffset = value;
    }
}
