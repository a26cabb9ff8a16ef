package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * A VP8 picture: the Y, U and V planes (the chroma planes at half size), their row strides and the
 * segment id of each macroblock. The planes cover whole 16x16 macroblocks, from offset 0, with no
 * border.
 */
public class FrameBuffer
{
    private final MemoryManager context;
    private final ByteRasterBuffer[] planes = new ByteRasterBuffer[3];
    private final int[] strides = new int[2];
    private byte[] segments;
    private int width;
    private int height;

    public FrameBuffer(MemoryManager context)
    {
        if (context == null)
        {
            throw new ArgumentNullException("context");
        }
        this.context = context;
    }

    /**
     * Sizes the planes for a picture of the given size. The planes are allocated once per size and
     * reused by later pictures of the same size. reference tells whether the picture is kept as a
     * reference frame; the planes are the same either way.
     */
    public void init(int width, int height, int reference)
    {
        int mbCols = (width + 15) / 16;
        int mbRows = (height + 15) / 16;
        int yStride = mbCols * 16;
        int uvStride = mbCols * 8;
        if (planes[0] == null || strides[0] != yStride || this.height != height)
        {
            planes[0] = context.allocateByteArray(yStride * mbRows * 16);
            planes[1] = context.allocateByteArray(uvStride * mbRows * 8);
            planes[2] = context.allocateByteArray(uvStride * mbRows * 8);
        }
        strides[0] = yStride;
        strides[1] = uvStride;
        this.width = width;
        this.height = height;
    }

    /**
     * Y, U and V, in that order.
     */
    public ByteRasterBuffer[] getPlanes()
    {
        return planes;
    }

    /**
     * The luma stride, then the chroma stride (of U and V), in bytes.
     */
    public int[] getStrides()
    {
        return strides;
    }

    public byte[] getSegments()
    {
        return segments;
    }

    public void setSegments(byte[] value)
    {
        segments = value;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }
}
