/*
 * Integer constants for SVG unit modes, registered by name with the shared Enum registry when the
 * class initialises.
 */
package com.belvovio.editor.internal.c.a.i.internal.svg;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class SvgUnits extends Enum {
    public static final int strokeWidth = 0;
    public static final int userSpaceOnUse = 1;
    public static final int unknown = 2;

    private SvgUnits() {
    }

    static {
        // Runs once when the class is initialised, so the names exist only after SvgUnits is first
        // used.
        Enum.register(new SvgUnitsRegistry());
    }

    private static final class SvgUnitsRegistry extends Enum.SimpleEnum {
        SvgUnitsRegistry() {
            super(SvgUnits.class, Integer.class);
            // These names and numbers must match the int constants above for lookups in either
            // direction to agree.
            this.addConstant("StrokeWidth", Long.valueOf(0L));
            this.addConstant("UserSpaceOnUse", Long.valueOf(1L));
            this.addConstant("Unknown", Long.valueOf(2L));
        }
    }
}
