package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;

/**
 * @param <T> Element type of the memory block.
 */
public class GenericRegionIterator<T> implements Iterator2, Iterable<ArraySegment<T>>
{
    public final Rectangle2 bounds = new Rectangle2();
    public final long startOffset;
    public final long endOffset;
    public final boolean isReversed;
    public final boolean isInterleaved;
    public final boolean isContiguous;
    private final TileSource<T> strategy;
    private ArraySegment<T> current;

    /**
     *          Creates a new instance of {@link GenericRegionIterator 1}.
     * @param elementType    The type of the elements in the memory block to be iterated on.
     * @param buffer        A {@link PixelBuffer 1} that contains the memory block.
     * @param bounds        The bounding {@link Rectangle2 1} that represents
     *                      a region inside the {@link PixelBuffer 1} to be iterated on.
     * @param startOffset   The index of the first element to iterate over.
     * @param endOffset     The end index (exclusive) of the elements to iterate over.
     * @param isReversed    Specifies whether data should be considered as bottom-up.
     * @param isInterleaved Specifies if data is interleaved with an elements' stride.
     */
    public GenericRegionIterator(Class<T> elementType, PixelBuffer<T> buffer, Rectangle2 bounds, long startOffset, long endOffset, boolean isReversed, boolean isInterleaved)
    {
        bounds.CloneTo(this.bounds);
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.isReversed = isReversed;
        this.isInterleaved = isInterleaved;
        // An array is contiguous only when the range is exactly [0, length); a narrower range gets
        // a typed iterator instead of the row reader. Any other buffer must be streamable,
        // otherwise NotSupportedException is thrown.
        if (TypeHelper.isInstance(buffer, ArrayBase.class))
        {
            ArrayBase arrayBase = (ArrayBase) buffer;
            if (startOffset == 0 && endOffset == arrayBase.getLongLength())
            {
                this.isContiguous = true;
                // The strategy receives this iterator while it is still being built.
                strategy = new RowBufferReader<>(elementType, arrayBase, this);
            }
            else
            {
                this.isContiguous = false;
                strategy = new TypedBufferIterator<>(elementType, arrayBase, this);
            }
        }
        else
        {
            if (buffer.isStreamable())
            {
                // Here the strategy is built before isContiguous is assigned, so its constructor
                // must not rely on that field.
                this.strategy = new StreamingBufferIterator<>(elementType, buffer.getTileSource(), this);
                this.isContiguous = startOffset == 0 && endOffset == buffer.getLength();
            }
            else
            {
                throw new NotSupportedException(StringUtils.format("The \"{0}\" type is not supported here.", new Object[]{TypeResolver.getTypeOf(buffer)}));
            }
        }
    }

    /**
     * Null until setCurrent is first called.
     */
    public final ArraySegment<T> current()
    {
        return current;
    }

    public final void setCurrent(ArraySegment<T> current)
    {
        this.current = current;
    }

    @Override
    public final Iterator2<ArraySegment<T>> iterator()
    {
        return this;
    }

    @Override
    public final boolean hasNext()
    {
        // Stepping happens here; next only returns the current item, so each hasNext call consumes
        // one item.
        return strategy.advance();
    }

    @Override
    public final void reset()
    {
        strategy.reset();
    }

    @Override
    public final void dispose()
    {
        strategy.dispose();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return current();
    }
}
