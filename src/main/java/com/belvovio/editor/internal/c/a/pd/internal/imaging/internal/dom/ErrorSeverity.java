/*
 * Defines byte severity levels 1 to 3 and, in a static initializer, registers them with EnumBase
 * as Warning, Error and FatalError, so each registered value must match its constant. The private
 * constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ErrorSeverity extends EnumBase {
    
    public static final byte WARNING = 1;

    public static final byte ERROR = 2;

    public static final byte FATAL_ERROR = 3;

    private ErrorSeverity() {
    }

    static {
        register(new SeverityRegistration());
    }

    private static final class SeverityRegistration extends ConstantEnumBuilder {
        SeverityRegistration() {
            super(ErrorSeverity.class, Byte.class);

            addConstant("Warning", 1L);
            addConstant("Error", 2L);
            addConstant("FatalError", 3L);
        }
    }
}
