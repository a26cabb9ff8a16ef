package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.binary.TempFileStream;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.ObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**** Represents a list of elements stored in persistent area (stream). ****/
public class StreamArray<T> implements IArrayLike<T>, IDisposable
{
    /**
     * The accessor is fixed at construction, with any non-zero default already applied.
     */
    private final ValueAccessor<T> accessor;
    private final long baseOffset;
    private long count;

    protected final Stream stream; //protected for sub-class access

    /**** Initializes a new instance of the <see cref="StreamArray{T}"/> class
     * that is stored within the specified stream from the specified base position and length.
     *
     * @param itemType The type of elements being stored and accessed.
     * @param numItems The number of items to store.
     * @param itemDefault Default element value. The value will be returned instead of elements not defined within related stream area.
     * @param stream The stream instance to store actual data.
     * @param baseOffset The position within persistent area (stream) of the first item.
     * @param spare A value indicating whether the stream area is initialized with default values. ****/
    public StreamArray(Class<T> itemType, long numItems, T itemDefault, Stream stream, long baseOffset, boolean spare)
    {
        // The accessor lookup runs first, so an unsupported type throws before numItems is
        // validated.
        this(itemType, itemDefault, stream, baseOffset);
        if (numItems < 0)
        {
            throw new ArgumentOutOfRangeException("count", "count value must be positive");
        }

        count = numItems;
        // With spare set, numItems items are written from a null source array through the
        // accessor. What ends up in the stream is decided by that accessor.
        if (spare)
        {
            this.accessor.writeArray(null, 0, numItems, stream, baseOffset);
        }

    }

    /**** Initializes a new instance of the <see cref="StreamArray{T}"/> class
     * that is stored within the specified stream from the specified base position and length
     * and that is filled from collection.
     *
     * @param itemType The type of elements being stored and accessed.
     * @param collection The collection that to copy elements from.
     * @param indexOffset The index of element within collection from which copying starts.
     * @param numItems The number of elements to copy.
     * @param stream The stream instance to store actual data.
     * @param baseOffset The position within persistent area (stream) of the first item. ****/
    public StreamArray(Class<T> itemType, IArrayLike<T> collection, int indexOffset, int numItems, Stream stream, long baseOffset)
    {
        // No default is passed, so the plain cached accessor is used.
        this(itemType, null, stream, baseOffset);
        if (collection == null)
        {
            throw new ArgumentNullException("collection", "source collection is null.");
        }

        if (indexOffset < 0)
        {
            throw new ArgumentOutOfRangeException("offset", "offset is less than the lower bound of specified collection.");
        }

        if (numItems < 0)
        {
            throw new ArgumentOutOfRangeException("count", "count is less than zero.");
        }

        count = numItems;
        long currentOffset = baseOffset;
        // A fixed-size collection is written in one call from its underlying array. Other
        // collections are written one element at a time at getSize strides. For example, a base of
        // 16 and a size of 4 give offsets 16, 20, 24 and so on.
        if (collection.isWrapped())
        {
            this.accessor.writeArray(collection.getUnderlying(), indexOffset, numItems, stream, currentOffset);
        }
        else
        {
            while (numItems-- > 0)
            {
                this.accessor.writeValue(collection.getItem(indexOffset++), stream, currentOffset);
                currentOffset += accessor.getSize();
            }
        }
    }

    private StreamArray(Class<T> itemType, T itemDefault, Stream stream, long baseOffset)
    {
        super();
        this.stream = stream;
        ValueAccessor<T> _accessor = AccessorRegistry.getAccessor(itemType);
        // The default is applied only when it is non-null and not numerically zero by intValue. So
        // 0 and 0.5f (which truncates to 0) both keep the plain accessor.
        if ((itemDefault != null) && (!(itemDefault instanceof Number) || ((Number)itemDefault).intValue() != 0))
        {
            accessor = _accessor.withDefault(itemDefault);
        }
        else
        {
            accessor = _accessor;
        }

        this.baseOffset = baseOffset;
    }

    /**
     * Gets a value indicating whether this list is read-only,
     * i.e. whether the underlying stream has no write access.
     */
    public final boolean isReadOnly()
    {
        return !stream.canWrite();
    }

    /**
     * Gets the number of elements actually contained in the list.
     */
    @Override
    public final int getLength()
    {
        // The count is narrowed to int, so counts above Integer.MAX_VALUE do not survive this
        // cast.
        return (int) count;
    }

    /**
     * Gets the number of elements actually contained in the list.
     */
    @Override
    public final long getLongLength()
    {
        return count;
    }

    /**
     * Determines whether the elements sit in a plain Java array.
     *
     * @return Always false.
     */
    @Override
    public boolean isWrapped()
    {
        return false;
    }

    /**
     * Gets the object that represents the linked collection.
     *
     * @return The current instance.
     */
    @Override
    public <ArrayType> ArrayType getUnderlying()
    {
        // The array returns itself, because its elements live in the stream and not in a Java
        // array.
        return (ArrayType)this;
    }

