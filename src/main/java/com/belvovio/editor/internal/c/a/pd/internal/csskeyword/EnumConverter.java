/*
 * Base for keyword converters: subclasses supply format and tryParse, and parse builds a
 * one-element array of the enum type, lets tryParse fill it and turns a false result into
 * ArgumentOutOfRangeException. The array's element type is recovered by reflection from the
 * subclass's generic superclass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.csskeyword;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringConverter;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Converts between keyword strings and enum values.
 */
public abstract class EnumConverter<T extends EnumValue> implements StringConverter<T> {
    /** Returns the generic type argument T of the derived class. */
    public static Class<? extends EnumValue> getTypeArgument(Class type) {
        // Works only when the given class directly extends a parameterized EnumConverter; a
        // subclass of a concrete converter has a non-generic superclass and the cast fails.
        ParameterizedType pType = (ParameterizedType)type.getGenericSuperclass();
        Type typeArg = pType.getActualTypeArguments()[0];
        return (Class)typeArg;
    }

    @Override
    public abstract String format(T value);

    public String formatObject(Object value) {
        // The cast is unchecked, so a value of the wrong type fails with ClassCastException only
        // once the subclass's format receives it.
        return format((T)value);
    }

    @Override
    public RuntimeType getType() {
        return TypeHelper.typeOf(getClass());
    }

    @Override
    public abstract boolean tryParse(String value, T[] result);

    @Override
    public T parse(String value) {
        T[] result = newArray(getClass(), 1);
        boolean status = tryParse(value, result);
        T parsed = result[0];
        if (!status)
            throw new ArgumentOutOfRangeException("value");
        return parsed;
    }

    public T[] newArray(Class type, int length) {
        return (T[])Array.newInstance(getTypeArgument(type), length);
    }
}
