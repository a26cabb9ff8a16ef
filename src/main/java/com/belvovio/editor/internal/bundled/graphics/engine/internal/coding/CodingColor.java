package com.belvovio.editor.internal.bundled.graphics.engine.internal.coding;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * The code types of the CCITT T.4/T.6 decode tables (FaxCodeTables), as the first value of each
 * table triple: what a CodingState holds as its color. Registered for Enum.toString.
 */
public final class CodingColor extends Enum {
    static {
        Enum.register(new Enum.SimpleEnum(CodingColor.class, Byte.class) {
            {
                addConstant("Null", 0L);
                addConstant("Pass", 1L);
                addConstant("Horizontal", 2L);
                addConstant("Vertical0", 3L);
                addConstant("VerticalRight", 4L);
                addConstant("VerticalLeft", 5L);
                addConstant("Extension", 6L);
                addConstant("WhiteTerminating", 7L);
                addConstant("BlackTerminating", 8L);
                addConstant("WhiteMakeUp", 9L);
                addConstant("BlackMakeUp", 10L);
                addConstant("MakeUp", 11L);
                addConstant("EndOfLine", 12L);
            }
        });
    }

    private CodingColor() {
    }
}
