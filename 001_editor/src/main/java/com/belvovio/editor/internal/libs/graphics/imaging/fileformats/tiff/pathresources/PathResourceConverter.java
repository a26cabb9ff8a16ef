package com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.pathresources;

import com.belvovio.editor.internal.c.a.i.Figure;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.beziershapes.FigureConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

import java.util.Iterator;

/**
 * Provides methods to convert vector graphics path data between <see cref="GraphicsPath"/> and 8BIM path resources.
 *
 */
public final class PathResourceConverter {
    // Block id given to the first generated path resource
    private static final short firstBlockId = 2000;

    /**
     * Converts 8BIM path resources to <see cref="GraphicsPath"/>.
     *
     * @param pathResources 8BIM path resources.
     * @param resolution size the path coordinates are scaled to.
     * @return Representation of 8BIM path resources in <see cref="GraphicsPath"/> structure.
     */
    public static GraphicsPath toGraphicsPath(PathResource[] pathResources, Size resolution) {
        if (pathResources == null) {
            throw new ArgumentNullException("pathResources");
        }

        GraphicsPath graphicsPath = new GraphicsPath();
        // All figures are appended before the single transform below, so one scaling applies to
        // every figure.
        appendFigures(graphicsPath, ArrayHelper2.asEnumerable(pathResources));

        // Scale-only matrix with no shear or translation: x is multiplied by the width and y by
        // the height, so x = 0.5 with a width of 200 becomes 100.
        Matrix matrix = new Matrix(resolution.getWidth(), 0.f, 0.f, resolution.getHeight(), 0.f, 0.f);
        graphicsPath.transform(matrix);

        return graphicsPath;
    }

    /**
     * Converts <see cref="GraphicsPath"/> to an array of <see cref="PathResource"/>.
     * Each <see cref="PathResource"/> is a vector figure.
     *
     * @param graphicsPath <see cref="GraphicsPath"/> which is used to create vector paths.
     * @param resolution size used to convert the figures.
     * @return An array of <see cref="PathResource"/> that holds <paramref name="graphicsPath"/> as vector records.
     */
    public static PathResource[] fromGraphicsPath(GraphicsPath graphicsPath, Size resolution) {
        if (graphicsPath == null) {
            throw new ArgumentNullException("graphicsPath");
        }

        Figure[] figures = graphicsPath.getFigures();
        PathResource[] resources = new PathResource[figures.length];

        // Block ids run from 2000 in figure order and names from "Path 1", so the third figure
        // gets id 2002 and name "Path 3". An empty path gives an empty array, and ids above 32767
        // wrap when cast to short.
        for (int i = 0; i < figures.length; i++) {
            PathResource pathResource = FigureConverter.fromFigure(figures[i], resolution);
            pathResource.setBlockId((short) (firstBlockId + i));
            pathResource.setName(StringHelper.format("Path {0}", new Object[]{Integer.valueOf(i + 1)}));
            resources[i] = pathResource;
        }

        return resources;
    }

    private PathResourceConverter() {
    }

    private static void appendFigures(GraphicsPath graphicsPath, IGenericEnumerable<PathResource> pathResources) {
        Iterator iterator = pathResources.iterator();
        try {
            while (iterator.hasNext()) {
                PathResource pathResource = (PathResource) iterator.next();
                // Resources without records add no figure, so the path can hold fewer figures than
                // the array has entries.
                if (pathResource.getGenericRecords() != null) {
                    graphicsPath.addFigure(FigureConverter.toFigure(pathResource));
                }
            }
        } finally {
            // The enumerator may hold resources that must be released
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
