/*
 * Base for per-type codecs that read and write values at stream byte positions. StreamArray
 * computes element offsets as baseOffset plus index times getSize, and AccessorRegistry caches one
 * instance per class.
 */
package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

abstract class ValueAccessor<T>
{

    public abstract T readValue(Stream stream, long position);

    public abstract void readArray(Stream stream, long position, Object value, int start, int count);

    public abstract void writeValue(T value, Stream stream, long position);

    public abstract void writeArray(Object value, long start, long count, Stream stream, long position);

    /**
     * Returns the stream's sync root when it offers one; otherwise the stream itself serves as the
     * lock.
     */
    static Object getSyncLock(Stream stream)
    {
        Object result = stream;

        if (stream instanceof ISyncRootProvider)
        {
            result = ((ISyncRootProvider) stream).getSyncRoot();
        }

        return result;
    }

    public abstract int getSize();

    public abstract ValueAccessor<T> withDefault(T defaultValue);
}
