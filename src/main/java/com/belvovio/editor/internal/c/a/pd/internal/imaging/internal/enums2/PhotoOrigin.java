/*
 * Defines a single int code, 1, and registers it with EnumBase as DirectlyPhotographed when the
 * class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Photo Origin Mode
 */
public final class PhotoOrigin extends EnumBase {
    /**
     * Photo Origin Directly Photographed
     */
    public static final int DIRECTLY_PHOTOGRAPHED = 1;

    private static final class ConstantTable extends ConstantEnumBuilder {
        ConstantTable() {
            super(PhotoOrigin.class, java.lang.Integer.class);

            addConstant("DirectlyPhotographed", (long) PhotoOrigin.DIRECTLY_PHOTOGRAPHED);
        }
    }

    static {
        // Registration runs once, at class initialization. Reading the compile-time constant alone
        // does not trigger it.
        register(new ConstantTable());
    }

    private PhotoOrigin() {
    }
}
