package com.belvovio.editor.internal.c.a.s.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class TypeMapper {

    public static Color2 toEnumType(com.belvovio.editor.internal.core.api.presentation.internal.color.Color2 value) {
        // An empty color maps to Color2.getEmpty() rather than to a color built from its ARGB value.
        return value.isEmpty() ? Color2.getEmpty() : Color2.fromArgb(value.toArgb());
    }

    public static com.belvovio.editor.internal.core.api.presentation.internal.color.Color2 fromEnumType(Color2 value) {
        return new com.belvovio.editor.internal.core.api.presentation.internal.color.Color2(value.toArgb());
    }
}
