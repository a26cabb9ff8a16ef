package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

/**
 * Field holder that MetafileHeader fills from a valid WMF core. flags is never assigned there, so
 * it stays 0. version holds the record count.
 */
class EmfHeader
{
    /**
     * The type metafile type.
     */
    public int          type;
    /**
     * The header size.
     */
    public int          headerSize;
    /**
     * The version.
     */
    public int          version;
    /**
     * The flags.
     */
    public int          flags;
    /**
     * The dpi x.
     */
    public float        dpiX;
    /**
     * The dpi y.
     */
    public float        dpiY;
    /**
     * The left bound.
     */
    public int          left;
    /**
     * The top bound.
     */
    public int          top;
    /**
     * The right bound.
     */
    public int          right;
    /**
     * The bottom bound.
     */
    public int          bottom;
    /**
     * The description.
     */
    public ImageHeader  description;
    /**
     * The device width.
     */
    public int          deviceWidth;
    /**
     * The logical Width.
     */
    public int          logicalWidth;
    /**
     * The logical Height.
     */
    public int          logicalHeight;

    public EmfHeader()
    {
    }
}
