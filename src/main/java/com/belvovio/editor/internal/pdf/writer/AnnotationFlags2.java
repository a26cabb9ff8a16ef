/*
 * Defines bit flags for annotation /F values, each a distinct power of two from 1 to 512. The
 * static initializer registers them as a flagged enum under display names. LinkAnnotation2 writes
 * 28, which is PRINT, NO_ZOOM and NO_ROTATE combined, and widgets write 4, which is PRINT.
 */
package com.belvovio.editor.internal.pdf.writer;

/**
 * Flags for annotations - compatible with bit offsets
 */
@com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation
final class AnnotationFlags2 extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int INVISIBLE = 0b000000000001;
    public static final int HIDDEN = 0b000000000010;
    public static final int PRINT = 0b000000000100;
    public static final int NO_ZOOM = 0b000000001000;
    public static final int NO_ROTATE = 0b000000010000;
    public static final int NO_VIEW = 0b000000100000;
    public static final int READ_ONLY = 0b000001000000;
    public static final int LOCKED = 0b000010000000;
    public static final int TOGGLE_NO_VIEW = 0b000100000000;
    public static final int LOCKED_CONTENT = 0b001000000000;


    static {
        // Registration runs once, when the class is initialized.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new AnnotationFlagValues());
    }

    private AnnotationFlags2() {
    }

    /**
     * Each display name must carry the same value as its constant; for example, NoZoom is 8, as
     * NO_ZOOM is.
     */
    private static final class AnnotationFlagValues extends com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum {
        AnnotationFlagValues() {
            super(AnnotationFlags2.class, Integer.class);
            addConstant("Invisible", 1L);
            addConstant("Hidden", 2L);
            addConstant("Print", 4L);
            addConstant("NoZoom", 8L);
            addConstant("NoRotate", 16L);
            addConstant("NoView", 32L);
            addConstant("ReadOnly", 64L);
            addConstant("Locked", 128L);
            addConstant("ToggleNoView", 256L);
            addConstant("LockedContent", 512L);
        }
    }
}
