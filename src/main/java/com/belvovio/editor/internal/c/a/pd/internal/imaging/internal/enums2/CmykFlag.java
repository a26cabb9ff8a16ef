/*
 * Defines two int codes, 1 and 2, and registers them with EnumBase under the names Cmyk and
 * NotCmyk once the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * CMYK Flag
 */
public final class CmykFlag extends EnumBase {
    /**
     * CMYK Flag
     */
    public static final int CMYK = 1;

    /**
     * NOT CMYK Flag
     */
    public static final int NOT_CMYK = 2;

    private static final class ConstantTable extends ConstantEnumBuilder {
        ConstantTable() {
            super(CmykFlag.class, java.lang.Integer.class);

            addConstant("Cmyk", (long) CmykFlag.CMYK);
            addConstant("NotCmyk", (long) CmykFlag.NOT_CMYK);
        }
    }

    static {
        // Runs once at class initialization. Reading CMYK or NOT_CMYK alone does not trigger it,
        // because both are compile-time constants inlined where they are used.
        register(new ConstantTable());
    }

    private CmykFlag() {
    }
}
