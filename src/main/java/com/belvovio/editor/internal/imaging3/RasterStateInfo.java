/*
 * Plain holder of public fields that FrameDescriptor fills in its vector branch, including a
 * HeaderInfo copy of the header. isRaster reads its type.
 */
package com.belvovio.editor.internal.imaging3;

class RasterStateInfo
{
    public RasterStateInfo()
    {
    }

    public int type;
    public int rowBytes;
    public int depth;
    public float dpiX;
    public float dpiY;
    public int originX;
    public int originY;
    public int width;
    public int height;
    public HeaderInfo header;
    public int dataSize;
    public int unused1;
    public int unused2;
}
