package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Specifies the alignment values center, inset, outset, left and right.
 */
public final class StringAlignment extends EnumBase {
    /**
     Specifies center alignment.
     */
    public static final int Center = 0;
    /**
     Specifies inset alignment.
     */
    public static final int Inset = 1;
    /**
     Specifies outset alignment.
     */
    public static final int Outset = 2;
    /**
     Specifies left alignment.
     */
    public static final int Left = 3;
    /**
     Specifies right alignment.
     */
    public static final int Right = 4;

    /**
     * Holds no state; alignments are used as plain ints.
     */
    public StringAlignment() {
    }

    static {
        // Values 0 to 4 follow the field order; each registered value must equal its field.
        EnumBase.register(new EnumBase.EnumRegistration(StringAlignment.class, Integer.class) {
            {
                addConstant("Center", 0L);
                addConstant("Inset", 1L);
                addConstant("Outset", 2L);
                addConstant("Left", 3L);
                addConstant("Right", 4L);
            }
        });
    }
}
