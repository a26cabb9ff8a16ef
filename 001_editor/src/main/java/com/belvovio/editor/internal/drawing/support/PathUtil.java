package com.belvovio.editor.internal.drawing.support;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;

/**
 * A helper class for path objects and the figures they contain.
 */
public final class PathUtil {
    /**
     * Every child is cast to PathFigure, so any other child type throws ClassCastException.
     */
    public static void closeAllFigures(Path2 path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        for (int i = 0; i < path.getChildCount(); ++i) {
            ((PathFigure) path.getChild(i)).setClosed(true);
        }
    }

    /**
     * Returns last figure in the path if the figure is not closed.
     * Otherwise creates a new one, adds it to the path and return it.
     *
     * @param path The path
     * @return The figure
     * @throws ArgumentNullException if <code>path</code> is null
     */
    public static PathFigure getOrCreateLastFigure(Path2 path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        // If path already has figure and it isn't closed
        // then we can use the last geometry in complex figure.
        PathFigure[] found = {null};
        // found is a one-element holder that serves as an out parameter.
        boolean hasOpenFigure = tryGetLastFigure(path, found);
        PathFigure res = found[0];
        if (hasOpenFigure) {
            return res;
        }

        // path has no suitable figure.
        // Create a new one and add to the path.
        res = new PathFigure();
        // The new figure is appended last, so later calls return it until it is closed.
        path.addChild(res);
        return res;
    }
    
    /**
     * Returns true only when the last child exists and is open. Otherwise figure[0] is set to
     * null.
     */
    private static boolean tryGetLastFigure(Path2 path, PathFigure[] figure) {
        if (path.getChildCount() > 0) {
            figure[0] = (PathFigure) path.getChild(path.getChildCount() - 1);
            if (!figure[0].isClosed()) {
                return true;
            }
        }

        figure[0] = null;
        return false;
    }

    private PathUtil() {
    }
}
