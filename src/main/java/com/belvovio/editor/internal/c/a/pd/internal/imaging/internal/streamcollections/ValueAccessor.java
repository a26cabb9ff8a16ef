package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * a T accessor.
 *
 * @param <T> The desired type parameter.
 */
abstract class ValueAccessor<T>
{
    public abstract T readObject(Stream2 src, long pos);

    /**
     * value must be an array of the element type. start is the first array index to fill, and
     * count is the number of elements read.
     */
    public abstract void readArray(Stream2 stream, long pos, Object value, int start, int count);

    public abstract void writeObject(T value, Stream2 stream, long position);

    public abstract void writeArray(Object value, long bufferIndex, long length, Stream2 destination, long pos);

    /**
     * Streams that are also ISyncRootProvider supply their sync root, so every accessor locks the
     * same object as BufferStream.getSyncRoot. Other streams are locked on themselves.
     */
    static Object lockObject(Stream2 stream)
    {
        Object lockObject = stream;
        if (stream instanceof ISyncRootProvider)
        {
            lockObject = ((ISyncRootProvider)stream).getSyncRoot();
        }
        return lockObject;
    }

    /**
     * Size of single element.
     * @return int
     */
    public abstract int getElementSize();
}
