/*
 * Builds a fixed set of solver settings with one adjustable parameter "adj" set to 50000, nine
 * named ShapeGuide entries, four SolverConstraint entries, one AdjustHandle, one SolverGraph and
 * two LongRange values. Unlike the other factories, some guides here are marked false in their
 * last argument. The single handle works on the parameter. All values are literals, and every call
 * builds new objects.
 */
package com.belvovio.editor.internal.c.a.s;

class SolverSettingsFactory {
    public static SolverSettings create() {
        // The handle's Long.MAX_VALUE arguments are passed unchanged, next to the parameter's
        // default of 50000 and the guide values, which are also given as literals.
        return new SolverSettings(new SolverParameter[]{new SolverParameter("adj", 50000L, 2)}, new ShapeGuide[]{new ShapeGuide("maxAdj", (byte)0, 100000L, -27273042329602L, -27273042329604L, false), new ShapeGuide("a", (byte)11, 0L, 27273042316901L, -27273042329612L, false), new ShapeGuide("dx1", (byte)0, -27273042329604L, -27273042329613L, 100000L, false), new ShapeGuide("x1", (byte)1, -27273042329610L, 0L, -27273042329614L, false), new ShapeGuide("ir", (byte)2, -27273042329615L, -27273042329610L, 2L, false), new ShapeGuide("x2", (byte)0, -27273042329615L, 1L, 2L, false), new ShapeGuide("3cd4", (byte)0, -27273042329601L, 3L, 4L, true), new ShapeGuide("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new ShapeGuide("cd4", (byte)0, -27273042329601L, 1L, 4L, true)}, new SolverConstraint[]{new SolverConstraint(-27273042329617L, -27273042329609L, -27273042329618L), new SolverConstraint(-27273042329608L, -27273042329607L, -27273042329619L), new SolverConstraint(-27273042329615L, -27273042329611L, -27273042329620L), new SolverConstraint(-27273042329610L, -27273042329607L, 0L)}, new AdjustHandle[]{new AdjustHandle(false, 27273042316901L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329615L, -27273042329609L)}, new SolverGraph[]{new SolverGraph(new byte[]{1, 2, 2, 2, 2, 0}, new long[]{-27273042329608L, -27273042329609L, -27273042329615L, -27273042329609L, -27273042329610L, -27273042329607L, -27273042329615L, -27273042329611L, -27273042329608L, -27273042329611L}, 0L, 0L, (byte)1, true, true)}, new LongRange(-27273042329608L, -27273042329609L), new LongRange(-27273042329616L, -27273042329611L));
    }
}
