/*
 * Turns each segment handed over by PixelEnumeratorBase into a pixel block of element type T. When
 * the owner needs a copy and the segment covers only part of its array, the block gets a new array
 * of the segment's length, kept in cachedArray; releaseBlock, which moveNext calls before building
 * the next block, writes it back unless the owner is read-only. Other segments are wrapped in
 * place with their start and count.
 */
package com.belvovio.editor.internal.raster.enumerators;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import java.lang.reflect.Array;
import com.belvovio.editor.internal.c.a.i.internal.segments.Segment;

/**
 * Typed pixel enumerator.
 *
 * @param <T> Pixel data type.
 */
public class TypedPixelEnumerator<T> extends PixelEnumeratorBase<T> {
    private final Class<T> elementType;
    private Object cachedArray;

    /**
     * Initializes a new instance of the {@link TypedPixelEnumerator<T>} class.
     *
     * @param owner Owning pixel data enumerator.
     */
    public TypedPixelEnumerator(Class<T> elementType, ArrayBase source, PixelDataEnumerator<T> owner) {
        super(source, owner);
        this.elementType = elementType;
    }

    @Override
    protected BufferSegment<T> createBlock(Segment segment) {
        // Example: a segment with start 10 and count 5 gets a new 5-element array holding elements
        // 10 to 14.
        if (this.owner.copyRequired && !segment.isWhole()) {
            this.cachedArray = Array.newInstance(this.elementType, new int[]{(int) segment.count});
            ArrayHelper2.copy(segment.getArray(), (int) segment.start, this.cachedArray, 0, (int) segment.count);
            return new BufferSegment<>(this.cachedArray, Rectangle.getEmpty());
        }

        this.cachedArray = null;
        return new BufferSegment<>(segment.getArray(), segment.start, segment.count, Rectangle.getEmpty());
    }

    @Override
    protected void releaseBlock(Segment segment) {
        // Only a copied block needs writing back; an in-place block already changed the source
        // array.
        if (this.cachedArray != null) {
            if (!this.owner.readOnly) {
                ArrayHelper2.copy(this.cachedArray, 0, segment.getArray(), (int) segment.start, (int) segment.count);
            }

            this.cachedArray = null;
        }
    }
}
