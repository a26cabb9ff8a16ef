/*
 * Wraps chunked float storage in the ArrayBase contract so callers can read and write elements by
 * int or long index, boxed or primitive, and copy ranges to or from other array-like objects.
 * Every element accessor goes through the typed view of the inherited storage field. Range copies
 * check all bounds first, then pick one of three paths by the other side's kind: wrapped,
 * ArrayBase-backed, or element by element. Because isWrapped returns false and getUnderlying
 * returns this, a copy between two of these arrays always takes the chunk-to-chunk path.
 */
package com.belvovio.editor.internal.thirdparty.engine.runtime.internal.arrays2;

import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.CodecInfo;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;
import com.belvovio.editor.internal.c.a.i.internal.enumerators.PagedFloatEnumerator;

public class FloatArray extends ArrayBase implements CodecInfo {
    /**
     * Field initializers run after the superclass constructor returns, so storage is already set
     * here; the cast requires it to be the chunked float array built by the four-argument
     * constructor.
     */
    private final com.belvovio.editor.internal.c.a.i.internal.chunked.FloatArray view =
        (com.belvovio.editor.internal.c.a.i.internal.chunked.FloatArray) storage;

    public FloatArray(long length) {
        this(length, 0.0f);
    }

    public FloatArray(long length, Float fill) {
        this(length, fill, LoadOptions2.create());
    }

    public FloatArray(long length, LoadOptions2 loadOptions) {
        this(length, 0.0f, loadOptions);
    }

    /**
     * Every other constructor ends here; a null loadOptions is replaced by LoadOptions2.create()
     * for the base-class argument.
     */
    public FloatArray(long length, Float fill, LoadOptions2 loadOptions) {
        super(loadOptions != null ? loadOptions : LoadOptions2.create(),
            new com.belvovio.editor.internal.c.a.i.internal.chunked.FloatArray(length, loadOptions, fill));
    }

    /**
     * Boxes the primitive from get; the long overload does the same through getLong.
     */
    public Float getItem(int index) {
        return get(index);
    }

    /**
     * A null value throws NullPointerException when it is unboxed for set.
     */
    @Override
    public void setItem(int index, Float value) {
        set(index, value);
    }

    public Float getItem(long index) {
        return getLong(index);
    }

    @Override
    public void setItem(long index, Float value) {
        setLong(index, value);
    }

    @Override
    public boolean isWrapped() {
        return false;
    }

    /**
     * The unchecked cast of this is what makes the instanceof ArrayBase test in copyTo and
     * copyFrom succeed for this type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <ArrayType> ArrayType getUnderlying() {
        return (ArrayType) this;
    }

    @Override
    public ArrayBase asArrayBase() {
        return this;
    }

    /**
     * Each call builds a new enumerator over the typed view, with both flags fixed.
     */
    public final PagedFloatEnumerator asSpan() {
        return new PagedFloatEnumerator(view, true, false);
    }

    /**
     * The int and long overloads both delegate to view.getFloat, so bounds handling is whatever
     * the view applies.
     */
    @Override
    public final float get(int index) {
        return view.getFloat(index);
    }

    @Override
    public final void set(int index, float value) {
        view.setFloat(index, value);
    }

    @Override
    public final float getLong(long index) {
        return view.getFloat(index);
    }

    @Override
    public final void setLong(long index, float value) {
        view.setFloat(index, value);
    }

