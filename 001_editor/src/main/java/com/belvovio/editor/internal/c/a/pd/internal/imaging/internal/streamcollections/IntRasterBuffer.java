package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.IntArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.RasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3.EmptyIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3.IntegerRegionIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3.IntTileIterator;

/**
 * The int raster buffer.
 */
public class IntRasterBuffer extends Block2<Integer> implements CodecInfo
{
    /**
     * Initializes a new instance of the {@link IntRasterBuffer} class.
     *
     * @param resources  The resources.
     * @param bufferProxy  The buffer proxy.
     * @param length  The buffer length.
     * @param useFileBuffer  Whether to use buffer file by default.
     * @param defaultValue  Default value.
     */
    public IntRasterBuffer(Guid2 resources, MemoryManager bufferProxy, long length, boolean useFileBuffer, Integer defaultValue)
    {
        // The primitive int class, not Integer, is handed to the base as the element type of this
        // buffer.
        super(int.class, resources, bufferProxy, length, useFileBuffer, defaultValue);
    }

    /**
     * Initializes a new instance of the {@link IntRasterBuffer} class.
     *
     * @param resources  The resources.
     * @param bufferProxy  The buffer proxy.
     * @param bounds  The buffer bounds.
     * @param useFileBuffer  Whether to use buffer file by default.
     * @param defaultValue  Default value.
     */
    public IntRasterBuffer(Guid2 resources, MemoryManager bufferProxy, Rectangle2 bounds, boolean useFileBuffer, Integer defaultValue)
    {
        super(int.class, resources, bufferProxy, bounds, useFileBuffer, defaultValue);
    }

    /**
     * Gets the value with the specified index.
     *
     * @param index  The index.
     * @return The {@link Integer} elements of current buffer.
     */
    @Override
    public int getIntAt(int index)
    {
        // Every element access goes through switchToFileBuffer, so reads and writes always land in
        // the inner buffer rather than in state held by this object.
        return this.switchToFileBuffer().getIntAt(index);
    }

    /**
     * Sets the value with the specified index.
     *
     * @param index  The index.
     * @param value  Thevalue to set.
     */
    @Override
    public void setIntAt(int index, int value)
    {
        this.switchToFileBuffer().setIntAt(index, value);
    }

    /**
     * Gets the value with the specified index.
     *
     * @param index  The index.
     * @return The {@link Integer} of current buffer.
     */
    @Override
    public int getIntAt(long index)
    {
        return this.switchToFileBuffer().getIntAt(index);
    }

    /**
     * Sets the value with the specified index.
     *
     * @param index  The index.
     * @param value  Thevalue to set.
     */
    @Override
    public void setIntAt(long index, int value)
    {
        this.switchToFileBuffer().setIntAt(index, value);
    }

    /**
     * Gets the inner buffer.
     *
     * @return The inner buffer cast to the {@link CodecInfo} interface.
     */
    public CodecInfo switchToFileBuffer()
    {
        // The inner buffer of an int buffer must implement CodecInfo. Otherwise this cast throws
        // ClassCastException on the first element access.
        return (CodecInfo) super.getInnerBuffer();
    }

    /**
     * Gets a region of the current buffer.
     *
     * @param rectangle  The rectangle region.
     * @param tile  True if the buffer is tiled.
     * @return An object which allows iterate over buffer segments.
     */
    @Override
    public final Iterable<ArraySegment<Integer>> getRegion(Rectangle2 rectangle, boolean tile)
    {
       // A region is mapped onto the buffer through its bounds. A buffer with empty bounds
       // therefore has no two-dimensional layout, and the call is refused instead of returning an
       // empty result.
       Rectangle2 bounds = this.getBounds();
       if (bounds.isEmpty())
       {
          throw new NotSupportedException("Current buffer does not support operations with rectangular areas.");
       }

       // A rectangle lying wholly outside the buffer yields an empty iteration, not an exception.
       if (!rectangle.intersectsWith(bounds))
       {
          // there is no any portion of rectangle in the given buffer.
          return new EmptyIterator<ArraySegment<Integer>>();
       }

       // crop rectangle
       rectangle = rectangle.Clone();
       // The intersection is done on the clone, because intersect changes the rectangle it is
       // called on. The caller's rectangle keeps its original size.
       rectangle.intersect(bounds);

       // When the cropped rectangle covers the whole buffer, plain row iteration is used and no
       // region span is opened.
       if (Rectangle2.op_Equality(rectangle,bounds))
       {
          return this.<ArraySegment<Integer>>getRows(true);
       }

       // calculate pixel segment position and length
       int pos = (bounds.getWidth() * (rectangle.getTop() - bounds.getTop())) + rectangle.getLeft() - bounds.getLeft();
       // pos is the row-major offset of the region's top-left pixel within the buffer. With bounds
       // at (0,0), width 100, and a rectangle at left 10, top 5, pos = 100*5 + 10 = 510.
       long len = ((long)(bounds.getWidth() * (rectangle.getBottom() - bounds.getTop()) + rectangle.getRight() - bounds.getRight())) - pos;
       // The span starts at pos and covers the rows the rectangle touches. The iterators below get
       // both rectangles so they can pick the region's pixels out of it.
       Iterable<ArraySegment<Integer>> iterable = openRegion(pos, len, true, false);

       // Only the tile iterator also receives the buffer proxy.
       return tile ? new IntTileIterator(rectangle, bounds, iterable.iterator(), this.<Integer>getBufferProxy()) : new IntegerRegionIterator(rectangle, bounds, iterable.iterator());
    }

