package com.belvovio.editor.internal.c.a.pd.internal.pathdata;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathconversion.PathFigureConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectIterable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public final class PathConverter {
    private PathConverter() {
    }

    /**
     * The Base order
     */
    private static final short BASE_ORDER = 2000;

    /**
     * Every entry is read through the iterator; a null element in the source array throws
     * NullPointerException at getSegments.
     */
    private static void addFigures(GraphicsPath3 graphicsPath, ObjectIterable<PathEntry> pathResources, Size2 size) {
        Iterator<PathEntry> iterator = pathResources.iterator();
        try {
            while (iterator.hasNext()) {
                PathEntry pathEntry = iterator.next();
                // Entries without segments add no figure, so the path can hold fewer figures than
                // there are entries.
                if (pathEntry.getSegments() != null) {
                    // Each entry receives its own size.Clone() rather than the shared size
                    // instance.
                    graphicsPath.addFigure(PathFigureConverter.toPath(pathEntry, size.Clone()));
                }
            }
        } finally {
            // Release the iterator if it supports disposal.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Converts PathEntry item to Graphics Path 2D
     *
     * @param pathResources the path entries to convert
     * @param size the size used for the conversion
     * @return the graphics path holding a figure per entry with segments
     */
    public static GraphicsPath3 toGraphicsPath(PathEntry[] pathResources, Size2 size) {
        // An empty array is allowed and yields an empty path.
        if (pathResources == null) {
            throw new ArgumentNullException("pathResources");
        }

        GraphicsPath3 path = new GraphicsPath3();
        addFigures(path, ArrayUtils.asIterable(pathResources), size);
        return path;
    }

    /**
     * Converts Graphics Path 2D to PathEntry item
     *
     * @param graphicsPath the graphics path to convert
     * @param size the size used for the conversion
     * @return PathEntry item
     */
    public static PathEntry[] fromGraphicsPath(GraphicsPath3 graphicsPath, Size2 size) {
        if (graphicsPath == null) {
            throw new ArgumentNullException("graphicsPath");
        }

        GraphicsPath2[] figures = graphicsPath.getFigures();
        // One entry per figure, so an empty path gives an empty array.
        PathEntry[] pathResources = new PathEntry[figures.length];
        for (int i = 0; i < figures.length; i++) {
            PathEntry pathEntry = PathFigureConverter.toFigure(figures[i], size);
            // The order is the figure index plus 2000, e.g. the third figure gets 2002. The cast
            // to short wraps to negative once the index exceeds 30767.
            pathEntry.setOrder((short) (i + BASE_ORDER));
            // Labels are 1-based while indexes are 0-based: figure 0 gets order 2000 and label
            // "Path 1".
            pathEntry.setLabel(StringUtils.format("Path {0}", new Object[]{i + 1}));
            pathResources[i] = pathEntry;
        }

        return pathResources;
    }
}
