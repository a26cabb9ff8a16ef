package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.DoublePagedArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.PagedArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.DoubleArrayAccess;

/**
 * A run-time lifetime array-like structure in 64-bit precision.
 */
public class DoubleArray extends ArrayBase implements DoubleArrayAccess
{
    /**
     * Typed alias of the base class storage, so double access avoids a cast on each call.
     */
    private final DoublePagedArray doubleStore;

    /**
     * Initializes a new instance of the {@link DoubleArray} class.
     *
     * @param length The length of array.
     */
    public DoubleArray(long length)
    {
        this(length, (Double)0.0);
    }

    /**
     * Initializes a new instance of the {@link DoubleArray} class.
     *
     * @param length The length of array.
     * @param value  The default value.
     */
    public DoubleArray(long length, Double value)
    {
        this(length, value, Settings.createDefault());
    }

    /**
     * Initializes a new instance of the {@link DoubleArray} class.
     *
     * @param length   The length of array.
     * @param settings The settings of array.
     */
    public DoubleArray(long length, Settings settings)
    {
        this(length, (Double)0.0, settings);
    }

    /**
     * Initializes a new instance of the {@link DoubleArray} class.
     *
     * @param length   The length of array.
     * @param value    The default value.
     * @param settings The settings of array.
     */
    public DoubleArray(long length, Double value, Settings settings)
    {
        // A null settings becomes a default instance for the base class only. The paged store
        // receives the argument as passed.
        super((null == settings) ? (Settings.createDefault()) : (settings), new DoublePagedArray(length, settings, value));

        // Always a DoublePagedArray, since the constructor call above creates one.
        DoublePagedArray doublePagedArray = (DoublePagedArray)this.storage;
        this.doubleStore = doublePagedArray;
    }

    /**
     * Boxes the double.
     *
     * @param index The index.
     * @return The boxed value.
     */
    @Override
    public Double getPixel(int index)
    {
        return this.getDoubleAt(index);
    }

    /**
     * Sets the boxed double.
     *
     * @param index The index.
     * @param value The new value.
     */
    @Override
    public void setPixel(int index, Double value)
    {
        // Unboxing a null value throws NullPointerException before anything is stored.
        this.setDoubleAt(index, (double)value);
    }

    /**
     * Boxes the double.
     *
     * @param index The index.
     * @return The boxed value.
     */
    @Override
    public Double getPixelAt(long index)
    {
        return this.getDoubleAt(index);
    }

    /**
     * Sets the boxed double.
     *
     * @param index The index.
     * @param value The new value.
     */
    @Override
    public void setPixelAt(long index, Double value)
    {
        this.setDoubleAt(index, (double)value);
    }

    /**
     * Gets a value indicating whether the current instance is segmented.
     *
     * @return <c>true</c> if the current array is segmented; otherwise, <c>false</c>.
     */
    @Override
    public boolean isLoaded()
    {
        // Always false, so copy routines treat this array through the paged or per-element path.
        return false;
    }

