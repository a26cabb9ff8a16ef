/*
 * Holds a fixed-capacity node array together with a used length set separately and an optional
 * parent link. Storage is a PixelBuffer when the memory manager has a limit and a wrapped plain
 * array otherwise. copyNodes moves ranges between either kind of storage.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression2;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayLikes;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Segment
{
    /**
     * Count of nodes in use, set by callers; it starts at 0 and is independent of the capacity
     * given to the constructor.
     */
    private int length;
    private IArrayLike<Node2> nodes;
    private Segment parent;

    public Segment(int size, MemoryManager memoryManager)
    {
        if (memoryManager.hasLimit())
        {
            this.nodes = new PixelBuffer(size, memoryManager);
        }
        else
        {
            this.nodes = ArrayLikes.wrap(new Node2[size]);
        }
    }

    public final Segment getParent()
    {
        return parent;
    }

    public final void setParent(Segment value)
    {
        this.parent = value;
    }

    public final IArrayLike<Node2> getNodes()
    {
        return nodes;
    }

    public final int getLength()
    {
        return length;
    }

    public final void setLength(int value)
    {
        this.length = value;
    }

    /**
     * Uses the bulk array copy when both sides wrap plain arrays and PixelBuffer.copyPixels when
     * both are PixelBuffers. Mixed storage falls back to copying item by item.
     */
    public static void copyNodes(IArrayLike<Node2> src, int srcIndex, IArrayLike<Node2> dst, int dstIndex, int length)
    {
        if (src.isWrapped() && dst.isWrapped())
        {
            ArrayHelper2.copy((Object)src.getUnderlying(), srcIndex, (Object)dst.getUnderlying(), dstIndex, length);
        }
        else if (TypeHelper.isInstanceOf(src, PixelBuffer.class) && TypeHelper.isInstanceOf(dst, PixelBuffer.class))
        {
            PixelBuffer.copyPixels((PixelBuffer)src, srcIndex, (PixelBuffer)dst, dstIndex, length);
        }
        else
        {
            // Copies in ascending index order, using length as a countdown.
            for (length--; length >= 0; --length)
            {
                dst.setItem(dstIndex++, src.getItem(srcIndex++));
            }
        }
    }
}