    /**
     * Checks run in order: null destination, negative indices, negative length, then both range
     * limits, and nothing is written unless all pass; with 5 elements, sourceIndex 2 and length 3
     * pass because 2 + 3 = 5, while length 4 throws ArgumentException.
     */
    @Override
    public final void copyTo(long sourceIndex, IArrayLike<?> dest, long destIndex, long length) {
        if (dest == null) {
            throw new ArgumentNullException("destArray", "destination array is null.");
        }
        if (sourceIndex < 0L) {
            throw new ArgumentOutOfRangeException("selfIndex", "self index is less than the lower bound of current array.");
        }
        if (destIndex < 0L) {
            throw new ArgumentOutOfRangeException("selfIndex", "destination index is less than the lower bound of destination array.");
        }
        if (length < 0L) {
            throw new ArgumentOutOfRangeException("length", "length is less than zero.");
        }
        if (sourceIndex + length > getLongLength()) {
            throw new ArgumentException("length", "length is greater than the number of elements from self index to the end of current array.");
        }
        if (destIndex + length > dest.getLongLength()) {
            throw new ArgumentException("length", "length is greater than the number of elements from destination index to the end of destination array.");
        }
        // Read-only destinations are filled through storage.copyIn, other ArrayBase destinations
        // by a chunk-to-chunk copy; anything else must implement CodecInfo or the cast below
        // throws ClassCastException.
        if (dest.isWrapped()) {
            // The unwrapped destination object is handed straight to storage.copyIn.
            storage.copyIn(sourceIndex, dest.getUnderlying(), destIndex, length);
        } else if (dest.getUnderlying() instanceof ArrayBase) {
            // asArrayBase exposes the destination's storage so the two chunked stores copy
            // directly.
            com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray.copy(storage, sourceIndex, dest.asArrayBase().storage, destIndex, length);
        } else {
            // Element-wise copy for destinations without chunked storage.
            CodecInfo target = (CodecInfo) dest;
            // The post-decrement runs the loop exactly length times; sourceIndex 2, destIndex 0,
            // length 2 copies element 2 to 0 and element 3 to 1.
            while (length-- > 0L) {
                target.setLong(destIndex++, getLong(sourceIndex++));
            }
        }
    }

    /**
     * Same checks as copyTo with the roles swapped; a 4-element source with sourceIndex 2 and
     * length 3 fails, since 2 + 3 = 5 exceeds 4.
     */
    @Override
    public final void copyFrom(long destIndex, IArrayLike<?> source, long sourceIndex, long length) {
        if (source == null) {
            throw new ArgumentNullException("sourceArray", "source array is null.");
        }
        if (destIndex < 0L) {
            throw new ArgumentOutOfRangeException("selfIndex", "self index is less than the lower bound of current array.");
        }
        if (sourceIndex < 0L) {
            throw new ArgumentOutOfRangeException("selfIndex", "source index is less than the lower bound of source array.");
        }
        if (length < 0L) {
            throw new ArgumentOutOfRangeException("length", "length is less than zero.");
        }
        if (destIndex + length > getLongLength()) {
            throw new ArgumentException("length", "length is greater than the number of elements from self index to the end of current array.");
        }
        if (sourceIndex + length > source.getLongLength()) {
            throw new ArgumentException("length", "length is greater than the number of elements from source index to the end of source array.");
        }
        if (source.isWrapped()) {
            // Wrapped sources are read through storage.copyOut with the unwrapped source object.
            storage.copyOut(destIndex, source.getUnderlying(), sourceIndex, length);
        } else if (source.getUnderlying() instanceof ArrayBase) {
            com.belvovio.editor.internal.c.a.i.internal.chunked.ChunkedArray.copy(source.asArrayBase().storage, sourceIndex, storage, destIndex, length);
        } else {
            CodecInfo typedSource = (CodecInfo) source;
            // destIndex advances in step with index, so source element sourceIndex + k lands at
            // destIndex + k.
            for (long index = sourceIndex; index < sourceIndex + length; index++) {
                setLong(destIndex++, typedSource.getLong(index));
            }
        }
    }

    /**
     * Builds an array of equal length, passing the inherited allocator as its load options, then
     * fills it through the inherited single-argument copyTo.
     */
    @Override
    public final Object deepClone() {
        FloatArray array = new FloatArray(getLongLength(), allocator);
        copyTo(array);
        return array;
    }

    /**
     * Both getElement overloads return boxed Float objects via getItem.
     */
    @Override
    public Object getElement(long index) {
        return getItem(index);
    }

    @Override
    public Object getElement(int index) {
        return getItem(index);
    }
}
