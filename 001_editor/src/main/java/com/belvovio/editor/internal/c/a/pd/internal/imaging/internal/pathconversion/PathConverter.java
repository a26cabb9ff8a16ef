/*
 * Converts between path entries and figures in both directions. toPath splits the entry's segments
 * into subpaths at each non-knot record. It turns each subpath into one Bezier shape whose points
 * are multiplied by size, and adds the shapes to a new figure in order. toFigure does the reverse:
 * every shape must be a BezierPath, and the records of all shapes are appended into one segment
 * list, with points divided by size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathconversion;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.BezierKnotRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.PathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.pathdata.PathEntry;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.BezierPath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public final class PathConverter {
    /**
     * Convert path entry to a clipping path.
     * 
     * @param pathResource The path resource.
     * @param size The size.
     * @return A path.
     */
    public static GraphicsPath2 toPath(PathEntry pathResource, Size2 size) {
        if (pathResource == null) {
            throw new ArgumentNullException("pathResource");
        }

        GraphicsPath2 figure = new GraphicsPath2();
        // Only pathResource is null-checked; a null size fails here at Clone with a
        // NullPointerException.
        addFigureShapes(figure, pathResource, size.Clone());
        return figure;
    }

    /**
     * Convert to a path resource.
     * 
     * @param figure The figure.
     * @param size The size.
     * @return The path resource.
     */
    public static PathEntry toFigure(GraphicsPath2 figure, Size2 size) {
        if (figure == null) {
            throw new ArgumentNullException("figure");
        }

        PathEntry entry = new PathEntry();
        entry.setSegments(shapesToRecords(figure, size.Clone()));
        return entry;
    }
    
    private static void addFigureShapes(GraphicsPath2 figure, PathEntry pathData, Size2 size) {
        // splitSubpaths never yields an empty subpath, so fromRecords never reaches its empty-list
        // check from this path.
        Iterator<ObjectList<BezierKnotRecord2>> iterator = PathRecords.splitSubpaths(pathData.getSegments()).iterator();
        try {
            while (iterator.hasNext()) {
                figure.addShape(ShapeFactory.fromRecords(iterator.next(), size));
            }
        } finally {
            // Runs even if a shape fails to build, so a disposable iterator is released on every
            // exit.
            if (TypeHelper.isType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private static ObjectList<PathRecord> shapesToRecords(GraphicsPath2 figure, Size2 size) {
        ObjectList<PathRecord> records = new ObjectList<PathRecord>();
        for (Shape2 shape : figure.getShapes()) {
            // Each BezierPath adds a length record followed by its knot records, so two shapes
            // yield [length, knots..., length, knots...], which splitSubpaths later splits back
            // into two subpaths.
            if (TypeHelper.isOfType(shape, BezierPath.class)) {
                records.addRange(ShapeFactory.bezierToRecords((BezierPath) shape, size));
            } else {
                throw new ApplicationException("Only Bezier shapes are supported");
            }
        }

        return records;
    }

    private PathConverter() {
    }
}
