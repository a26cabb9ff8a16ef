/*
 * Defines pen-property bit flags, each a distinct power of two from 0x1 up to 0x1000, so that any
 * set of properties can be OR'ed into one int mask; START_CAP | END_CAP, for example, gives 2 | 4
 * = 6. DEFAULT is 0 and stands for no bit set. On first load the static block registers a
 * flag-style table whose names carry the same values as the int constants, so the two lists must
 * be kept in step.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Flags for the pen properties that are set. This class cannot be inherited.
*/
@TypeAnnotation

final class PenModifiers extends Enum
{
    private PenModifiers()
    {
    }

    static
    {
        Enum.register(new Constants());
    }

    /**
     * Since DEFAULT is zero, (mask & DEFAULT) is never nonzero; test for it by comparing the whole
     * mask with 0.
     */
    public static final int DEFAULT = 0;

    public static final int MATRIX = 0x00000001;

    public static final int START_CAP = 0x00000002;

    public static final int END_CAP = 0x00000004;

    public static final int LINE_JOIN = 0x00000008;

    public static final int MITER_LIMIT = 0x00000010;

    public static final int LINE_STYLE = 0x00000020;

    public static final int DASH_CAP = 0x00000040;

    public static final int DASH_OFFSET = 0x00000080;

    public static final int DASH_PATTERN = 0x00000100;

    public static final int ALIGNMENT = 0x00000200;

    public static final int COMPOUND_ARRAY = 0x00000400;

    public static final int CUSTOM_START_CAP = 0x00000800;

    /**
     * Highest flag so far, 0x1000 = 4096; a new flag would take the next free bit, 0x2000.
     */
    public static final int CUSTOM_END_CAP = 0x00001000;

    private static final class Constants extends Enum.FlaggedEnum
    {
        Constants()
        {
            super(PenModifiers.class, Integer.class);
                    // Each long here is the decimal form of the hex constant of the same name, so
                    // CUSTOM_END_CAP 0x00001000 appears as 4096L; editing one side alone lets them
                    // disagree.
                    this.addConstant("Default", 0L);
                    this.addConstant("Matrix", 1L);
                    this.addConstant("StartCap", 2L);
                    this.addConstant("EndCap", 4L);
                    this.addConstant("LineJoin", 8L);
                    this.addConstant("MiterLimit", 16L);
                    this.addConstant("LineStyle", 32L);
                    this.addConstant("DashCap", 64L);
                    this.addConstant("DashOffset", 128L);
                    this.addConstant("DashPattern", 256L);
                    this.addConstant("Alignment", 512L);
                    this.addConstant("CompoundArray", 1024L);
                    this.addConstant("CustomStartCap", 2048L);
                    this.addConstant("CustomEndCap", 4096L);
        }
    }
}
