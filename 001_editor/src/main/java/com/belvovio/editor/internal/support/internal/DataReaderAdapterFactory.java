/*
 * Type adapter that accepts any IDataReader implementation and wraps it in a DataReaderWrapper.
 * unwrap returns its argument unchanged.
 */
package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.w.net.System.Data.IDataReader;

final class DataReaderAdapterFactory implements TypeAdapter
{
    static DataReaderAdapterFactory INSTANCE = new DataReaderAdapterFactory();

    private DataReaderAdapterFactory()
    {
    }

    @Override
    public final boolean accepts(Class clazz)
    {
        // isAssignableFrom also matches subinterfaces and implementing classes, not only
        // IDataReader itself.
        return IDataReader.class.isAssignableFrom(clazz);
    }

    @Override
    public final Object wrap(Object object)
    {
        return new DataReaderWrapper((IDataReader) object);
    }

    @Override
    public final Object unwrap(Object o)
    {
        return o;
    }
}
