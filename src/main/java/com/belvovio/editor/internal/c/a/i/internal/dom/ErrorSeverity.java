/*
 * Same three names and values as ErrorLevel but registered as a separate Enum type, so a byte such
 * as 2 alone does not say which of the two it came from.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ErrorSeverity extends Enum {
    public static final byte warning = 1;
    public static final byte error = 2;
    public static final byte fatalError = 3;

    static {
        Enum.<ErrorSeverity> register(new ErrorSeverityValues());
    }

    private ErrorSeverity() {
    }

    private static final class ErrorSeverityValues extends SimpleEnum {
        ErrorSeverityValues() {
            super(ErrorSeverity.class, Byte.class);

            this.addConstant("Warning", 1);
            this.addConstant("Error", 2);
            this.addConstant("FatalError", 3);
        }
    }
}