    /**
     * Returns current instance as polymorphic array object.
     *
     * @param <ArrayType>The type of the array type.
     * @return The polymorphic array base class.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <ArrayType> ArrayType getArray()
    {
        // Unchecked cast: a wrong type argument fails with ClassCastException where the result is
        // used.
        return (ArrayType)this;
    }

    /**
     * Returns actual array base.
     *
     * @return The value.
     */
    @Override
    public ArrayBase getDataSource()
    {
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final double getDoubleAt(int index)
    {
        return this.doubleStore.getItem(index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setDoubleAt(int index, double value)
    {
        this.doubleStore.setItem(index, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final double getDoubleAt(long index)
    {
        return this.doubleStore.getItem(index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setDoubleAt(long index, double value)
    {
        this.doubleStore.setItem(index, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void copyTo(
        long selfIndex,
        PixelBuffer<?> destArray,
        long destIndex,
        long length)
    {
        // All checks run before any element moves, so a rejected call leaves the destination
        // unchanged.
        if (destArray == null)
        {
            throw new ArgumentNullException("destArray", "destination array is null.");
        }
        if (selfIndex < 0L)
        {
            throw new ArgumentOutOfRangeException("selfIndex", "self index is less than the lower bound of current array.");
        }
        if (destIndex < 0L)
        {
            throw new ArgumentOutOfRangeException("selfIndex", "destination index is less than the lower bound of destination array.");
        }
        if (length < 0L)
        {
            throw new ArgumentOutOfRangeException("length", "length is less than zero.");
        }
        // End-exclusive bound. For example, selfIndex 5 with length 5 on a length-10 array passes,
        // because 10 is not greater than 10.
        if ((selfIndex + length) > this.getLongLength())
        {
            throw new ArgumentException("length", "length is greater than the number of elements from self index to the end of current array.");
        }
        if ((destIndex + length) > destArray.getLength())
        {
            throw new ArgumentException("length", "length is greater than the number of elements from destination index to the end of destination array.");
        }
        else
        {
            if (!destArray.isLoaded())
            {
                // A destination that is not paged is written element by element through
                // DoubleArrayAccess. The cast throws if the destination lacks that interface.
                if (!(destArray.getArray() instanceof ArrayBase))
                {
                    DoubleArrayAccess accessor = (DoubleArrayAccess)destArray;
                    // Runs exactly length times; length 0 copies nothing.
                    while ((length--) > 0)
                    {
                        accessor.setDoubleAt(destIndex++, this.getDoubleAt(selfIndex++));
                    }
                }
                else
                {
                    // Both sides are paged, so the storage layers copy directly.
                    PagedArray.copy(this.storage, selfIndex, destArray.getDataSource().storage, destIndex, length);
                }
            }
            else
            {
                // A segmented destination is handed to the storage together with the segment's
                // array object.
                this.storage.copyTo(selfIndex, destArray.getArray(), destIndex, length);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void copyFrom(
        long selfIndex,
        PixelBuffer<?> sourceArray,
        long sourceIndex,
        long length)
    {
        // Same validation as copyTo, applied to the source range.
        if (sourceArray == null)
        {
            throw new ArgumentNullException("sourceArray", "source array is null.");
        }
        if (selfIndex < 0L)
        {
            throw new ArgumentOutOfRangeException("selfIndex", "self index is less than the lower bound of current array.");
        }
        if (sourceIndex < 0L)
        {
            throw new ArgumentOutOfRangeException("selfIndex", "source index is less than the lower bound of source array.");
        }
        if (length < 0L)
        {
            throw new ArgumentOutOfRangeException("length", "length is less than zero.");
        }
        if ((selfIndex + length) > this.getLongLength())
        {
            throw new ArgumentException("length", "length is greater than the number of elements from self index to the end of current array.");
        }
        if ((sourceIndex + length) > sourceArray.getLength())
        {
            throw new ArgumentException("length", "length is greater than the number of elements from source index to the end of source array.");
        }
        else
        {
            if (!sourceArray.isLoaded())
            {
                // Paged source: copied storage to storage, with source and target reversed
                // relative to copyTo.
                if (sourceArray.getArray() instanceof ArrayBase)
                {
                    PagedArray.copy(sourceArray.getDataSource().storage, sourceIndex, this.storage, selfIndex, length);
                }
                else
                {
                    DoubleArrayAccess accessor = (DoubleArrayAccess)sourceArray;
                    // The long loop variable walks the source range, so counts beyond the int
                    // range do not wrap.
                    for (long index = sourceIndex; index < sourceIndex + length; index++)
                    {
                        this.setDoubleAt(selfIndex++, accessor.getDoubleAt(index));
                    }
                }
            }
            else
            {
                this.storage.copyFrom(selfIndex, sourceArray.getArray(), sourceIndex, length);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object deepClone()
    {
        // The clone starts zero-filled, with the same length and settings, before copyTo fills it.
        DoubleArray a = new DoubleArray(this.getLongLength(), this.context);
        this.copyTo(a);
        return a;
    }

    /**
     * Gets the value.
     *
     * @param index The index.
     * @return The value.
     */
    public Object getValue(long index)
    {
        // Returns a boxed Double for callers that use the untyped value accessors.
        return this.getPixelAt(index);
    }

    /**
     * Gets the value.
     *
     * @param index The index.
     * @return The value.
     */
    public Object getValue(int index)
    {
        return this.getPixel(index);
    }
}
