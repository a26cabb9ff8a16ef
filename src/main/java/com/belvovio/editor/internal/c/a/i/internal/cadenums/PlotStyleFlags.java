/*
 * Defines two plot style options as short bit flags and registers them through the FlaggedEnum
 * definition with Short as the value type.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;

@TypeAnnotation()
public final class PlotStyleFlags
        extends com.belvovio.editor.internal.c.a.e.system.Enum {
    private PlotStyleFlags() {
    }

    /**
     * The two values are separate bits, so 3 holds both PsltScale and LimCheck. No constant stands
     * for 0.
     */
    public static final short PsltScale = 1;
    public static final short LimCheck = 2;

    private static final class Definition
            extends com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum {
        public Definition() {
            super(PlotStyleFlags.class, Short.class);

            addConstant("PsltScale", 1L);
            addConstant("LimCheck", 2L);
        }
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Definition());
    }
}