    /**
     * Native storage isn't supported for this collection.
     */
    @Override
    public ArrayBase asArrayBase()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Provides access to stored element specified by index.
     *
     * @param index The index of the element.
     * @return The stored element.
     */
    @Override
    public final T getItem(int index)
    {
        checkIndex((long) index);
        // The index is widened to long before the multiply, so large offsets do not overflow int.
        // For example, a base of 8, an index of 3 and a size of 4 give offset 20.
        return accessor.readValue(stream, baseOffset + (long) index * (long) accessor.getSize());
    }

    /**
     * Provides access to stored element specified by index.
     *
     * @param index The index of the element.
     * @param value The value to store.
     */
    @Override
    public final void setItem(int index, T value)
    {
        checkIndex((long) index);
        accessor.writeValue(value, stream, baseOffset + (long) index * (long) accessor.getSize());
    }

    /**
     * Provides access to stored element specified by index.
     *
     * @param index The index of the element.
     * @return The stored element.
     */
    @Override
    public final T getItem(long index)
    {
        checkIndex(index);
        return accessor.readValue(stream, baseOffset + index * (long) accessor.getSize());
    }

    /**
     * Provides access to stored element specified by index.
     *
     * @param index The index of the element.
     * @param value The value to store.
     */
    @Override
    public final void setItem(long index, T value)
    {
        checkIndex(index);
        accessor.writeValue(value, stream, baseOffset + index * (long) accessor.getSize());
    }

    @Override
    public void copyTo(long selfIndex, IArrayLike<?> destination, long destinationIndex, long length)
    {
        if (destination == null)
        {
            throw new ArgumentNullException("destination");
        }
        for (long i = 0; i < length; i++)
        {
            ((IArrayLike) destination).setItem(destinationIndex + i, getItem(selfIndex + i));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void copyFrom(long selfIndex, IArrayLike<?> source, long sourceIndex, long length)
    {
        if (source == null)
        {
            throw new ArgumentNullException("source");
        }
        for (long i = 0; i < length; i++)
        {
            setItem(selfIndex + i, (T) source.getItem(sourceIndex + i));
        }
    }

    /**** Initializes an enumerator for the StreamList. If the StreamList is modified during enumeration, the enumerator is no longer valid. ****/
    public final IGenericEnumerator<T> getEnumerator()
    {
        // The enumerator fixes the length when it is created, and it reads elements lazily from
        // the stream.
        return new Enumerator<T>(this);
    }

    /**
     * Determines the index of a specific item in this list.
     *
     * @param value The object to locate in this list.
     * @return The index of value if present in the list; otherwise, -1.
     */
    public final int indexOf(T value)
    {
        int index = 0;
        IGenericEnumerator<T> iterator = getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                T item = iterator.next();
                if (ReferenceHelper.areEqual(value, item))
                {
                    return index;
                }

                index++;
            }

            return -1;
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }

        }
    }

    /**
     * Determines whether this list contains the specified element.
     *
     * @param value The element to be found within collection.
     * @return true if collection contains element; otherwise false.
     */
    public final boolean contains(T value)
    {
        return (indexOf(value) >= 0);
    }

    /**
     * Disposes the underlying stream when it is a temporary file stream.
     */
    @Override
    public void dispose()
    {
        // Only a TempFileStream is disposed here. Any other stream passed in stays open and
        // remains the caller's to close.
        if (stream instanceof TempFileStream)
        {
            stream.dispose();
        }
    }

    /**
     * Iterate over elements in StreamList.
     */
    private static class Enumerator<T> implements IGenericEnumerator<T>
    {
        /**
         * hasNext both advances the index and loads the element, and next only returns that loaded
         * element. hasNext must therefore be called before each next.
         */
        private final IArrayLike<T> collection;
        private final int length;
        private T current;
        private int index;

        Enumerator(IArrayLike<T> collection)
        {
            this.collection = collection;
            this.length = collection.getLength();
            this.index = -1;
        }

        @Override
        public final T next()
        {
            if ((index >= 0) && (index < length))
            {
                return this.current;
            }

            return (T) ObjectFactory.getInstance(this.collection.getClass());
        }

        @Override
        public final boolean hasNext()
        {
            if (index >= (length - 1))
            {
                return false;
            }

            index++;
            this.current = collection.getItem(index);
            return true;
        }

        @Override
        public final void reset()
        {
            index = -1;
        }

        @Override
        public final void dispose()
        {
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }
    }

    private void checkIndex(long index)
    {
        // Valid indexes run from 0 to count - 1.
        if (index < 0)
        {
            throw new ArgumentOutOfRangeException("index", "specified index is less than the lower bound of this collection.");
        }

        if (index >= count)
        {
            throw new ArgumentOutOfRangeException("index", "specified index is greater than the higher bound of this collection.");
        }

    }
}
