package com.belvovio.editor.internal.c.a.s.internal.convert;

import com.belvovio.editor.internal.c.a.s.internal.color.ArgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class TypeMapper {

    public static Color2 toEnumType(ArgbColor value) {
        // An empty color maps to Color2.EMPTY rather than to a color built from its ARGB value.
        return value.isEmpty() ? Color2.EMPTY : Color2.fromArgb(value.toArgb());
    }

    public static ArgbColor fromEnumType(Color2 value) {
        return new ArgbColor(value.toArgb());
    }
}
