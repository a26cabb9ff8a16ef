/*
 * Builds a fixed set of solver settings: no parameters, five named ShapeGuide entries, four
 * SolverConstraint entries, no adjust handles, one SolverGraph and two LongRange values. All
 * numbers are literals, and no input changes the result.
 */
package com.belvovio.editor.internal.c.a.s;

class ExtendedSolverSettingsFactory {
    public static SolverSettings create() {
        // Each call creates new arrays and new objects, so two callers never receive the same
        // SolverSettings instance.
        return new SolverSettings(new SolverParameter[0], new ShapeGuide[]{new ShapeGuide("hd10", (byte)0, -27273042329603L, 1L, 10L, true), new ShapeGuide("3cd4", (byte)0, -27273042329601L, 3L, 4L, true), new ShapeGuide("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new ShapeGuide("cd4", (byte)0, -27273042329601L, 1L, 4L, true), new ShapeGuide("hd5", (byte)0, -27273042329603L, 1L, 5L, true)}, new SolverConstraint[]{new SolverConstraint(-27273042329606L, -27273042329612L, -27273042329613L), new SolverConstraint(-27273042329608L, -27273042329607L, -27273042329614L), new SolverConstraint(-27273042329606L, -27273042329611L, -27273042329615L), new SolverConstraint(-27273042329610L, -27273042329607L, 0L)}, (AdjustHandle[])null, new SolverGraph[]{new SolverGraph(new byte[]{1, 2, 2, 2, 0}, new long[]{0L, 1L, 5L, 0L, 5L, 5L, 0L, 5L}, 5L, 5L, (byte)1, true, true)}, new LongRange(-27273042329608L, -27273042329616L), new LongRange(-27273042329610L, -27273042329611L));
    }
}
