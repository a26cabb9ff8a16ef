/*
 * Keeps an array of pixels of type T whose storage is an inner PixelBuffer that onLengthChanged
 * creates and replaces. When the new length is zero or less it uses an in-memory
 * ByteBufferWrapper. Otherwise it uses an ArrayBase set up by createTempBuffer with a size limit
 * and a chunk-sized buffer. The pixel, array, column and length members all forward to that inner
 * buffer, so they need onLengthChanged to have run first. Row and rectangle walks become a linear
 * index range that openRegion checks and hands to region iterators. Chunk size, derived from the
 * element size and the bounds width, shapes both getMaxLength and the temporary storage settings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.ByteBufferWrapper;
import com.belvovio.editor.internal.memory.TypeSizes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3.GenericRegionIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3.EmptyIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3.BufferedRegionIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3.RegionIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

public class Block2<T> extends RasterBufferBase implements PixelBuffer<T> {
    private final Rectangle2 bounds = new Rectangle2();
    private final T defaultValue;
    private Class<?> elementType;
    /**
     * Counts elements of T, not bytes; getMaxLength and getChunkSize multiply it by the element
     * size.
     */
    private long pixelCount;
    /**
     * Decides whether a failed in-memory allocation goes to switchToFileBuffer or is rethrown;
     * onLengthChanged sets it to true on every path that neither returns early nor rethrows.
     */
    private boolean allowFallback;
    /**
     * Null until onLengthChanged fills it and again after releaseManagedResources; every
     * forwarding member except isLoaded fails while it is null.
     */
    private PixelBuffer<T> innerBuffer;

    public Block2(Class<T> elementType, Guid2 guid, MemoryManager memoryManager, long length,
                     boolean preferRam, T defaultValue) {
        this(elementType, guid, memoryManager, preferRam, defaultValue);
        this.elementType = elementType;
        pixelCount = length;
        // A negative length is refused only after the base constructor has already run.
        if (pixelCount < 0) {
            throw new OverflowException();
        }
    }

    public Block2(Class<?> componentType, Guid2 guid, MemoryManager memoryManager, Rectangle2 bounds,
                     boolean preferRam, T defaultValue) {
        this(componentType, guid, memoryManager, preferRam, defaultValue);
        // normalize is called on the caller's own rectangle, before its size is read and it is
        // copied into the field.
        bounds.normalize();
        // The cast to long comes before the multiply, so 50000 by 50000 gives 2500000000 instead
        // of overflowing int.
        pixelCount = (long) bounds.getWidth() * bounds.getHeight();
        bounds.CloneTo(this.bounds);
    }

    private Block2(Class<?> componentType,
                      Guid2 guid,
                      MemoryManager memoryManager,
                      boolean preferRam,
                      T defaultValue) {
        super(guid, memoryManager);
        elementType = componentType;
        allowFallback = preferRam;
        this.defaultValue = defaultValue;
    }

    @Override
    public long getMaxLength() {
        final int chunkSize = getChunkSize();
        final long length$ = pixelCount * TypeSizes.sizeOf(TypeHelper.toRuntimeType(elementType));
        // Adds the sign of the remainder so that a partial chunk counts as a whole one: 100000
        // bytes with an 87040-byte chunk is one full chunk plus one for the remainder of 12960,
        // giving 174080.
        return (length$ / chunkSize + ExtendedMath.signum(length$ % chunkSize)) * chunkSize;
    }

    @Override
    public Rectangle2 getBounds() {
        return bounds;
    }

    @SuppressWarnings("WeakerAccess")
    public PixelBuffer<T> getInnerBuffer() {
        return innerBuffer;
    }

    @Override
    public final int getColumnCount() {
        return innerBuffer.getColumnCount();
    }

    @Override
    public final long getLength8() {
        return innerBuffer.getLength8();
    }

    @Override
    public boolean isLoaded() {
        // This is the only member here that accepts a missing inner buffer, and it reports false.
        return innerBuffer != null && innerBuffer.isLoaded();
    }

    @Override
    public <ArrayType> ArrayType getArray() {
        return innerBuffer.getArray();
    }

    @Override
    public ArrayBase getDataSource() {
        return innerBuffer.getDataSource();
    }

    @Override
    public final T getPixel(int index) {
        return innerBuffer.getPixel(index);
    }

    @Override
    public final void setPixel(int index, T value) {
        innerBuffer.setPixel(index, value);
    }

    @Override
    public final T getPixelAt(long index) {
        return innerBuffer.getPixelAt(index);
    }

    @Override
    public final void setPixelAt(long index, T value) {
        innerBuffer.setPixelAt(index, value);
    }

    public final Iterable<ArraySegment<T>> getRows(boolean forward) {
        // Covers every element, from index 0 for pixelCount elements.
        return openRegion(0, pixelCount, forward, true);
    }

    public final Iterable<ArraySegment<T>> getRowRange(long position, long length, boolean forward) {
        return openRegion(position, length, forward, true);
    }

    @SuppressWarnings("SameParameterValue")
    public final Iterable<ArraySegment<T>> openRegion(long position, long length, boolean forward, boolean preferRows) {
        if (innerBuffer == null) {
            throw new NullReferenceException("Internal buffer is empty");
        }

        BufferUtils.validateRange(innerBuffer, position, length);
        // elementType is cast to Class<T> without a check, and preferRows is passed through as
        // given.
        return new GenericRegionIterator<T>((Class<T>) elementType, innerBuffer, bounds, position, length, forward, preferRows);
    }

    public Iterable<ArraySegment<T>> getRegion(Rectangle2 area, boolean forward) {
        if (bounds.isEmpty()) {
            throw new NotSupportedException("Current buffer does not support operations with rectangular areas.");
        }
        if (!area.intersectsWith(bounds)) {
            return new EmptyIterator<>();
        }

        final Rectangle2 actualRect = Rectangle2.intersect(area, bounds);
        // A clip equal to the whole bounds becomes a forward walk over all rows, whatever forward
        // says.
        if (Rectangle2.op_Equality(actualRect, bounds)) {
            return getRows(true);
        }

        // determine position in array
        final int startIndex = bounds.getWidth() * (actualRect.getTop() - bounds.getTop()) + actualRect.getLeft()
            - bounds.getLeft();
        // The span runs from the clip's first pixel to its last in row-major order and includes
        // the outside pixels of the rows between them; for bounds 10 wide at (0,0) and a clip from
        // left 2, top 3 to right 5, bottom 6, startIndex is 30 + 2 = 32 and length is 60 + 5 - 10
        // - 32 = 23.
        final long length = (long) (bounds.getWidth() * (actualRect.getBottom() - bounds.getTop())
            + actualRect.getRight() - bounds.getRight()) - startIndex;
        final Iterable<ArraySegment<T>> rowsIterable = openRegion(startIndex, length, true, false);

        // BufferedRegionIterator also receives the buffer proxy; RegionIterator gets the same rows
        // iterator without it.
        if (forward) {
            return new BufferedRegionIterator<>(elementType, actualRect, bounds, rowsIterable.iterator(),
                getBufferProxy());
        }

        return new RegionIterator<>(actualRect, bounds, rowsIterable.iterator());
    }

    @Override
    protected void releaseManagedResources() {
        // The inner buffer is cleared before the base class releases its own resources, after
        // which isLoaded reports false and openRegion throws.
        BufferUtils.disposeBuffer(innerBuffer);
        innerBuffer = null;
        super.releaseManagedResources();
    }

    @Override
    protected void onLengthChanged(long oldLength, long newLength) {
        // An inner buffer that already holds pixelCount elements is kept, and this return leaves
        // allowFallback unchanged.
        if (newLength <= 0) {
            if (innerBuffer != null && innerBuffer.getLength8() == pixelCount) {
                return;
            }
            if (innerBuffer == null || !innerBuffer.isLoaded()) {
                try {
                    // pixelCount is cast to int here, and any old contents are copied into the new
                    // buffer before the old one is disposed.
                    final PixelBuffer<T> newBuffer = ByteBufferWrapper.create(elementType,
                        (int) pixelCount, defaultValue);
                    if (innerBuffer != null) {
                        BufferUtils.copyBuffer(innerBuffer, newBuffer, pixelCount);
                        BufferUtils.disposeBuffer(innerBuffer);
                    }
                    this.innerBuffer = newBuffer;
                } catch (ArithmeticException | OutOfMemoryError e) {
                    if (allowFallback) {
                        switchToFileBuffer();
                    } else {
                        throw e;
                    }
                }
            }
        } else if (newLength != oldLength) {
            if (innerBuffer != null && innerBuffer.isLoaded()) {
                final PixelBuffer<T> newBuffer = ArrayBase.create(elementType, pixelCount, defaultValue, createTempBuffer(newLength));
                BufferUtils.copyBuffer(innerBuffer, newBuffer, pixelCount);
                this.innerBuffer = newBuffer;
            } else if (innerBuffer != null) {
                final ArrayBase array = (ArrayBase) innerBuffer;
                array.setPosition(newLength);
                array.setDirty(false);
            } else {
                innerBuffer = ArrayBase.create(elementType, pixelCount, defaultValue, createTempBuffer(newLength));
            }
        }

        allowFallback = true;
    }

    /**
     * Moves to ArrayBase storage with no size limit and marks it dirty; an existing inner buffer
     * must be an ArrayBase, otherwise the cast throws ClassCastException.
     */
    private void switchToFileBuffer() {
        if (innerBuffer != null) {
            final ArrayBase array = (ArrayBase) innerBuffer;
            array.setPosition(Long.MAX_VALUE);
            array.setDirty(true);
        } else {
            innerBuffer = ArrayBase.create(elementType, pixelCount, defaultValue, createTempBuffer(Long.MAX_VALUE));
            ((ArrayBase) innerBuffer).setDirty(true);
        }
    }

    private Settings createTempBuffer(long sizeLimit) {
        // Each call takes a new name from PathUtils.getTempFileName, and the buffer size follows
        // getChunkSize.
        final Settings setup = Settings.createDefault();
        setup.setDefaultName(PathUtils.getTempFileName());
        setup.setSizeLimit(sizeLimit);
        setup.setBufferSize(getChunkSize());
        return setup;
    }

    // chunk size in bytes, rounded down to whole rows when the buffer has bounds
    private int getChunkSize() {
        final int baseChunkSize = 85 * 1024;
        if (bounds.getWidth() <= 0 || bounds.getHeight() <= 0) {
            return baseChunkSize;
        }

        final int pixelSize = TypeSizes.sizeOf(TypeHelper.toRuntimeType(elementType));
        // max is how many elements fit in 87040 bytes, for example 21760 with 4-byte elements; a
        // smaller buffer is one chunk, otherwise with a width of 1000 this rounds down to 21000
        // elements, or 84000 bytes.
        final int max = (baseChunkSize / pixelSize);
        if (pixelCount < max) {
            return (int) pixelCount * pixelSize;
        }
        return max / bounds.getWidth() * bounds.getWidth() * pixelSize;
    }
}
