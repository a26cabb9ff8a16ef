package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;

/**
 * Figure helpers of the interpreter's current path.
 */
public final class GraphicsPathUtils {

    private GraphicsPathUtils() {
    }

    /**
     * Closes every figure of the path, those of nested paths too.
     */
    public static void closeSubpaths(PathShape path) {
        for (int i = 0; i < path.getChildCount(); i++) {
            Shape2 child = path.getChild(i);
            if (child instanceof PathFigure) {
                ((PathFigure) child).setClosed(true);
            } else if (child instanceof PathShape) {
                closeSubpaths((PathShape) child);
            }
        }
    }

    /**
     * The path's last child when that is a figure; otherwise a new figure, added to the path.
     */
    public static PathFigure getOrAddLastFigure(PathShape path) {
        if (path.getChildCount() > 0) {
            Shape2 last = path.getChild(path.getChildCount() - 1);
            if (last instanceof PathFigure) {
                return (PathFigure) last;
            }
        }
        PathFigure figure = new PathFigure();
        path.addChild(figure);
        return figure;
    }
}
