/*
 * A TypedDictionary keyed by String; its two-argument constructor fixes the key type to String.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters2;

public class StringDictionary2<T> extends TypedDictionary<String, T> {
    public StringDictionary2()
    {
    }

    public StringDictionary2(Class<T> converter, T defaultValue)
    {
        super(String.class, converter, defaultValue);
    }
}
