/*
 * Defines the integer codes 0 to 11 for paper sizes, of which 8, 9 and 10 are named LETTER, LEGAL
 * and LEDGER, and registers the same codes with EnumBase under display names. The registration
 * runs in the static initializer when the class is first initialized, and the private constructor
 * prevents instances, so the type only carries constants and their registered names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dictionary;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PaperSize extends EnumBase {
    public static final int SIZE_0 = 0;
    public static final int SIZE_1 = 1;
    public static final int SIZE_2 = 2;
    public static final int SIZE_3 = 3;
    public static final int SIZE_4 = 4;
    public static final int SIZE_5 = 5;
    public static final int SIZE_6 = 6;
    public static final int SIZE_7 = 7;
    public static final int LETTER = 8;
    public static final int LEGAL = 9;
    public static final int LEDGER = 10;
    public static final int SIZE_11 = 11;

    private PaperSize() {
    }

    static {
        // Each registered value equals the int constant of the same number, so a constant and its
        // name can be converted both ways through EnumBase.
        register(new EnumBase.EnumRegistration(PaperSize.class, Integer.class) {
            {
                addConstant("", 0L);
                addConstant("", 1L);
                addConstant("", 2L);
                addConstant("", 3L);
                addConstant("", 4L);
                addConstant("", 5L);
                addConstant("", 6L);
                addConstant("", 7L);
                addConstant("Letter", 8L);
                addConstant("Legal", 9L);
                addConstant("Ledger", 10L);
                addConstant("", 11L);
            }
        });
    }
}
