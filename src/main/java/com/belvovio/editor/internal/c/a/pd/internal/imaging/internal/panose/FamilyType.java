/*
 * Integer constants for the PANOSE family-type digit, 0 to 5. This is the first byte that
 * PanoseClassification reads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FamilyType extends EnumBase {
    public static final int Any = 0;
    public static final int NoFit = 1;
    public static final int TextAndDisplay = 2;
    public static final int Script = 3;
    public static final int Decorative = 4;
    public static final int Pictorial = 5;

    static {
        // Registers the six values once, at class initialization, under names identical to the
        // fields.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(FamilyType.class, Integer.class) {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("TextAndDisplay", 2L);
                addConstant("Script", 3L);
                addConstant("Decorative", 4L);
                addConstant("Pictorial", 5L);
            }
        });
    }
}
