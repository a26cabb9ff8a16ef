package com.belvovio.editor.internal.c.a.pd.internal.enums;

import com.belvovio.editor.internal.c.a.pd.internal.aps2.EnumHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Converts the values of one enumeration class registered with EnumBase, by the names it
 * registers there.
 */
public class GenericEnumConverter<T> extends EnumHelper {

    private final Class<T> enumType;

    public GenericEnumConverter(Class<T> enumType) {
        this.enumType = enumType;
    }

    @Override
    protected int parseValue(String value) {
        return (int) EnumBase.parse(enumType, value);
    }

    @Override
    protected String formatValue(int value) {
        return EnumBase.toString(enumType, value);
    }
}
