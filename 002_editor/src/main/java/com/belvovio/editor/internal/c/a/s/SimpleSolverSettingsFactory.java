/*
 * Builds a fixed set of solver settings with two named ShapeGuide entries, two SolverConstraint
 * entries and one SolverGraph. There are no parameters, adjust handles or ranges, and each call
 * creates new arrays.
 */
package com.belvovio.editor.internal.c.a.s;

class SimpleSolverSettingsFactory {
    public static SolverSettings create() {
        return new SolverSettings(new SolverParameter[0], new ShapeGuide[]{new ShapeGuide("cd4", (byte)0, -27273042329601L, 1L, 4L, true), new ShapeGuide("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)}, new SolverConstraint[]{new SolverConstraint(-27273042329608L, -27273042329611L, -27273042329612L), new SolverConstraint(-27273042329610L, -27273042329609L, -27273042329613L)}, (AdjustHandle[])null, new SolverGraph[]{new SolverGraph(new byte[]{1, 2}, new long[]{-27273042329608L, -27273042329611L, -27273042329610L, -27273042329609L}, 0L, 0L, (byte)1, true, true)}, (LongRange)null, (LongRange)null);
    }
}
