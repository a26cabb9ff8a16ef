/*
 * Defines boundary path kinds as bit flags, registered through a FlaggedEnum table, so one int can
 * hold several kinds at once.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;

/**
 * Boundary path type.
 */
@TypeAnnotation
public final class BoundaryPathType extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * Default.
     */
    public static final int defaultBoundary = 0; // 0x00000000
    /**
     * External.
     */
    public static final int external = 1; // 0x00000001
    /**
     * Polyline.
     */
    public static final int polyline = 2; // 0x00000002
    /**
     * Derived.
     */
    public static final int derived = 4; // 0x00000004
    /**
     * Textbox.
     */
    public static final int textbox = 8; // 0x00000008
    /**
     * Outermost.
     */
    public static final int outermost = 16; // 0x00000010

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new BoundaryPathTypeValues());
    }

    private BoundaryPathType() {
    }

    /**
     * Every non-zero value is a distinct power of two, so kinds combine with OR and are tested
     * with AND: External | Polyline = 1 | 2 = 3, and 3 & Derived (4) = 0. Default is 0 and sets no
     * bit, so an AND test cannot detect it; a new kind takes the next free bit, 32.
     */
    private static final class BoundaryPathTypeValues extends com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum {
        public BoundaryPathTypeValues() {
            super(BoundaryPathType.class, Integer.class);
            addConstant("Default", 0L);
            addConstant("External", 1L);
            addConstant("Polyline", 2L);
            addConstant("Derived", 4L);
            addConstant("Textbox", 8L);
            addConstant("Outermost", 16L);
        }
    }
}
