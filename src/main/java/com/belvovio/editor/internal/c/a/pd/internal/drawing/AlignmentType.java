package com.belvovio.editor.internal.c.a.pd.internal.drawing;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Alignment of a rectangle (a tile or a picture) inside another (the DrawingML algn values tl, t,
 * tr, l, ctr, r, bl, b, br).
 */
public final class AlignmentType extends EnumBase {

    private AlignmentType() {
    }

    public static final int TOP_LEFT = 0;
    public static final int TOP = 1;
    public static final int TOP_RIGHT = 2;
    public static final int LEFT = 3;
    public static final int CENTER = 4;
    public static final int RIGHT = 5;
    public static final int BOTTOM_LEFT = 6;
    public static final int BOTTOM = 7;
    public static final int BOTTOM_RIGHT = 8;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(AlignmentType.class, Integer.class) {{
            addValue("TopLeft", 0L);
            addValue("Top", 1L);
            addValue("TopRight", 2L);
            addValue("Left", 3L);
            addValue("Center", 4L);
            addValue("Right", 5L);
            addValue("BottomLeft", 6L);
            addValue("Bottom", 7L);
            addValue("BottomRight", 8L);
        }});
    }
}
