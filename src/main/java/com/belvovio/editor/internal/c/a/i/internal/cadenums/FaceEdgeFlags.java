/*
 * Numbers face edges with the single bits 1, 2, 4 and 8, plus 0 for all visible, and registers
 * these five values by name through a SimpleEnum table. The table has no entry for a combination,
 * so 1 | 4 = 5 has no registered name of its own.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

public final class FaceEdgeFlags extends com.belvovio.editor.internal.c.a.e.system.Enum {

    public static final int allAreVisible = 0;

    public static final int firstEdge = 1;

    public static final int secondEdge = 2;

    public static final int thirdEdge = 4;

    public static final int fourthEdge = 8;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new FaceEdgeFlagValues());
    }

    private FaceEdgeFlags() {
    }

    private static final class FaceEdgeFlagValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public FaceEdgeFlagValues() {
            super(FaceEdgeFlags.class, Integer.class);
            addConstant("ALLAREVISIBLE", 0L);
            addConstant("FIRSTEDGE", 1L);
            addConstant("SECONDEDGE", 2L);
            addConstant("THIRDEDGE", 4L);
            addConstant("FOURTHEDGE", 8L);
        }
    }
}
