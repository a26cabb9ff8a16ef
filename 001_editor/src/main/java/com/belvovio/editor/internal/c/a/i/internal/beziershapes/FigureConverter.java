/*
 * Maps a whole path resource to a Figure and back. Reading splits the resource's generic records
 * into runs of knot records, turns each run into a BezierShape and adds the shapes to the figure
 * in record order. Writing concatenates the records of every shape, each shape contributing its
 * own length record and knot records, and stores them as the generic records of a new
 * PathResource.
 */
package com.belvovio.editor.internal.c.a.i.internal.beziershapes;

import com.belvovio.editor.internal.c.a.i.Figure;
import com.belvovio.editor.internal.c.a.i.Shape;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.BezierKnotRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecord;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.pathresources.PathResource;
import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.shapes.BezierShape;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public final class FigureConverter {

    /**
     * A new figure is returned even when the resource holds no knot records, in which case no
     * shapes are added to it.
     */
    public static Figure toFigure(PathResource pathResource) {
        if (pathResource == null) {
            throw new ArgumentNullException("pathResource");
        }

        Figure figure = new Figure();
        fillFigure(figure, pathResource);

        return figure;
    }

    public static PathResource fromFigure(Figure figure, Size size) {
        if (figure == null) {
            throw new ArgumentNullException("figure");
        }

        PathResource pathResource = new PathResource();
        // One size normalizes every shape, so all shapes end up in a single shared coordinate
        // frame.
        pathResource.setGenericRecords(toVectorPathRecords(figure, size.Clone()));
        return pathResource;
    }

    private static void fillFigure(Figure figure, PathResource pathResource) {
        Iterator<List<BezierKnotRecord>> iterator =
            BezierKnotPaths.splitSubpaths(pathResource.getGenericRecords()).iterator();
        try {
            while (iterator.hasNext()) {
                figure.addShape(BezierShapeConverter.toBezierShape(iterator.next()));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private static List<VectorPathRecord> toVectorPathRecords(Figure figure, Size size) {
        List<VectorPathRecord> records = new List<VectorPathRecord>();
        for (Shape shape : figure.getShapes()) {
            // Any non-Bezier shape throws and abandons the whole conversion, so records already
            // collected from earlier shapes are discarded with the local list.
            if (TypeHelper.isOfType(shape, BezierShape.class)) {
                records.addRange(BezierShapeConverter.toRecords((BezierShape) shape, size));
            } else {
                throw new ApplicationException("Only Bezier shapes are supported");
            }
        }

        return records;
    }

    private FigureConverter() {
    }
}
