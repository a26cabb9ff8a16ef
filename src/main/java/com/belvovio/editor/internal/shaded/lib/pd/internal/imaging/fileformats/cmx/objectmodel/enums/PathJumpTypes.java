/*
 * Numbers the kinds of path points, move, line, Bezier end and Bezier support, as int codes 0 to 3
 * and registers them with the Enum base.
 */
package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.fileformats.cmx.objectmodel.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 *  Path Jump Types
 */
public final class PathJumpTypes extends Enum {
    /**
     *  Move to
     */
    public static final int MoveTo = (int) 0;
    /**
     *  Line to
     */
    public static final int LineTo = (int) 1;
    /**
     *  Bezier to
     */
    public static final int BezierTo = (int) 2;
    /**
     *  Bezier support point
     */
    public static final int BezierSupport = (int) 3;
    
    private PathJumpTypes() {}
    
    static {
        // The strings given here are the names registered for each code, so they must stay in step
        // with the field names above.
        register(new SimpleEnum(PathJumpTypes.class, Integer.class) {
            {
                addConstant("MoveTo", (long) MoveTo);
                addConstant("LineTo", (long) LineTo);
                addConstant("BezierTo", (long) BezierTo);
                addConstant("BezierSupport", (long) BezierSupport);
            }
        });
    }
}
