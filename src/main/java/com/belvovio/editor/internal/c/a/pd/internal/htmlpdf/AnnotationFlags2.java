/*
 * Bit-flag constants for annotation flags, registered by name with EnumBase so each value has a
 * readable name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlpdf;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
public final class AnnotationFlags2 extends EnumBase {

    /**
     * Each value is a distinct power of two, so flags combine with bitwise OR; for example print |
     * noZoom | noRotate is 4 + 8 + 16 = 28.
     */
    public static final int invisible = 1;
    public static final int hidden = 2;
    public static final int print = 4;
    public static final int noZoom = 8;
    public static final int noRotate = 0x10;
    public static final int noView = 0x20;
    public static final int readOnly = 0x40;
    public static final int locked = 0x80;
    public static final int toggleNoView = 0x100;
    public static final int lockedContent = 0x200;

    static {
        // Registration happens once, when the class is first initialized; the private constructor
        // keeps it from being instantiated.
        EnumBase.register(new FlagsInfo(AnnotationFlags2.class, Integer.class) {
            {
                addValue("Invisible", invisible);
                addValue("Hidden", hidden);
                addValue("Print", print);
                addValue("NoZoom", noZoom);
                addValue("NoRotate", noRotate);
                addValue("NoView", noView);
                addValue("ReadOnly", readOnly);
                addValue("Locked", locked);
                addValue("ToggleNoView", toggleNoView);
                addValue("LockedContent", lockedContent);
            }
        });
    }

    private AnnotationFlags2() {
    }
}
