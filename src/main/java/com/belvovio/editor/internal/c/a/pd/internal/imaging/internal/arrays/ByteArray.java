package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.BytePagedArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.PagedArray;
import com.belvovio.editor.internal.imaging.internal.segments.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Iterator;

/**
 * A run-time lifetime array-like structure in 64-bit precision.
 *
 */
public class ByteArray extends ArrayBase implements ByteRasterBuffer
{
    /**
     * Typed alias of the storage held by the base class. It lets byte reads and writes skip a cast
     * on every access.
     */
    private final BytePagedArray byteStore;

    /**
     * Initializes a new instance of the {@link ByteArray} class and
     * with specified length and zero value (default).
     * 
     * 
     * @param length The length.
     */
    public ByteArray(long length)
    {
        // Delegates with a zero fill value and default settings.
        this(length, (byte)0);
    }

    /**
     * Initializes a new instance of the {@link ByteArray} class with specified
     * length and value.
     * 
     * 
     * @param length The length.
     * @param value The default value.
     */
    public ByteArray(long length, byte value)
    {
        this(length, value, Settings.createDefault());
    }

    /**
     * Initializes a new instance of the {@link ByteArray} class with specified
     * length and context.
     * 
     * 
     * @param length The length.
     * @param settings Instance setting.
     */
    public ByteArray(long length, Settings settings)
    {
        this(length, (byte)0, settings);
    }

    /**
     * Initializes a new instance of the {@link ByteArray} class with specified
     * length and value and context.
     * 
     * 
     * @param length The length.
     * @param value The default value.
     * @param settings Instance setting.
     */
    public ByteArray(long length, Byte value, Settings settings)
    {
        // A null settings becomes a default instance for the base class. The paged store is built
        // with the settings argument exactly as passed.
        super((null == settings) ? (Settings.createDefault()) : (settings), new BytePagedArray(length, settings, value));

        // This cast always holds, because the line above hands the base a BytePagedArray.
        BytePagedArray bytePagedArray = (BytePagedArray)this.storage;
        this.byteStore = bytePagedArray;
    }

    /**
     * Boxes the byte.
     * 
     * 
     * @param index The index.
     * @return The boxed value.
     */
    @Override
    public Byte getPixel(int index)
    {
        return this.getByteAt(index);
    }

    /**
     * Sets the boxed byte.
     * 
     * 
     * @param index The index.
     * @param value The new value.
     */
    @Override
    public void setPixel(int index, Byte value)
    {
        // Unboxing a null value throws NullPointerException here, before the store is touched.
        this.setByteAt(index, value.byteValue());
    }

    /**
     * Boxes the byte.
     * 
     * 
     * @param index The index.
     * @return The boxed value.
     */
    @Override
    public Byte getPixelAt(long index)
    {
        return this.getByteAt(index);
    }

    /**
     * Sets the boxed byte.
     * 
     * 
     * @param index The index.
     * @param value The new value.
     */
    @Override
    public void setPixelAt(long index, Byte value)
    {
        this.setByteAt(index, value.byteValue());
    }

    /**
     * Gets a value indicating whether the current instance is segmented.
     * 
     * 
     * @return <c>true</c> if the current array is segmented; otherwise, <c>false</c>.
     */
    @Override
    public boolean isLoaded()
    {
        // Always false, so copy routines that test isSegment take the paged or per-element path
        // for this array, never the segment path.
        return false;
    }

    /**
     * Returns current instance as polymorphic array object.
     * 
     * 
     * @param <ArrayType>The type of the array type.
     * @return The polymorphic array base class.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <ArrayType> ArrayType getArray()
    {
        // Unchecked cast: the caller chooses the type. A wrong choice surfaces as a
        // ClassCastException where the result is used.
        return (ArrayType)this;
    }

    /**
     * Returns actual array base.
     * 
     * 
     * @return The value.
     */
    @Override
    public ArrayBase getDataSource()
    {
        return this;
    }

