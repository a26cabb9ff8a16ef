/*
 * Builds a clip path from a PayloadBlock node's points and flag payload, and applies the parent
 * Group2's rotation pattern when the block sits inside a group.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2;

import com.belvovio.editor.internal.c.a.pd.internal.document4.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.PayloadBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.TextShapeBuilder;
import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;

public class ClipPathProvider extends ClipOperation
{
    @Override
    protected PathShape createPath(Node2 node, PageLoader pageLoader)
    {
        // Null is returned for a node that is not a PayloadBlock, for a null point array, or for
        // an empty one, so no path is ever built from nothing.
        PayloadBlock payloadBlock = TypeHelper.tryCast(node, PayloadBlock.class);
        if (payloadBlock == null)
        {
            return null;
        }
        PointD2[] pts = payloadBlock.getItems();
        if (pts == null)
        {
            return null;
        }
        if (pts.length == 0)
        {
            return null;
        }

        PathBuilder pathBuilder = PathBuilder.fromFlags(pts, payloadBlock.getPayload());

        // The check reads getParent from payloadBlock and the cast reads it from node; both are
        // the same object, so the check covers the cast.
        if (TypeHelper.isOfType(payloadBlock.getParent(), Group2.class))
        {
            pathBuilder = TextShapeBuilder.applyRotationPattern((Group2) node.getParent(), pathBuilder);
        }

        // The builder is checked again after the group step, so a null from applyRotationPattern
        // yields no path rather than a failed call.
        if (pathBuilder != null)
        {
            return TextShapeBuilder.buildPathFromShape(pathBuilder);
        }

        return null;
    }

    @Override
    public void finishOperation(PageLoader pageLoader, Node2 node)
    {
    }
}
