/*
 * Provides array buffers whose element class is resolved once, at construction. The factory picks
 * a strategy by number: 0 yields CachedArrayBuffer, 1 yields DirectArrayBuffer, and any other
 * value throws NotSupportedException naming the ArrayBufferStrategy entry. Subclasses share
 * ensureCapacity, which grows an array and fills only the new slots from the optional value
 * factory.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxing.BoxedTypeMapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.lang.reflect.Array;

public abstract class ArrayBuffer<T> implements ArrayContainer<T> {
    /**
     * Holds what BoxedTypeMapper.getPrimitiveClass returns for the given class, and is used for
     * every array allocation.
     */
    protected Class<?> elementType;
    /**
     * May be null, in which case new slots keep the array's default values.
     */
    protected final ColorOps.ItemHandler<T> valueFactory;

    protected ArrayBuffer(Class<T> elementType, ColorOps.ItemHandler<T> valueFactory) {
        this.elementType = BoxedTypeMapper.getPrimitiveClass(elementType);
        this.valueFactory = valueFactory;
    }

    /**
     * Same as createWithInitializer with no value factory.
     */
    public static <T> ArrayContainer<T> create(Class<T> elementType, int strategyType) {
        return createWithInitializer(elementType, strategyType, null);
    }

    public static <T> ArrayContainer createWithInitializer(Class<T> elementType, int strategyType, ColorOps.ItemHandler<T> valueFactory) {
        switch (strategyType) {
            case 0:
                return new CachedArrayBuffer<>(elementType, valueFactory);
            case 1:
                return new DirectArrayBuffer<>(elementType, valueFactory);
            default:
                throw new NotSupportedException(StringUtils.concat(new String[]{"The specified strategy type is not supported: ", EnumBase.getName(ArrayBufferStrategy.class, strategyType)}));
        }
    }

    @Override
    public abstract <RetT> RetT get(int index);

    @Override
    public abstract void clear();

    /**
     * The array never shrinks. A null array is created at the requested size, a shorter one is
     * copied into a new array of that size, and one already long enough is returned as is. A
     * negative size throws OutOfMemoryError.
     */
    protected Object ensureCapacity(Object obj, int size) {
        if (size < 0) {
            throw new OutOfMemoryError();
        } else {
            Object array = obj;
            int currentLength = 0;
            if (array == null) {
                array = TypeHelper.newArray(this.elementType, new int[]{size});
            } else {
                currentLength = Array.getLength(array);
                if (currentLength < size) {
                    Object resized = TypeHelper.newArray(this.elementType, new int[]{size});
                    System.arraycopy(array, 0, resized, 0, Math.min(currentLength, size));
                    array = resized;
                }
            }

            // Fill only the newly added slots
            if (this.valueFactory != null && currentLength < size) {
                // For example, growing from length 4 to 10 copies 4 values and calls the factory 6
                // times, and a null array of size 3 calls it 3 times.
                for(int i = currentLength; i < size; ++i) {
                    Array.set(array, i, this.valueFactory.handle());
                }
            }

            return array;
        }
    }
}
