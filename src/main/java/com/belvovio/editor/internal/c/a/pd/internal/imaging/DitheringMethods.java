/*
 * Declares PaletteIgnore, PaletteConversion and CustomConverter as the ints 0 to 2. A static
 * initializer registers those names with the same values through Enum.register, so the constants
 * and the registered entries must change together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class DitheringMethods extends Enum
{
    public static final int PaletteIgnore = 0;
    public static final int PaletteConversion = 1;
    public static final int CustomConverter = 2;

    private DitheringMethods()
    {
    }

    static
    {
        Enum.register(new SimpleEnum(DitheringMethods.class, Integer.class)
        {
            {
                this.addConstant("PaletteIgnore", (long) 0);
                this.addConstant("PaletteConversion", (long) 1);
                this.addConstant("CustomConverter", (long) 2);
            }
        });
    }
}
