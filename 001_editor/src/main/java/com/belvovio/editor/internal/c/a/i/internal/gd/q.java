/*
 * Fills an OdPath in u's content step. It stores the path data and three name values looked up on
 * the element. It then hands the data to ga.d.a, scaled from the element's view box to the
 * rectangle that u.b already set and anchored at that rectangle's location.
 */
package com.belvovio.editor.internal.c.a.i.internal.gd;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdPath;
import com.belvovio.editor.internal.xml.dom.gu;

/**
 * Path importer.
 *
 */
public class q extends u {
    /**
     * Imports content to the ODF object.
     */
    @Override
    protected void a_(com.belvovio.editor.internal.c.a.i.internal.fV.c context, OdObject obj, gu element) {
        OdPath path = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, OdPath.class);
        if (path == null) {
            return;
        }

        if (element == null) {
            return;
        }

        path.setData(com.belvovio.editor.internal.c.a.i.internal.ga.c.a(element.n(), "svg:d"));
        path.setStyleName(com.belvovio.editor.internal.c.a.i.internal.ga.c.a(element.n(), "draw:style-name"));
        path.setLayer(com.belvovio.editor.internal.c.a.i.internal.ga.c.a(element.n(), "draw:layer"));
        path.setTextStyleName(com.belvovio.editor.internal.c.a.i.internal.ga.c.a(element.n(), "draw:text-style-name"));

        Rectangle viewBox = com.belvovio.editor.internal.c.a.i.internal.ga.c.b(element.n());

        // Each scale stays 1 when the view box dimension is zero or negative, so no division by
        // zero occurs; for example, a rectangle 200 wide over a view box 100 wide gives a scaleX
        // of 2.0.
        double scaleX = 1;
        double scaleY = 1;
        if (viewBox.getWidth() > 0) {
            // The float width is cast to double so the division runs in double precision.
            scaleX = (double) path.getRectangle().getWidth() / viewBox.getWidth();
        }

        if (viewBox.getHeight() > 0) {
            scaleY = (double) path.getRectangle().getHeight() / viewBox.getHeight();
        }

        PointF pointF = path.getRectangle().getLocation();
        pointF = pointF.Clone();

        path.setEnhancedPath(com.belvovio.editor.internal.c.a.i.internal.ga.d.a(path.getData(), path, scaleX, scaleY,
                pointF, true));
    }
}
