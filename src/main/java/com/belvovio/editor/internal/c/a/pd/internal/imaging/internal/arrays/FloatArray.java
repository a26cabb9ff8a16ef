package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enumerators.FloatBlockEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.FloatPagedArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.PagedArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.DoubleArrayAccess;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.FloatArrayAccess;

/**
 * A run-time lifetime array-like structure in 64-bit precision.
 *
 */
public class FloatArray extends ArrayBase implements FloatArrayAccess
{
    /**
     * Typed alias of the base class storage, used by the float accessors and by asView.
     */
    private final FloatPagedArray floatStore;

    /**
     * Initializes a new instance of the {@link FloatArray} class.
     *
     * @param length The length of array.
     */
    public FloatArray(long length)
    {
        this(length, (Float)0.0f);
    }

    /**
     * Initializes a new instance of the {@link FloatArray} class.
     *
     * @param length The length of array.
     * @param value  The default value.
     */
    public FloatArray(long length, Float value)
    {
        this(length, value, Settings.createDefault());
    }

    /**
     * Initializes a new instance of the {@link FloatArray} class.
     *
     * @param length   The length of array.
     * @param settings The settings of array.
     */
    public FloatArray(long length, Settings settings)
    {
        this(length, (Float)0.0f, settings);
    }

    /**
     * Initializes a new instance of the {@link FloatArray} class.
     *
     * @param length   The length of array.
     * @param value    The default value.
     * @param settings The settings of array.
     */
    public FloatArray(long length, Float value, Settings settings)
    {
        // A null settings becomes a default instance for the base class only. The paged store
        // receives the argument as passed.
        super((null == settings) ? (Settings.createDefault()) : (settings), new FloatPagedArray(length, settings, value));

        // Always a FloatPagedArray, since the constructor call above creates one.
        this.floatStore = (FloatPagedArray)this.storage;
    }

    /**
     * Boxes the float.
     *
     * @param index The index.
     * @return The boxed value.
     */
    @Override
    public Float getPixel(int index)
    {
        return this.getFloatAt(index);
    }

    /**
     * Sets the boxed float.
     *
     * @param index The index.
     * @param value The new value.
     */
    @Override
    public void setPixel(int index, Float value)
    {
        // Unboxing a null value throws NullPointerException before anything is stored.
        this.setFloatAt(index, (float)value);
    }

    /**
     * Boxes the float.
     *
     * @param index The index.
     * @return The boxed value.
     */
    @Override
    public Float getPixelAt(long index)
    {
        return this.getFloatAt(index);
    }

    /**
     * Sets the boxed float.
     *
     * @param index The index.
     * @param value The new value.
     */
    @Override
    public void setPixelAt(long index, Float value)
    {
        this.setFloatAt(index, (float)value);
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
     * Represents current array items as enumerable view.
     *
     * @return The enumerator.
     */
    public final FloatBlockEnumerator asView()
    {
        // The enumerator reads floatStore directly, so it reflects this array's current contents
        // rather than a snapshot taken here.
        return new FloatBlockEnumerator(this.floatStore, true, false);
    }

    @Override
    public final float getFloatAt(int index)
    {
        return this.floatStore.getItem(index);
    }

    @Override
    public final void setFloatAt(int index, float value)
    {
        this.floatStore.setItem(index, value);
    }

    @Override
    public final float getFloatAt(long index)
    {
        return this.floatStore.getItem(index);
    }

    @Override
    public final void setFloatAt(long index, float value)
    {
        this.floatStore.setItem(index, value);
    }

    /**
     * Copies length elements starting at selfIndex into destArray starting at destIndex. The
     * destination range must lie within destArray.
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
        // End-exclusive bound. For example, selfIndex 8 with length 3 on a 10-element array fails,
        // because 11 > 10.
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
                if (!(destArray.getArray() instanceof ArrayBase))
                {
                    // This path writes through DoubleArrayAccess, widening each float to double.
                    // The cast throws if the destination lacks that interface.
                    DoubleArrayAccess accessor = (DoubleArrayAccess)destArray;
                    // Runs exactly length times; length 0 copies nothing.
                    while ((length--) > 0)
                    {
                        accessor.setDoubleAt(destIndex++, this.getFloatAt(selfIndex++));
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
                this.storage.copyTo(selfIndex, destArray.getArray(), destIndex, length);
            }
        }
    }

    /**
     * Copies length elements from sourceArray starting at sourceIndex into this array starting at
     * selfIndex.
     */
    @Override
    public final void copyFrom(
        long selfIndex,
        PixelBuffer<?> sourceArray,
        long sourceIndex,
        long length)
    {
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
                    // This path reads through FloatArrayAccess. The cast throws if the source
                    // lacks that interface.
                    FloatArrayAccess accessor = (FloatArrayAccess)sourceArray;
                    // The long loop variable walks the source range, so counts beyond the int
                    // range do not wrap.
                    for (long index = sourceIndex; index < sourceIndex + length; index++)
                    {
                        this.setFloatAt(selfIndex++, accessor.getFloatAt(index));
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
        FloatArray a = new FloatArray(this.getLongLength(), this.context);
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
        // Returns a boxed Float for callers that use the untyped value accessors.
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
