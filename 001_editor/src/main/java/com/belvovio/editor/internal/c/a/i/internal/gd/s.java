/*
 * Fills an OdPolygon's points in u's content step. Scale factors from the element's view box to
 * the rectangle set by u.b are passed, with the rectangle's location and the element's attributes,
 * to ga.c.a, whose result becomes the points.
 */
package com.belvovio.editor.internal.c.a.i.internal.gd;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdPolygon;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.xml.dom.eV;
import com.belvovio.editor.internal.xml.dom.gu;

/**
 * Polygon importer.
 *
 */
public class s extends u {
    /**
     * Imports content to the ODF object.
     */
    @Override
    protected void a_(com.belvovio.editor.internal.c.a.i.internal.fV.c context, OdObject obj, gu element) {
        OdPolygon polygon = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, OdPolygon.class);
        if (polygon == null) {
            return;
        }

        if (element == null) {
            return;
        }

        eV polygonGauge = element.n();

        Rectangle viewBox = com.belvovio.editor.internal.c.a.i.internal.ga.c.b(polygonGauge);
        double scaleX = 1;
        double scaleY = 1;

        RectangleF objRect = polygon.getRectangle();
        // The division here is in float before bC.a; for example, a rectangle 50 wide over a view
        // box 100 wide passes 0.5 to bC.a. A view box dimension of zero or less keeps the scale at
        // 1.
        if (viewBox.getWidth() > 0) {
            scaleX = bC.a(objRect.getWidth() / viewBox.getWidth());
        }
        if (viewBox.getHeight() > 0) {
            scaleY = bC.a(objRect.getHeight() / viewBox.getHeight());
        }

        // The scales are narrowed back to float for this call.
        polygon.setPoints(com.belvovio.editor.internal.c.a.i.internal.ga.c.a(polygonGauge, (float) scaleX,
                (float) scaleY, objRect.getLocation()));
    }
}
