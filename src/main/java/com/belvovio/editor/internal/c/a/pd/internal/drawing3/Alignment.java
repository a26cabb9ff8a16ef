/*
 * Defines the five alignment constants 0 to 4 and registers their names with EnumBase so each name
 * maps to the same value as its static int field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Alignment extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {
    /**
     * The names and numbers added here are kept separately from the int fields below and must stay
     * in step with them.
     */
    private static final class AlignmentTypeInfo extends EnumBase.ConstantEnumBuilder {
        AlignmentTypeInfo() {
            super(Alignment.class, Integer.class);
            addConstant("Center", 0L);
            addConstant("Inset", 1L);
            addConstant("Outset", 2L);
            addConstant("Left", 3L);
            addConstant("Right", 4L);
        }
    }

    public final static int Center = 0;

    public final static int Inset = 1;

    public final static int Outset = 2;

    public final static int Left = 3;

    public final static int Right = 4;

    static {
        EnumBase.register(new Alignment.AlignmentTypeInfo());
    }

    private Alignment() {
    }
}
