/*
 * Named integer constants for character-set choices, registered with EnumBase under capitalized
 * display names when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CharSet extends EnumBase {
    public static final int ansi = 2;
    public static final int auto = 4;
    public static final int none = 1;
    public static final int unicode = 3;

    static {
        // Pairs each display name with its value; the values run None 1, Ansi 2, Unicode 3, Auto
        // 4, not in the order listed.
        register(new ConstantEnumBuilder(CharSet.class, Integer.class) {
            {
                addConstant("Ansi", ansi);
                addConstant("Auto", auto);
                addConstant("None", none);
                addConstant("Unicode", unicode);
            }
        });
    }
}
