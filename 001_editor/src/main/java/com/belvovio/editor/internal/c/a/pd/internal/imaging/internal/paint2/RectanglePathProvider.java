/*
 * Builds a clip path from an ImageContent node's points and flag payload; any other node type
 * yields no path, and finishing does nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2;

import com.belvovio.editor.internal.c.a.pd.internal.document4.ImageContent;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.TextShapeBuilder;

public class RectanglePathProvider extends ClipOperation
{
    @Override
    protected PathShape createPath(Node2 node, PageLoader pageLoader)
    {
        ImageContent imageContent = TypeHelper.tryCast(node, ImageContent.class);
        if (imageContent == null)
        {
            return null;
        }
        // Unlike the PayloadBlock case, the items are passed on without a null or empty check, and
        // no group rotation is applied.
        return TextShapeBuilder.buildPathFromShape(PathBuilder.fromFlags(imageContent.getItems(),
                imageContent.getPayload()));
    }

    @Override
    public void finishOperation(PageLoader pageLoader, Node2 node)
    {
    }
}
