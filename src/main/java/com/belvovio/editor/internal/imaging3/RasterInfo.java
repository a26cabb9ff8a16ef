/*
 * Plain holder of public fields that FrameDescriptor fills in its non-vector branch and reads in
 * toRectangle.
 */
package com.belvovio.editor.internal.imaging3;

class RasterInfo
{
    public RasterInfo()
    {
    }

    public int type;
    public int millimeterWidth;
    public int pixelFormat;
    public int planes;
    public float dpiX;
    public float dpiY;
    public int originX;
    public int originY;
    public int width;
    public int height;
    public int dataSize;
    public int unused1;
    public int unused2;
}
