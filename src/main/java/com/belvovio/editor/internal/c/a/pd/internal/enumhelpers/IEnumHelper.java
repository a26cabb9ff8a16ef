package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Names and parses the values of one type; EnumHelper keeps one per type, keyed by getType().
 */
public interface IEnumHelper<T> {

    RuntimeType getType();

    String getName(T value);

    T getValue(String name);

    /** Stores the value of name in value[0]; false when the name is not recognised. */
    boolean tryGetValue(String name, T[] value);
}
