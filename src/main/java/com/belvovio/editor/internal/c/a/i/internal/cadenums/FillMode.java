/*
 * Lists fill settings as int values and registers them through the FlaggedEnum definition rather
 * than SimpleEnum, because the values act as combinable bits.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;

@TypeAnnotation()
public final class FillMode
        extends com.belvovio.editor.internal.c.a.e.system.Enum {
    private FillMode() {
    }

    /**
     * FillOff is 0 and sets no bit, while the others are the single bits 1, 2 and 16. For example,
     * 17 holds UseBackgroundColor and UseTextFrame together, and bits 4 and 8 have no name here.
     */
    public static final int FillOff = 0;
    public static final int UseBackgroundColor = 1;
    public static final int UseWindowColor = 2;
    public static final int UseTextFrame = 16;

    private static final class Definition
            extends com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum {
        public Definition() {
            super(FillMode.class, Integer.class);

            addConstant("FillOff", 0L);
            addConstant("UseBackgroundColor", 1L);
            addConstant("UseWindowColor", 2L);
            addConstant("UseTextFrame", 16L);
        }
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Definition());
    }
}
