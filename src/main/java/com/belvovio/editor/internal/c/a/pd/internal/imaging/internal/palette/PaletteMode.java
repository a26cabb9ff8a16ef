/*
 * Holds the integer codes 0 to 2 for how palettes are handled. The static block registers each
 * code with EnumBase under a display name so that codes and names can be mapped; the class has a
 * private constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PaletteMode extends EnumBase {
    public static final int paletteIgnore = 0;
    public static final int paletteConversion = 1;
    public static final int customConverter = 2;

    private PaletteMode() {
    }

    static {
        register(new ConstantEnumBuilder(PaletteMode.class, Integer.class) {
            {
                addConstant("PaletteIgnore", paletteIgnore);
                addConstant("PaletteConversion", paletteConversion);
                addConstant("CustomConverter", customConverter);
            }
        });
    }
}
