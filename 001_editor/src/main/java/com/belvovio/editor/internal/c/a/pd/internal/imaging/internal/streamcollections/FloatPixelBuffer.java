package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.FloatArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.TileBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.IntBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3.EmptyIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3.FloatRegionIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3.IntersectingTileIterator;

/**
 * The float buffer.
 */
public class FloatPixelBuffer extends Block2<Float> implements FloatArrayAccess {
    /**
     * Creates the float pixel buffer.
     *
     * @param guidi The resource identifier.
     * @param context The context.
     * @param length The length of buffer.
     * @param flush The flush value.
     * @param defaultValue The default value.
     */
    public FloatPixelBuffer(Guid2 guidi, MemoryManager context, long length, boolean flush, Float defaultValue) {
        // float.class fixes the element type for the base buffer.
        super(float.class, guidi, context, length, flush, defaultValue);
    }

    /**
     * The buffer.
     *
     * @param guidi The identifier.
     * @param context The context.
     * @param bounds The size.
     * @param flush Flush data.
     * @param defaultValue Default value.
     */
    public FloatPixelBuffer(Guid2 guidi, MemoryManager context, Rectangle2 bounds, boolean flush, Float defaultValue) {
        super(float.class, guidi, context, bounds, flush, defaultValue);
    }

    /**
     * Gets the value.
     *
     * @param index The index.
     * @return The float.
     */
    @Override
    public float getFloatAt(int index) {
        // Every accessor delegates to the inner buffer, which must implement FloatArrayAccess or
        // the cast in switchToFileBuffer fails.
        return switchToFileBuffer().getFloatAt(index);
    }

    /**
     * Sets the value.
     *
     * @param index The index.
     * @param value The value.
     */
    @Override
    public void setFloatAt(int index, float value) {
        switchToFileBuffer().setFloatAt(index, value);
    }

    /**
     * Retrieves the value at specified index.
     *
     * @param index The long index.
     * @return The value at specified index.
     */
    @Override
    public float getFloatAt(long index) {
        return switchToFileBuffer().getFloatAt(index);
    }

    /**
     * Sets the value at given index.
     *
     * @param index The long index.
     * @param value The new value.
     */
    @Override
    public void setFloatAt(long index, float value) {
        switchToFileBuffer().setFloatAt(index, value);
    }

    /**
     * Gets the inner buffer.
     *
     */
    public FloatArrayAccess switchToFileBuffer() {
        // Calls the base getInnerBuffer, not the override below, so the two do not recurse into
        // each other.
        return (FloatArrayAccess) super.getInnerBuffer();
    }

    /**
     * Gets the region.
     *
     * @param r The region.
     * @param reversedVertical True, if reversed.
     * @return The iterator.
     */
    @Override
    public final Iterable<ArraySegment<Float>> getRegion(Rectangle2 r, boolean reversedVertical) {
        // gets the buffer bounds.
        Rectangle2 currentLayer = getBounds();

        // can't be an empty rectangle, only w/h determine the iteration.
        if (currentLayer.isEmpty()) {
            // An empty bounds rectangle gives no width for mapping region coordinates onto a
            // linear index.
            throw new NotSupportedException("Current buffer does not support operations with rectangular areas.");
        }

        // need to intersect given region with physical size.
        Rectangle2 clone = r.Clone();
        // Intersecting a clone leaves the caller's rectangle unchanged. A region wholly outside
        // the bounds yields no tiles.
        if (!clone.intersectsWith(currentLayer))
            return new EmptyIterator<ArraySegment<Float>>();

        // trim clone..
        clone.intersect(currentLayer);

        // A region covering the whole buffer is returned as whole rows.
        if (Rectangle2.op_Equality(clone, currentLayer)) {
            return getRows(true);
        } else {
            // Start index of the region's first pixel in row-major order. For example, bounds
            // 0,0,100x50 and region 10,5,20x10 give 100*5+10 = 510.
            int id = currentLayer.getWidth() * (clone.getTop() - currentLayer.getTop()) + (clone.getLeft() - currentLayer.getLeft());

            // Span from that start to the end of the region's last row. For the same example,
            // 100*15 + (30-100) - 510 = 920, ending at index 1430.
            long length = (long) (currentLayer.getWidth() * (clone.getBottom() - currentLayer.getTop()) + (clone.getRight() - currentLayer.getRight())) - id;
            Iterable<ArraySegment<Float>> iterable = openRegion(id, length, true, false);

            // reversedVertical selects IntersectingTileIterator, which also receives the region
            // listener. Otherwise FloatRegionIterator is used.
            if (reversedVertical) {
                return new IntersectingTileIterator(clone, currentLayer, iterable.iterator(), getBufferProxy());
            } else {
                return new FloatRegionIterator(clone, currentLayer, iterable.iterator());
            }
        }
    }

