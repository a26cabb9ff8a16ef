/*
 * Named integer constants for field-layout kinds, registered with EnumBase under display names
 * when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class LayoutKind extends EnumBase {
    public static final int auto = 3;
    public static final int explicit = 2;
    /**
     * Values are Sequential 0, Explicit 2 and Auto 3; 1 is not used.
     */
    public static final int sequential = 0;

    static {
        register(new ConstantEnumBuilder(LayoutKind.class, Integer.class) {
            {
                addConstant("Auto", auto);
                addConstant("Explicit", explicit);
                addConstant("Sequential", sequential);
            }
        });
    }
}
