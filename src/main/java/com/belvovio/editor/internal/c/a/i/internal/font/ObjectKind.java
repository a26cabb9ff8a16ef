/*
 * Defines nine int constants, 0 to 8, for kinds of parsed objects and registers each one with the
 * Enum helper under a display name. The private constructor keeps the class from being
 * instantiated.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class ObjectKind extends Enum {
    public static final int STRING = 0;
    public static final int INTEGER = 1;
    public static final int NUMBER = 2;
    public static final int DICTIONARY = 3;
    public static final int ARRAY = 4;
    public static final int INLINE_ARRAY = 5;
    public static final int MATRIX = 6;
    public static final int BYTES = 7;
    public static final int PS_PROGRAM_BYTES = 8;

    static {
        // Registration runs once, when the class is first initialized, with values typed as
        // Integer. A constant added above but not here has no registered name.
        Enum.register(new SimpleEnum(ObjectKind.class, Integer.class) {
            {
                addConstant("String", STRING);
                addConstant("Integer", INTEGER);
                addConstant("Number", NUMBER);
                addConstant("Dictionary", DICTIONARY);
                addConstant("Array", ARRAY);
                addConstant("InlineArray", INLINE_ARRAY);
                addConstant("Matrix", MATRIX);
                addConstant("Bytes", BYTES);
                addConstant("PSProgramBytes", PS_PROGRAM_BYTES);
            }
        });
    }

    private ObjectKind() {
    }
}
