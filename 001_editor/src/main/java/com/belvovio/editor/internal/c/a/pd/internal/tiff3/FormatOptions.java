package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;

/**
 * Class for the export option of multi frame image format, which can represent image and metadata that contains
 * information about several frames of image.
 * Derived from {@link ImageOptionsBase2}
 */
@SuppressWarnings("UnusedDeclaration")
public class FormatOptions extends ImageOptionsBase2
{
    private String[] labels;
    private int frameCount;
    private int[] indexes;
    private boolean interlaced;

    /**
     * No labels or indexes by default; both stay null.
     */
    public FormatOptions()
    {
        this.frameCount = 0;
        this.interlaced = false;
    }

    public FormatOptions(FormatOptions source)
    {
        super(source);
        // Labels get a shallow array copy when present; indexes below are shared with the source.
        String[] labels = source.getLabels();
        if (labels != null) this.labels = labels.clone();
        this.frameCount = source.frameCount;
        this.xmpData = source.xmpData;
        this.interlaced = source.interlaced;
        this.indexes = source.indexes;
    }

    /**
     * Gets xmp data for saved image
     */
    @Override
    public XmpPacket getXmpData()
    {
        return this.xmpData;
    }

    /**
     * Sets xmp data for saved image
     */
    @Override
    public void setXmpData(XmpPacket value)
    {
        this.xmpData = value;
    }

    /**
     * Gets format label.
     */
    public String[] getLabels()
    {
        return this.labels;
    }

    /**
     * Sets format label.
     */
    public void setLabels(String[] value)
    {
        // Stores the caller's array itself, unlike the copy constructor, which clones it.
        this.labels = value;
    }

    /**
     * Gets image frames count
     */
    public int getFrameCount()
    {
        return this.frameCount;
    }

    /**
     * Sets image frames count
     */
    public void setFrameCount(int value)
    {
        // Not checked against the length of indexes or labels.
        this.frameCount = value;
    }

    /**
     * Get or set the frame indexes which will be saved on multiframe images.
     */
    public int[] getIndexes()
    {
        return indexes;
    }

    public void setIndexes(int[] value)
    {
        // Stored by reference; null is accepted.
        indexes = value;
    }

    /**
     * Gets frames interlace flag
     */
    public boolean isInterlaced()
    {
        return interlaced;
    }

    public void setInterlaced(boolean value)
    {
        interlaced = value;
    }

    @Override
    protected Object memberwiseClone() {
        // Cloning goes through the copy constructor, so labels are copied and indexes shared.
        return new FormatOptions(this);
    }
}
