/*
 * Byte constants for three levels, warning 1, error 2 and fatal error 3, registered with Enum by
 * name when the class initializes; the values rise one step at a time.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ErrorLevel extends Enum {
    public static final byte warning = 1;
    public static final byte error = 2;
    public static final byte fatalError = 3;

    static {
        Enum.<ErrorLevel> register(new ErrorLevelValues());
    }

    private ErrorLevel() {
    }

    private static final class ErrorLevelValues extends SimpleEnum {
        ErrorLevelValues() {
            super(ErrorLevel.class, Byte.class);

            this.addConstant("Warning", 1);
            this.addConstant("Error", 2);
            this.addConstant("FatalError", 3);
        }
    }
}
