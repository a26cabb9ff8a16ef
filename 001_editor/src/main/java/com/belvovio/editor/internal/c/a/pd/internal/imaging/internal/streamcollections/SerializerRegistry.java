/*
 * Hands out one cached ValueAccessor per element class and creates it on first request. Byte, int,
 * float and double, in primitive or boxed form, each get their own accessor, and any other value
 * type gets an ObjectStreamAccessor for that class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.SyncDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class SerializerRegistry {

    private SerializerRegistry() {
        //not called
    }

    public static final SyncDictionary<Class, ValueAccessor> SERIALIZERS = new SyncDictionary<Class, ValueAccessor>();

    public static <T>ValueAccessor<T> getSerializer(Class<T> type) {
        // Checked before the cache lookup, so non-value types are never cached.
        if (!TypeHelper.getTypeInfo(type).isValueType()) {
            throw new NotSupportedException("Only value types are supported.");
        }

        ValueAccessor<T> returnValue = SERIALIZERS.peek(type);
        if (returnValue != null) {
            return returnValue;
        }


        // Primitive and boxed classes are separate keys, so int.class and Integer.class each get
        // their own accessor instance.
        if (type == byte.class || type == Byte.class) {
            returnValue = (ValueAccessor<T>) new ByteStreamAccessor();
        } else if ((type == int.class) || (type == Integer.class)) {
            returnValue = (ValueAccessor<T>) new IntStreamAccessor();
        } else if ((type == float.class) || (type == Float.class)) {
            returnValue = (ValueAccessor<T>) new FloatSerializer();
        } else if ((type == double.class) || (type == Double.class)) {
            returnValue = (ValueAccessor<T>) new DoubleAccessor();
        } else {
            returnValue = (ValueAccessor<T>) new ObjectStreamAccessor<T>(type);
        }

        SERIALIZERS.tryAdd(type, returnValue);
        return returnValue;
    }
}