    /**
     * Gets the byte value at specified position.
     * 
     * 
     * @param index The index.
     * @return The value.
     */
    @Override
    public final byte getByteAt(int index)
    {
        return this.byteStore.getItem(index);
    }

    /**
     * Sets the byte value at specified position.
     * 
     * 
     * @param index The index.
     * @param value The value to set.
     */
    @Override
    public final void setByteAt(int index, byte value)
    {
        this.byteStore.setItem(index, value);
    }

    /**
     * Gets the byte value at specified position.
     * 
     * 
     * @param index The index.
     * @return The value.
     */
    @Override
    public final byte getByteAt(long index)
    {
        return this.byteStore.getItem(index);
    }

    /**
     * Sets the byte value at specified position.
     * 
     * 
     * @param index The index.
     * @param value The value to set.
     */
    @Override
    public final void setByteAt(long index, byte value)
    {
        this.byteStore.setItem(index, value);
    }

    /**
     * Reads the bytes from buffer into the output stream.
     * 
     * 
     * @param stream The destination stream.
     */
    @Override
    public final void readAll(Stream2 stream)
    {
        // Covers the whole array, from index 0 through getLongLength.
        writeStream(stream, 0L, getLongLength());
    } 

    /**
     * Writes all byte values into output stream at specific range.
     * 
     * 
     * @param stream The destination stream.
     * @param selfIndex Index of the source array.
     * @param length The length that should be read.
     */
    @Override
    public final void writeStream(Stream2 stream, long selfIndex, long length)
    {
        // Writes straight from each segment's backing byte[] instead of first gathering the range
        // into one contiguous buffer.
        Iterator iterator = this.slice(selfIndex, length, true).iterator();
        try
        {
            while (iterator.hasNext())
            {
                ArraySegment segment = (ArraySegment)iterator.next();
                // The int casts rely on a segment's start and length fitting in an int, which any
                // single Java array already guarantees.
                stream.write((byte[])segment.getArray(), (int)segment.startIndex, (int)segment.segmentLength);
            }
        }
        finally
        {
            // Disposes the iterator even when a write throws, so whatever it holds is released on
            // both paths.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
    }

    /**
     * Reads the stream into byte buffer.
     * 
     * 
     * @param stream The input stream.
     * @param selfIndex Index of the source array.
     * @param length The length.
     * @return The number of items has been read.
     */
    @Override
    public final int readStream(Stream2 stream, long selfIndex, long length)
    {
        // Counts the bytes actually read, which can be fewer than length.
        int totalCount = 0;
        Iterator iterator = slice(selfIndex, length, false).iterator();
        try
        {
            while (iterator.hasNext())
            {
                ArraySegment segment = (ArraySegment)iterator.next();
                int readCount = stream.read((byte[])segment.getArray(), (int)segment.startIndex, (int)segment.segmentLength);
                totalCount += readCount;
                // A short read stops the loop and leaves the later segments unfilled. The caller
                // sees the shortfall in the returned count.
                if (readCount < segment.segmentLength)
                {
                    break;
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
        // Example: length 10 split into segments of 6 and 4, with 8 bytes left in the stream,
        // returns 6 + 2 = 8.
        return totalCount;
    }

    /**
     * Copies the elements of current byte array to the object array.
     * 
     * 
     * @param selfIndex The self index.
     * @param destArray The destination byte array.
     * @param destIndex Index of the destination array object.
     * @param length The length.
     */
    @Override
    public final void copyTo(long selfIndex, PixelBuffer<?> destArray, long destIndex, long length)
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
            throw new ArgumentOutOfRangeException("selfIndex", 
                "destination index is less than the lower bound of destination array.");
        }
        if (length < 0L)
        {
            throw new ArgumentOutOfRangeException("length", "length is less than zero.");
        }
        // Ranges are end-exclusive. For example, selfIndex 8 with length 3 on a 10-element array
        // fails, because 11 > 10.
        if ((selfIndex + length) > this.getLongLength())
            throw new ArgumentException("length", 
                "length is greater than the number of elements from self index to the end of current array.");
        if ((destIndex + length) > destArray.getLength())
            throw new ArgumentException("length", 
                "length is greater than the number of elements from destination index to the end of destination array.");
        else if (!destArray.isLoaded())
        {
            // A destination that is not paged is written one element at a time through
            // ByteRasterBuffer. The cast throws if the destination lacks that interface.
            if (!(destArray.getArray() instanceof ArrayBase))
            {
                ByteRasterBuffer accessor = (ByteRasterBuffer)destArray;
                // Post-decrement makes this run exactly length times; length 0 copies nothing.
                while ((length--) > 0)
                {
                    accessor.setByteAt(destIndex++, this.getByteAt(selfIndex++));
                }
            }
            else
            {
                // Both sides are paged, so the copy goes storage to storage without per-element
                // calls.
                PagedArray.copy(this.storage, selfIndex, destArray.getDataSource().storage, destIndex, length);
            }
        }
        else
        {
            // A segmented destination is handed to the storage together with the segment's array
            // object.
            this.storage.copyTo(selfIndex, destArray.getArray(), destIndex, length);
        }
    }

    /**
     * Copies the elements of object array to the current byte array.
     * 
     * 
     * @param selfIndex The self index.
     * @param sourceArray The source byte array.
     * @param sourceIndex Index of the source byte array.
     * @param length The length.
     */
    @Override
    public final void copyFrom(long selfIndex, PixelBuffer<?> sourceArray, long sourceIndex, long length)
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
            throw new ArgumentOutOfRangeException("selfIndex", 
                "source index is less than the lower bound of source array.");
        }
        if (length < 0L)
        {
            throw new ArgumentOutOfRangeException("length", "length is less than zero.");
        }
        if ((selfIndex + length) > this.getLongLength())
            throw new ArgumentException("length", 
                "length is greater than the number of elements from self index to the end of current array.");
        if ((sourceIndex + length) > sourceArray.getLength())
            throw new ArgumentException("length", 
                "length is greater than the number of elements from source index to the end of source array.");
        else if (!sourceArray.isLoaded())
        {
            // Paged source: storage-to-storage copy, with the argument order reversed relative to
            // copyTo.
            if (sourceArray.getArray() instanceof ArrayBase)
            {
                PagedArray.copy(sourceArray.getDataSource().storage, sourceIndex, this.storage, selfIndex, length);
            }
            else
            {
                ByteRasterBuffer accessor = (ByteRasterBuffer)sourceArray;
                // The source is read at sourceIndex + index while selfIndex advances, so both
                // ranges stay in step.
                for (int index = 0; index < length; index++)
                {
                    this.setByteAt(selfIndex++, accessor.getByteAt(sourceIndex + index));
                }
            }
        }
        else
        {
            this.storage.copyFrom(selfIndex, sourceArray.getArray(), sourceIndex, length);
        }
    }

    /**
     * Creates deep copy of current array.
     * 
     * 
     * @return The clone of current array.
     */
    @Override
    public final Object deepClone()
    {
        // The clone starts zero-filled, with the same length and settings object, before copyTo
        // fills it.
        ByteArray a = new ByteArray(this.getLongLength(), this.context);
        this.copyTo(a);
        return a;
    }

    /**
     * Resizes the underlying with specified value.
     * 
     * 
     * @param length The length.
     */
    public void resize(long length)
    {
        // byteStore is the same object as storage, so it needs no update after the resize.
        this.storage.resize(length);
    }

    /**
     * Gets the value.
     *
     * @param index The index.
     * @return The value.
     */
    public Object getValue(long index)
    {
        // Returns a boxed Byte for callers that use the untyped value accessors.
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
