package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies the close, line, Bezier, and move commands for a graphics path.
*/
@TypeAnnotation

final class PathCommand extends Enum
{
    private PathCommand()
    {
    }

    static
    {
        Enum.register(new Constants());
    }

    /**
     Indicates that a figure should be closed.
    */
    public static final int CLOSE_FIGURE = 0x1;

    /**
     Indicates that a line should be drawn.
    */
    public static final int LINE_TO = 0x2;

    /**
     Indicates that a cubic Bezier curve should be drawn.
    */
    public static final int BEZIER_TO = 0x4;

    /**
     Indicates the start of a new figure.
    */
    public static final int MOVE_TO = 0x6;

    /**
     * MOVE_TO (6) has the same bits as LINE_TO | BEZIER_TO (2 | 4). A command must therefore be
     * matched by equality, not by testing single bits, or a MOVE_TO also reads as a line and a
     * Bezier.
     */
    private static final class Constants extends Enum.FlaggedEnum
    {
        Constants()
        {
            super(PathCommand.class, Integer.class);
                    this.addConstant("CloseFigure", 1L);
                    this.addConstant("LineTo", 2L);
                    this.addConstant("BezierTo", 4L);
                    this.addConstant("MoveTo", 6L);
        }
    }
}
