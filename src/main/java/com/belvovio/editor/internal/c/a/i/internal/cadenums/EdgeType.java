/*
 * Defines four edge codes, 1 to 4, as short constants. They are registered with Short as the value
 * type, which matches the field type.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

public final class EdgeType
        extends com.belvovio.editor.internal.c.a.e.system.Enum {
    private EdgeType() {
    }

    /**
     * Line2, Circle2 and Ellipse2 carry a 2 suffix that their registered names Line, Circle and
     * Ellipse lack. No constant has the value 0.
     */
    public static final short Line2 = 1;
    public static final short Circle2 = 2;
    public static final short Ellipse2 = 3;
    public static final short Spline = 4;

    private static final class Definition
            extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public Definition() {
            super(EdgeType.class, Short.class);

            addConstant("Line", 1L);
            addConstant("Circle", 2L);
            addConstant("Ellipse", 3L);
            addConstant("Spline", 4L);
        }
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new Definition());
    }
}
