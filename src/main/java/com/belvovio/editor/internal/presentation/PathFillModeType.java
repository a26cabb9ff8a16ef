package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

// / <summary>
// / Specifies how interior sections of paths that intersect or overlap themselves, or that have sections contained within other sections
// / are filled.
// / </summary>
public final class PathFillModeType extends EnumHelper {
    private PathFillModeType() {
    }

    static {
        // Values are stored as Byte, and the names must match the constants below.
        EnumHelper.register(new EnumHelper.ValueInfo(PathFillModeType.class, Byte.class) {{
            // None (0) means filling of such regions is not defined, which is different from
            // Normal (1).
            addConstant("None", (long) 0);
            addConstant("Normal", (long) 1);
            // Values 2 to 5 are paired: each Lighten or Darken value is followed by its "Less"
            // variant, which never passes the source color in that direction.
            addConstant("Lighten", (long) 2);
            addConstant("LightenLess", (long) 3);
            addConstant("Darken", (long) 4);
            addConstant("DarkenLess", (long) 5);
        }});
    }

    // / <summary>
    // / Filling such regions of a path is not defined.
    // / </summary>
    public static final byte None = 0;

    // / <summary>
    // / The interior is the region enclosed by the path.
    // / </summary>
    public static final byte Normal = 1;

    // / <summary>
    // / Lightens the destination color according to the source color.
    // / </summary>
    public static final byte Lighten = 2;

    // / <summary>
    // / Lightens the destination color to reflect the source color. The destination color is never changed to a color darker than the source color.
    // / </summary>
    public static final byte LightenLess = 3;

    // / <summary>
    // / Darkens the destination color according to the source color.
    // / </summary>
    public static final byte Darken = 4;

    // / <summary>
    // / Darkens the destination color to reflect the source color. The destination color is never changed to a color lighter than the source color.
    // / </summary>
    public static final byte DarkenLess = 5;
}
