/*
 * Base for the keyword converters: a subclass supplies tryParse and a typed format. This class
 * adds throwing and untyped entry points through KeywordConverter2. To parse, it builds a
 * one-element array of the subclass's concrete value type, found by reflection from the generic
 * superclass, and lets tryParse fill it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;

public abstract class KeywordConverter<T extends EnumBase> implements KeywordConverter2 {
    /**
     * Allocates the array for the concrete subclass so that its typed tryParse can accept it, then
     * turns a false result into ArgumentException instead of returning null.
     */
    public T parse2(String s) {
        T[] r = newValueArray(getClass(), 1);
        if (!tryParse(s, r))
            throw new ArgumentException("value");

        return r[0];
    }

    // Stores the value matching the keyword in values[0]; false if the keyword is unknown.
    public abstract boolean tryParse(String s, T[] values);

    public String format(T value) {
        return format(value);
    }

    // Reads the value type from the converter's generic superclass.
    public static Class<? extends EnumBase> getValueType(Class converterType) {
        // This works only when converterType directly extends a parameterized KeywordConverter;
        // for example, NoneAllConverter gives Unit2. A non-parameterized superclass fails the
        // ParameterizedType cast.
        return (Class<? extends EnumBase>)((ParameterizedType)converterType.getGenericSuperclass())
                .getActualTypeArguments()[0];
    }

    /**
     * An array whose runtime element type is the concrete value type is required: a subclass's
     * tryParse takes something like Unit2[], and a plain EnumBase[] would fail that cast.
     */
    public T[] newValueArray(Class converterType, int size) {
        return (T[])Array.newInstance(getValueType(converterType), size);
    }

    @Override
    public Object parse(String s) {
        return parse2(s);
    }

    /**
     * The unchecked cast defers type checking to the subclass override, so an object of the wrong
     * type surfaces as a ClassCastException rather than ArgumentException.
     */
    @Override
    public String format(Object object) {
        return format((T)object);
    }
}
