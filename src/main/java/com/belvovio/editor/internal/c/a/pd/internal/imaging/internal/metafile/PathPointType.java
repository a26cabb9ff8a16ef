/*
 * Four path point type codes, exposed as int constants and registered by name with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
final class PathPointType extends EnumBase {
    public static final int CloseFigure = 1;
    public static final int LineTo = 2;
    public static final int BezierTo = 4;
    public static final int MoveTo = 6;

    private PathPointType() {
    }

    static {
        register(new PathPointTypeRegistrar());
    }

    /**
     * The names and values passed to addConstant must match the int fields above for lookups by
     * name or value to agree.
     */
    private static final class PathPointTypeRegistrar extends EnumDescriptor {
        PathPointTypeRegistrar() {
            super(PathPointType.class, Integer.class);
            this.addConstant("CloseFigure", 1L);
            this.addConstant("LineTo", 2L);
            this.addConstant("BezierTo", 4L);
            this.addConstant("MoveTo", 6L);
        }
    }
}
