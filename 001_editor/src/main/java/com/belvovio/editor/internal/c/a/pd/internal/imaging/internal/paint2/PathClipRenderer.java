/*
 * Clips text to the polygon outline of a Glyphs component. resetBounds builds the path, stores it
 * and sets the component's bounds to the path's extent. applyOperation later installs that stored
 * path as the text builder's clip, so resetBounds must run first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2;

import com.belvovio.editor.internal.c.a.pd.internal.document4.ComponentBase;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Glyphs;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.TextShapeBuilder;

public class PathClipRenderer
        extends ContentOperation
{
    /**
     * Path from the latest resetBounds on a Glyphs component; every later applyOperation on this
     * instance uses it until it is replaced.
     */
    private PathShape path;

    @Override
    public void applyOperation(PageLoader pageLoader, Node2 node)
    {
        // If no Glyphs bounds have been reset yet, there is no path and no clip is set.
        if (path == null)
        {
            return;
        }

        pageLoader.getTextBuilder().setClipPath(path);
    }

    @Override
    public void finishOperation(PageLoader pageLoader, Node2 node)
    {
    }

    @Override
    public void resetBounds(ComponentBase component, PageLoader pageLoader)
    {
        Glyphs glyphs = TypeHelper.tryCast(component, Glyphs.class);
        if (glyphs == null)
        {
            return;
        }

        path = TextShapeBuilder.buildPolygonPath(glyphs);
        RectangleF2 rectangleF = TextShapeBuilder.getPathBounds(path);
        glyphs.setBoundsInPixels(rectangleF);
    }
}
