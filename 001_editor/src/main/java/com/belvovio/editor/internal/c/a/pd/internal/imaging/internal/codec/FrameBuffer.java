package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * A VP8 picture: the Y, U and V planes (the chroma planes at half size), their row strides and the
 * segment id of each macroblock. The planes cover whole 16x16 macroblocks, from offset 0, with no
 * border. A fourth plane holds the alpha values, one byte a pixel. A lossless (VP8L) picture keeps
 * its pixels in the first plane instead, four bytes a pixel (alpha, red, green, blue). An animation
 * frame also has its offset in the canvas, its duration and its blending and disposal flags.
 */
public class FrameBuffer
{
    private final MemoryManager context;
    private final ByteRasterBuffer[] planes = new ByteRasterBuffer[4];
    private final int[] strides = new int[4];
    private byte[] segments;
    private int width;
    private int height;
    private int offsetX;
    private int offsetY;
    private int duration;
    private boolean blending;
    private boolean disposal;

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
            planes[3] = context.allocateByteArray(yStride * mbRows * 16);
        }
        strides[0] = yStride;
        strides[1] = uvStride;
        strides[2] = uvStride;
        strides[3] = yStride;
        this.width = width;
        this.height = height;
    }

    /**
     * Sizes a lossless picture: the first plane holds four bytes a pixel (alpha, red, green, blue),
     * the fourth one byte a pixel (alpha). The planes are allocated once per size.
     */
    public void update(int width, int height, int reference)
    {
        if (planes[0] == null || strides[0] != width * 4 || this.height != height)
        {
            planes[0] = context.allocateByteArray(width * 4 * height);
            planes[3] = context.allocateByteArray(width * height);
        }
        strides[0] = width * 4;
        strides[3] = width;
        this.width = width;
        this.height = height;
    }

    /**
     * The offset of the pixel at x, y in the first plane of a lossless picture.
     */
    public int getOffset(int x, int y)
    {
        return y * strides[0] + x * 4;
    }

    /**
     * Y, U, V and alpha, in that order.
     */
    public ByteRasterBuffer[] getPlanes()
    {
        return planes;
    }

    /**
     * The luma stride, the chroma strides (of U and V) and the alpha stride, in bytes.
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

    public void setWidth(int value)
    {
        width = value;
    }

    public void setHeight(int value)
    {
        height = value;
    }

    /** The left edge of an animation frame in the canvas. */
    public int getOffsetX()
    {
        return offsetX;
    }

    public void setOffsetX(int value)
    {
        offsetX = value;
    }

    /** The top edge of an animation frame in the canvas. */
    public int getOffsetY()
    {
        return offsetY;
    }

    public void setOffsetY(int value)
    {
        offsetY = value;
    }

    /** How long an animation frame shows, in milliseconds. */
    public int getDuration()
    {
        return duration;
    }

    public void setDuration(int value)
    {
        duration = value;
    }

    /** Whether an animation frame is alpha-blended with the canvas (else it replaces it). */
    public boolean getBlending()
    {
        return blending;
    }

    public void setBlending(boolean value)
    {
        blending = value;
    }

    /** Whether the area of an animation frame is cleared to the background after it shows. */
    public boolean getDisposal()
    {
        return disposal;
    }

    public void setDisposal(boolean value)
    {
        disposal = value;
    }
}
