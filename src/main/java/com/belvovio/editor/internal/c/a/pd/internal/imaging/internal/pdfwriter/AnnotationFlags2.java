/*
 * Defines annotation flag bits as int constants and registers their names with EnumBase when the
 * class is initialized. Each constant is a distinct power of two, so the flags combine with |. The
 * constructor is private, so the class serves only as a holder for the constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker()
final class AnnotationFlags2 extends EnumBase {
    public static final int INVISIBLE = 0x1;
    public static final int HIDDEN = 0x2;
    public static final int PRINT = 0x4;
    public static final int NO_ZOOM = 0x8;
    public static final int NO_ROTATE = 0x10;
    public static final int NO_VIEW = 0x20;
    public static final int READ_ONLY = 0x40;
    public static final int LOCKED = 0x80;
    public static final int TOGGLE_NO_VIEW = 0x100;
    public static final int LOCKED_CONTENT = 0x200;

    static {
        EnumBase.register(new AnnotationFlagRegistrar());
    }

    private AnnotationFlags2() {

    }

    /**
     * Maps each display name to its bit value, for example "Print" to 0x4.
     */
    private static final class AnnotationFlagRegistrar extends EnumDescriptor {
        AnnotationFlagRegistrar() {
            super(AnnotationFlags2.class, Integer.class);
            addConstant("Invisible", INVISIBLE);
            addConstant("Hidden", HIDDEN);
            addConstant("Print", PRINT);
            addConstant("NoZoom", NO_ZOOM);
            addConstant("NoRotate", NO_ROTATE);
            addConstant("NoView", NO_VIEW);
            addConstant("ReadOnly", READ_ONLY);
            addConstant("Locked", LOCKED);
            addConstant("ToggleNoView", TOGGLE_NO_VIEW);
            addConstant("LockedContent", LOCKED_CONTENT);
        }
    }
}
