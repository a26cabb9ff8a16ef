/*
 * Supplies a rectangle clip path built from an AffineMatrix node through
 * TextShapeBuilder.buildRectPath; any other node type yields null, and finishing does nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2;

import com.belvovio.editor.internal.c.a.pd.internal.document4.AffineMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.TextShapeBuilder;

public class ShapePathProvider
        extends ClipOperation
{
    @Override
    protected PathShape createPath(Node2 node, PageLoader pageLoader)
    {
        AffineMatrix affineMatrix = TypeHelper.tryCast(node, AffineMatrix.class);
        if (affineMatrix == null)
        {
            return null;
        }

        return TextShapeBuilder.buildRectPath(affineMatrix);
    }

    @Override
    public void finishOperation(PageLoader pageLoader, Node2 node)
    {
    }
}
