/*
 * Serves as the base for keyword converters over EnumBase types: parse wraps the subclass's
 * tryParse, passing a one-element array of the enum type as the out slot and throwing
 * ArgumentException on failure, and the Object-typed parseObject and format bridge the untyped
 * ValueConverter calls to the typed ones.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;

public abstract class EnumConverter<T extends EnumBase> implements ValueConverter {
    public T parse(String value) {
        // getClass() is the concrete converter, so its direct superclass must be EnumConverter
        // with a type argument; otherwise the cast in getTypeArgument fails.
        T[] result = newArray(getClass(), 1);
        boolean failed = !tryParse(value, result);
        T parsed = result[0];
        if (failed) {
            throw new ArgumentException("value");
        }
        return parsed;
    }

    // Concrete converters override this with their keyword mapping.
    public String format(T value) {
        return format(value);
    }

    public abstract boolean tryParse(String value, T[] result);

    // Reads the enum type from the converter's generic superclass.
    public static Class<? extends EnumBase> getTypeArgument(Class type) {
        return (Class<? extends EnumBase>)
                ((ParameterizedType)type.getGenericSuperclass())
                        .getActualTypeArguments()[0];
    }

    public T[] newArray(Class type, int length) {
        return (T[])Array.newInstance(getTypeArgument(type), length);
    }

    @Override
    public  Object parseObject(String value) {
        return parse(value);
    }

    @Override
    public  String format(Object value) {
        return format((T)value);
    }
}