    /**
     * Copies elements of one buffer to another.
     *
     * @param sourceBuffer  The source buffer.
     * @param sourceIndex  Zero-based index of the source.
     * @param destinationBuffer  The destination buffer.
     * @param destinationIndex  Zero-based index of the destination.
     * @param length  The number of elements.
     */
    public static void copyBuffer(CodecInfo sourceBuffer, long sourceIndex, CodecInfo destinationBuffer, long destinationIndex, long length)
    {
        // Null checks come first, so a null array passed to copyFromArray or copyToArray is
        // reported under these parameter names.
        if (sourceBuffer == null)
        {
            throw new ArgumentNullException("sourceBuffer");
        }

        if (destinationBuffer == null)
        {
            throw new ArgumentNullException("destinationBuffer");
        }

        // Both sides are unwrapped to their inner buffers, so the type checks below see the actual
        // storage and array-backed storage can take the faster paths.
        if (TypeHelper.isInstanceOf(sourceBuffer, IntRasterBuffer.class))
        {
            sourceBuffer = ((IntRasterBuffer)sourceBuffer).switchToFileBuffer();
        }

        if (TypeHelper.isInstanceOf(destinationBuffer, IntRasterBuffer.class))
        {
            destinationBuffer = ((IntRasterBuffer)destinationBuffer).switchToFileBuffer();
        }

        // When both sides wrap plain arrays, one bulk copy is made. Indexes and length are
        // narrowed to int here, so they must fit in an int.
        if (TypeHelper.isInstanceOf(sourceBuffer, RasterSource.class) && TypeHelper.isInstanceOf(destinationBuffer, RasterSource.class))
        {
            ArrayUtils.copy((Object)sourceBuffer.getArray(), (int)sourceIndex, (Object)destinationBuffer.getArray(), (int)destinationIndex, (int)length);
        }
        else if (TypeHelper.isInstanceOf(sourceBuffer, IntArray.class))
        {
            ((IntArray)sourceBuffer).copyTo(sourceIndex, destinationBuffer, destinationIndex, length);
        }
        else if (TypeHelper.isInstanceOf(destinationBuffer, IntArray.class))
        {
            ((IntArray)destinationBuffer).copyFrom(destinationIndex, sourceBuffer, sourceIndex, length);
        }
        else
        {
            // Both ranges are checked before anything is written, so a bad range fails without
            // changing the destination.
            BufferUtils.validateRange(sourceBuffer, sourceIndex, length);
            BufferUtils.validateRange(destinationBuffer, destinationIndex, length);
            // Element-by-element fallback. A length of zero copies nothing.
            while (length-- > 0)
            {
                destinationBuffer.setIntAt(destinationIndex++, sourceBuffer.getIntAt(sourceIndex++));
            }
        }
    }

    /**
     * Copies elements from the specified array to the specified buffer.
     *
     * @param source  The source array.
     * @param sourceIndex  Zero-based index of the source.
     * @param destinationBuffer  The destination buffer.
     * @param destinationIndex  Zero-based index of the destination.
     * @param length  The number of elements.
     */
    public static void copyFromArray(int[] source, long sourceIndex, CodecInfo destinationBuffer, long destinationIndex, long length)
    {
        // A null array becomes a null buffer, so copyBuffer throws ArgumentNullException for
        // sourceBuffer.
        copyBuffer(source != null ? new RasterSource(source) : null, sourceIndex, destinationBuffer, destinationIndex, length);
    }

    /**
     * Copies elements from the specified buffer to the specified array.
     *
     * @param sourceBuffer  The source buffer.
     * @param sourceIndex  Zero-based index of the source.
     * @param destination  The destination array.
     * @param destinationIndex  Zero-based index of the destination.
     * @param length  The number of elements.
     */
    public static void copyToArray(CodecInfo sourceBuffer, long sourceIndex, int[] destination, long destinationIndex, long length)
    {
        // A null array becomes a null buffer, so copyBuffer throws ArgumentNullException for
        // destinationBuffer.
        copyBuffer(sourceBuffer, sourceIndex, destination != null ? new RasterSource(destination) : null, destinationIndex, length);
    }

    /**
     * Returns the same object as switchToFileBuffer, so both routes reach one inner buffer.
     */
    @Override
    public PixelBuffer getInnerBuffer()
    {
        return switchToFileBuffer();
    }
}
