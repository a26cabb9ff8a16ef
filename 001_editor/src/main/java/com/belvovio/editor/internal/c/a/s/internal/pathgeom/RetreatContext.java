/*
 * SolverContext with a flag marking strokes too narrow to process.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathgeom;

class RetreatContext extends SolverContext {
    public boolean retreated = false;
}
