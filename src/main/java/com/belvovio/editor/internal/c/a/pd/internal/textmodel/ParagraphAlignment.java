/*
 * Integer constants 0 to 6 for paragraph alignment, registered with EnumBase under display names
 * when the class is initialized. The private constructor means the class is used only through its
 * static ints.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ParagraphAlignment extends EnumBase {
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;
    public static final int JUSTIFIED = 3;
    public static final int JUSTIFIED_LOW = 4;
    public static final int DISTRIBUTED = 5;
    public static final int THAI_DISTRIBUTED = 6;

    private ParagraphAlignment() {
    }

    static {
        // Pairs each display name with its int value, so a new constant needs both a field and a
        // line here.
        EnumBase.register(new EnumBase.EnumRegistration(ParagraphAlignment.class,
                Integer.class) {
            {
                addConstant("Left", LEFT);
                addConstant("Center", CENTER);
                addConstant("Right", RIGHT);
                addConstant("Justified", JUSTIFIED);
                addConstant("JustifiedLow", JUSTIFIED_LOW);
                addConstant("Distributed", DISTRIBUTED);
                addConstant("ThaiDistributed", THAI_DISTRIBUTED);
            }
        });
    }

}
