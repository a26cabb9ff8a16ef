package com.belvovio.editor.internal.paint2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;

/**
 * Every method returns a new path and never modifies its argument.
 */
public class PathTransformer
{
    /**
     * Transforms a copy of the path and flattens it with a flatness tolerance of 0.25.
     */
    public static GraphicsPath2 transformPath(GraphicsPath2 path, Matrix2 transform)
    {
        return transformPathWithFlatness(path, transform, 0.25f);
    }

    /**
     * Transforms a copy of the path and flattens it with the given flatness tolerance.
     */
    public static GraphicsPath2 transformPathWithFlatness(GraphicsPath2 path, Matrix2 transform, float flatness)
    {
        // The deep clone keeps the caller's path unchanged, because transform and flatten below
        // work in place.
        GraphicsPath2 result = (GraphicsPath2)path.deepClone();
        // A null or identity transform skips the transform step, but the result is still
        // flattened.
        if (transform != null && !transform.isIdentity())
        {
            result.transform(transform);
        }
        result.flatten(null, flatness);

        return result;
    }

}
