/*
 * Adapts any given enum class to EnumHelper by passing name parsing and value formatting to the
 * Enum helper.
 */
package com.belvovio.editor.internal.c.a.i.internal.enumconv;

import com.belvovio.editor.internal.properties.EnumHelper;

public class EnumConverter<T> extends EnumHelper {
    private Class enumType;

    public EnumConverter(Class<T> enumClass) {
        enumType = enumClass;
    }

    @Override
    protected int findValue(String name) {
        // True is passed as the third argument, and the result of parse is cast to int.
        return (int) com.belvovio.editor.internal.c.a.i.system.Enum.parse(enumType, name, Boolean.valueOf(true));
    }

    @Override
    protected String findName(int value) {
        return com.belvovio.editor.internal.c.a.i.system.Enum.toString(enumType, value);
    }
}
