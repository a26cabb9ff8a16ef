/*
 * Registers three integer constants with EnumBase under the names "Serif", "SansSerif" and
 * "Monospace", mapped to 0, 1 and 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FontFamilyKind extends EnumBase {
    /**
     * Holds the value registered under the name "Serif".
     */
    public static final int namedRoot = 0;
    public static final int sansseriff = 1;
    public static final int monospace = 2;

    static {
        EnumBase.register(new ConstantEnumBuilder(FontFamilyKind.class, Integer.class) {
            {
                this.addConstant("Serif", FontFamilyKind.namedRoot);
                this.addConstant("SansSerif", FontFamilyKind.sansseriff);
                this.addConstant("Monospace", FontFamilyKind.monospace);
            }
        });
    }
}
