/*
 * Holds annotation flag values as int bit masks, each a distinct power of two, so they combine
 * with bitwise OR; for example PRINT | NO_ZOOM | NO_ROTATE gives 4 + 8 + 16 = 28. A static block
 * registers a display name for each value with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.viewpref;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

/**
 * Annotation flags.
 */
@Flags
public final class AnnotationFlags2 extends EnumBase {
    /**
     * Invisible flag.
     */
    public static final int INVISIBLE = 1;

    /**
     * Hidden flag.
     */
    public static final int HIDDEN = 2;

    /**
     * Print flag.
     */
    public static final int PRINT = 4;

    /**
     * No zoom flag.
     */
    public static final int NO_ZOOM = 8;

    /**
     * No rotate flag.
     */
    public static final int NO_ROTATE = 16;

    /**
     * No view flag.
     */
    public static final int NO_VIEW = 32;

    /**
     * Read-only flag.
     */
    public static final int READ_ONLY = 64;

    /**
     * Locked flag.
     */
    public static final int LOCKED = 128;

    /**
     * Toggle no view flag.
     */
    public static final int TOGGLE_NO_VIEW = 256;

    /**
     * Locked contents flag.
     */
    public static final int LOCKED_CONTENTS = 512;

    static {
        // Runs once when the class loads and registers the flags with Integer as their underlying
        // type.
        EnumBase.register(new EnumBase.EnumRegistration(AnnotationFlags2.class, Integer.class) {
            {
                // Each registered value must equal the int constant it names, given as a long.
                addValue("Invisible", 1L);
                addValue("Hidden", 2L);
                addValue("Print", 4L);
                addValue("NoZoom", 8L);
                addValue("NoRotate", 16L);
                addValue("NoView", 32L);
                addValue("ReadOnly", 64L);
                addValue("Locked", 128L);
                addValue("ToggleNoView", 256L);
                addValue("LockedContent", 512L);
            }
        });
    }

    /**
     * The private constructor blocks instances, so callers use only the static constants.
     */
    private AnnotationFlags2() {}

}
