package com.belvovio.editor.internal.core.graphics.imaging.internal.pathpaint;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.core.graphics.imaging.internal.drawing3.Matrix2D;
import com.belvovio.editor.internal.drawing3.PointList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Prepares a path for filling by mapping, rounding and flattening it.
 */
public class ShapeNormalizer
{
    /**
     * Normalize path to minimize number of points.
     */
    public static GraphicsPath2 normalizePath(
        GraphicsPath2 path, Matrix2D m)
    {
        // clone path
        path = (GraphicsPath2)path.deepClone();
        
        // transform points unless the matrix is identity
        if (!m.isIdentity())
        {
            // transform path
            path.transform(m);

            // round path points to integers
            PointList pd = path.getPathData();
            // Points are rounded in place, then the path is rebuilt from the same arrays. Rounding
            // happens only when a non-identity transform was applied.
            PointF2[] pa = pd.getPoints();
            for (PointF2 p : pa)
            {
                // Math.round rounds halves upward, so 3.5 becomes 4 and -2.5 becomes -2.
                p.setX((float)Math.round(p.getX()));
                p.setY((float)Math.round(p.getY()));
            }

            // re-create path
            path = new GraphicsPath2(pa, pd.getTypes());
        }
        
        // flatten path to reduce number of curved/poly segments
        path.flatten((Matrix2D) null, 0.25f);
        
        // The result comes from a deep clone or a new path, so the input path is not modified
        // here.
        return path;
    }
}
