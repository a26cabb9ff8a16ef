/*
 * Builds a clip path from a data block node's point entries. It uses the node's payload as flags
 * for PathBuilder and then turns the result into a path shape. It returns null when the node is
 * not a data block or has no entries, so ClipOperation skips the clip.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2;

import com.belvovio.editor.internal.c.a.pd.internal.document4.DataBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.TextShapeBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.PointD2;

public class PathClipOperation extends ClipOperation {
    /**
     * Clean resources used for rendering
     */
    @Override
    public void finishOperation(PageLoader loader, Node2 node) {
        // empty operation
    }

    /**
     * Handles path object in base handler. Build clip path
     *
     * @param node  path
     */
    @Override
    protected PathShape createClipPath(Node2 node, PageLoader loader) {
        DataBlock2 pathNode = TypeHelper.castTo(node, DataBlock2.class);
        if (pathNode == null) {
            return null;
        }
        PointD2[] coords = pathNode.getEntries();
        // An empty entry array is treated the same as a missing one, and no path is built.
        if (coords == null) {
            return null;
        }
        if (coords.length == 0) {
            return null;
        }
        return TextShapeBuilder.buildPathFromShape(PathBuilder.fromFlags(coords, pathNode.getPayload()));
    }
}
