/*
 * Integer codes for the kind of each point in a path, MoveTo 0, LineTo 1, BezierTo 2 and
 * BezierSupport 3, registered as plain values with the project's Enum helper.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.enums;

public final class PathJumpTypes extends com.belvovio.editor.internal.c.a.i.system.Enum
{

    /**
     * MoveTo is 0, so a point type left at the default int value reads as MoveTo.
     */
    public static final int MoveTo = 0;
    public static final int LineTo = 1;
    public static final int BezierTo = 2;
    public static final int BezierSupport = 3;
    static
    {
        // Registration runs once, when the class is first initialised.
        com.belvovio.editor.internal.c.a.i.system.Enum.<PathJumpTypes>register(new PathJumpTypesDefinition());
    }

    // To prevent creation
    private PathJumpTypes() {
        super();
    }

    /*Enum definition class*/
    private static final class PathJumpTypesDefinition extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
    {
        PathJumpTypesDefinition()
        {
            super(PathJumpTypes.class, Integer.class);
            this.addConstant("MoveTo", 0);
            this.addConstant("LineTo", 1);
            this.addConstant("BezierTo", 2);
            this.addConstant("BezierSupport", 3);
        }
    }
}
