/*
 * Shared base for converters that draw a CDR object as a single path. Subclasses build the path;
 * this class fills and strokes it, clips to any linked powerclip and records the object's pixel
 * bounds. computePath stores the built path in a field that computeBounds and enterObject later
 * read, so it has to run first for the same item. One instance holds only the latest path, and a
 * null path turns both later calls into no-ops.
 */
package com.belvovio.editor.internal.cdr.handlers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrCurve;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrGraphicObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrListObjects;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObjectContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrPageRenderer;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrRenderContext;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.conversion.GeometryFactory;
import com.belvovio.editor.internal.c.a.i.internal.cdr.graphics.GraphicFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.path.TraversalOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;
import java.util.SortedMap;

public abstract class PathShapeConverter extends BaseObjectHandler {
    private Path2 path;

    /**
     * The subclasses shown here return null when the item is not their type, and the curve
     * subclass also returns null when there are no points.
     */
    protected abstract Path2 createPath(CdrObject paramCdrObject, CdrPageRenderer paramRenderer);

    public final void computePath(CdrObject item, CdrPageRenderer renderer) {
        this.path = createPath(item, renderer);
    }

    @Override
    public void enterObject(CdrPageRenderer renderer, CdrObject item) {
        if (this.path == null) {
            return;
        }

        renderer.getRenderer().addWithFillAndStroke(this.path);
        // The cast means any item reaching this point with a non-null path must be a
        // CdrGraphicObject.
        applyClip((CdrGraphicObject) item, renderer);
    }

    @Override
    public void computeBounds(CdrGraphicObject shape, CdrPageRenderer state) {
        if (this.path == null) {
            return;
        }

        RectangleF bounds = GeometryFactory.getBounds(this.path);
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        // Degenerate path bounds for a curve: fall back to the extent of its points.
        if (((width == 0) || (height == 0)) && ((shape instanceof CdrCurve))) {
            PointD[] points = ((CdrCurve) shape).getPoints();
            double left = points[0].getX();
            double right = points[0].getX();
            double top = points[0].getY();
            double bottom = points[0].getY();
            // The extremes start from the first point's values. For example, points (2,3), (8,3)
            // and (5,9) give left 2, right 8, top 3 and bottom 9, so the bounds are (2,3,6,6).
            for (int i = 1; i < points.length; i++) {
                left = Math.min(left, points[i].getX());
                right = Math.max(right, points[i].getX());
                top = Math.min(top, points[i].getY());
                bottom = Math.max(bottom, points[i].getY());
            }
            bounds = new RectangleF((float) left, (float) top, (float) (right - left), (float) (bottom - top));
        }

        shape.setBoundsInPixels(bounds);
    }

    private void applyClip(CdrGraphicObject item, CdrPageRenderer renderer) {
        // A clip id of 0 means no powerclip. An id with no entry in the renderer's map also adds
        // nothing.
        if (item.getClipId() == 0) {
            return;
        }
        SortedMap<Integer, CdrListObjects> powerClips = renderer.getPowerClips();
        if (!powerClips.containsKey(item.getClipId())) {
            return;
        }

        CdrRenderContext rc = renderer.getRenderer();

        // A copy is kept because version 2200 and later replace the clip with a fresh matrix
        // during the powerclip and restore this copy afterwards.
        Matrix2 savedMatrix = rc.reparentContent().copy();

        if (renderer.getDocument().getVersion() >= 2200) {
            rc.setClip(new Matrix2());
        }

        rc.beginClip((Matrix2) null);
        // This object's own path becomes the clip shape. Each listed object's parent container is
        // then drawn inside it by a handler from GraphicFactory, traversed with enabled options.
        rc.addWithFill(this.path);
        Iterator iterator = powerClips.get(item.getClipId()).getObjects().iterator();
        try {
            while (iterator.hasNext()) {
                CdrObject cdrObject = (CdrObject) iterator.next();
                CdrObjectContainer clipped = cdrObject.getParent();
                BaseObjectHandler handler = GraphicFactory.createGraphic(clipped);
                TraversalOptions options = new TraversalOptions();
                options.setEnabled(true);
                handler.traverse(renderer, clipped, options);
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, even if drawing a
            // clipped object throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        rc.endClip();

        if (renderer.getDocument().getVersion() >= 2200) {
            rc.setClip(savedMatrix);
        }
    }
}
