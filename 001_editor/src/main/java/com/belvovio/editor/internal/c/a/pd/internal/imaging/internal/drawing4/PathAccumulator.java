/*
 * Extends the path builder so that each completed path shape, after its own transform is applied,
 * is merged into one region. Nested shapes use a stack: entering a shape saves the enclosing path,
 * and leaving it unions the inner path and makes the enclosing path current again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryConverters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;

public class PathAccumulator extends PathBuilder
{
    private final CssNodeStack<GraphicsPath3> pendingFigures = new CssNodeStack<>();
    /**
     * Null until the first path shape finishes; after that, each finished path is unioned into it.
     */
    private Region2 accumulated;

    public Region2 getAccumulated()
    {
        return this.accumulated;
    }

    @Override
    public void visit(PathShape z)
    {
        // Keep the enclosing path so it can be restored when this shape ends
        if (getCurrentPath() != null)
        {
            // Pushed before super.visit replaces the current path. For an outer shape A holding B:
            // entering B pushes A's path, leaving B unions B's path and pops A's back, and leaving
            // A then unions A's path.
            this.pendingFigures.push(getCurrentPath());
        }
        super.visit(z);
    }

    @Override
    public void visitAlt(PathShape z)
    {
        // Apply the shape's transform to its path
        if (z.getTransform() != null)
        {
            Matrix2 m = GeometryConverters.convertMatrix(z.getTransform());
            getCurrentPath().transform(m);
        }
        if (this.accumulated == null)
            this.accumulated = new Region2(getCurrentPath());
        else
            this.accumulated.union(getCurrentPath());
        // Return to the enclosing path, if any
        if (this.pendingFigures.size() != 0)
        {
            setCurrentPath(this.pendingFigures.pop());
        }
    }
}