    /**
     * Copies the array type.
     *
     * @param source The source.
     * @param sourceIndex Index of the source.
     * @param dest The dest.
     * @param destinationIndex Index of the destination.
     * @param length The length.
     */
    public static void copy(FloatArrayAccess source, int sourceIndex, FloatArrayAccess dest, int destinationIndex, int length) {
        // arrays must be valid.
        if (source == null)
            throw new ArgumentNullException("sourceBuffer");
        if (dest == null)
            throw new ArgumentNullException("destinationBuffer");

        // extract inner buffers to minimize runtime costs.
        if (TypeHelper.isInstanceOf(source, FloatPixelBuffer.class)) {
            // Unwrapping lets the type checks below see the concrete inner buffer on each side.
            source = ((FloatPixelBuffer) source).switchToFileBuffer();
        }
        if (TypeHelper.isInstanceOf(dest, FloatPixelBuffer.class)) {
            dest = ((FloatPixelBuffer) dest).switchToFileBuffer();
        }

        // test the provided objects.
        if (TypeHelper.isInstanceOf(source, IntBuffer.class) && TypeHelper.isInstanceOf(dest, IntBuffer.class)) {
            // With IntBuffer on both sides, the backing arrays are copied directly without
            // element-by-element access.
            ArrayUtils.copy((Object) source.getArray(), sourceIndex, (Object) dest.getArray(), destinationIndex, length);
        } else if (TypeHelper.isInstanceOf(source, FloatArray.class)) {
            ((FloatArray) source).copyTo(sourceIndex, dest, destinationIndex, length);
        } else if (TypeHelper.isInstanceOf(dest, FloatArray.class)) {
            ((FloatArray) dest).copyFrom(destinationIndex, source, sourceIndex, length);
        } else {
            // Both ranges are validated before any element is written, so a failing range leaves
            // dest unchanged.
            BufferUtils.validateRange(source, sourceIndex, length);
            BufferUtils.validateRange(dest, destinationIndex, length);

            // copy sequentially.
            while (length-- > 0) {
                dest.setFloatAt(destinationIndex++, source.getFloatAt(sourceIndex++));
            }
        }
    }

    /**
     * Copies the array.
     *
     * @param source The source.
     * @param sourceIndex Index of the source.
     * @param dest The dest.
     * @param destinationIndex Index of the destination.
     * @param length The length.
     */
    public static void copy(int[] source, int sourceIndex, FloatArrayAccess dest, int destinationIndex, int length) {
        // A null array stays null, so the main overload throws ArgumentNullException for it.
        copy(source != null ? new IntBuffer(source) : null, sourceIndex, dest, destinationIndex, length);
    }

    /**
     * Copies the array.
     *
     * @param source The source.
     * @param sourceIndex Index of the source.
     * @param dest The dest.
     * @param destinationIndex Index of the destination.
     * @param length The length.
     */
    public static void copy(FloatArrayAccess source, int sourceIndex, int[] dest, int destinationIndex, int length) {
        copy(source, sourceIndex, (dest != null) ? new IntBuffer(dest) : null, destinationIndex, length);
    }

    @Override
    public PixelBuffer getInnerBuffer() {
        return switchToFileBuffer();
    }
}
