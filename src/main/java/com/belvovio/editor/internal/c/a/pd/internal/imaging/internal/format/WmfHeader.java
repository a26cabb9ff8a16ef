package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

/**
 * Field holder that MetafileHeader fills from a non-valid, EmfMetafile core. right and bottom hold
 * width and height. flags is always 1 and the logical sizes are always 0.
 */
class WmfHeader
{
    /**
     * The type metafile type.
     */
    public int   type;
    /**
     * The header size.
     */
    public int   headerSize;
    /**
     * The version.
     */
    public int   version;
    /**
     * The flags.
     */
    public int   flags;
    /**
     * The dpi x.
     */
    public float dpiX;
    /**
     * The dpi y.
     */
    public float dpiY;
    /**
     * The left bound.
     */
    public int   left;
    /**
     * The top bound.
     */
    public int   top;
    /**
     * The right bound.
     */
    public int   right;
    /**
     * The bottom bound.
     */
    public int   bottom;
    /**
     * The device size.
     */
    public int   deviceSize;
    /**
     * The logical Width.
     */
    public int   logicalWidth;
    /**
     * The logical Height.
     */
    public int   logicalHeight;

    public WmfHeader()
    {
    }
}
