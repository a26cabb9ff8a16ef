/*
 * Int constants naming error kinds, each registered with its display name through EnumBase when
 * the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tasks;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ErrorKind extends EnumBase {
    public static final int NONE = 0;
    public static final int OUT_OF_MEMORY_ERROR = 1;
    public static final int SYSTEM_ERROR = 2;

    /**
     * Private, because the class only carries constants.
     */
    private ErrorKind() {
    }

    private static final class ErrorKindInfo extends ConstantEnumBuilder {
        ErrorKindInfo() {
            super(ErrorKind.class, Integer.class);
            addConstant("None", NONE);
            addConstant("OutOfMemoryError", OUT_OF_MEMORY_ERROR);
            addConstant("SystemError", SYSTEM_ERROR);
        }
    }

    static {
        // Hands the name table to EnumBase once, at class initialization.
        register(new ErrorKindInfo());
    }
}
