/*
 * Stores identifying and layout values for a raw image: text tags such as maker, model, software
 * and XMP, plus numeric version, filter, color, count and offset values. Two setters reduce their
 * input to the unsigned 32-bit range, and the others store values as given. Only code in this
 * package can construct it.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.dng.decoder;

public class ImageParameters
{
    private String[] translationCfaDng;

    private String description;

    private String cameraManufacturer;

    private String model;

    private String software;

    private String xmpData;

    private long dngVersion;

    private long foveon;

    private int colorsCount;

    private long filters;

    private long rawCount;

    private long dataOffset;

    /**
     * Package-private; RawData's constructor creates the default instance, with null strings and
     * zero numbers.
     */
    ImageParameters()
    {

    }

    public long getDngVersion()
    {
        return dngVersion;
    }

    public void setDngVersion(long dngVersion)
    {
        // Masking keeps only the low 32 bits, so a sign-extended int becomes its unsigned value:
        // -1 is stored as 4294967295, and 0x100000005L is stored as 5.
        this.dngVersion = dngVersion & 0xffffffffL;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getModel()
    {
        return model;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public String getCameraManufacturer()
    {
        return cameraManufacturer;
    }

    public void setCameraManufacturer(String cameraManufacturer)
    {
        this.cameraManufacturer = cameraManufacturer;
    }

    /**
     * Returns the stored long unchanged rather than a boolean, so callers have to interpret the
     * value themselves.
     */
    public long isFoveon()
    {
        return foveon;
    }

    public void setFoveon(long foveon)
    {
        this.foveon = foveon;
    }

    public String getSoftware()
    {
        return software;
    }

    public void setSoftware(String software)
    {
        this.software = software;
    }

    public long getRawCount()
    {
        return rawCount;
    }

    /**
     * Unlike dngVersion and filters, rawCount is stored without masking, so negative values are
     * kept.
     */
    public void setRawCount(long rawCount)
    {
        this.rawCount = rawCount;
    }

    public long getFilters()
    {
        return filters;
    }

    public void setFilters(long filters)
    {
        // Uses the same 32-bit mask as setDngVersion, so getFilters returns a value from 0 to
        // 4294967295.
        this.filters = filters & 0xffffffffL;
    }

    public int getColorsCount()
    {
        return colorsCount;
    }

    public void setColorsCount(int colorsCount)
    {
        this.colorsCount = colorsCount;
    }

    public String getXmpData()
    {
        return xmpData;
    }

    public void setXmpData(String xmpData)
    {
        this.xmpData = xmpData;
    }

    public String[] getTranslationCfaDng()
    {
        return translationCfaDng;
    }

    public void setTranslationCfaDng(String[] translationCfaDng)
    {
        this.translationCfaDng = translationCfaDng;
    }

    public long getDataOffset()
    {
        return dataOffset;
    }

    public void setDataOffset(long dataOffset)
    {
        // Stored unmasked like rawCount; no range check is made against the data size.
        this.dataOffset = dataOffset;
    }
}
