/*
 * Fills an OdMeasure in the content step that u.b runs once the style and rectangle are set. The
 * element's two points become Point3 and Point4, and the angle between them drives an offset that
 * sets Point1 and Point2. The rectangle is then sized from the offset points and the style's font
 * height.
 */
package com.belvovio.editor.internal.c.a.i.internal.gd;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdMeasure;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.xml.dom.gu;

public class n extends u {
    /**
     * Reads the line.
     */
    @Override
    protected void a_(com.belvovio.editor.internal.c.a.i.internal.fV.c context, OdObject obj, gu element) {
        OdMeasure measure = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, OdMeasure.class);
        if (measure == null) {
            return;
        }

        if (element == null) {
            return;
        }

        // One-element arrays receive the start and end points from the call below, which are then
        // read from slot 0.
        PointF[] points1 = new PointF[1];
        PointF[] points2 = new PointF[1];

        com.belvovio.editor.internal.c.a.i.internal.ga.c.a(element.n(), points1, points2);

        PointF start = points1[0];
        PointF end = points2[0];

        // Point3 and Point4 must be stored before a(angle, measure), because that method reads
        // them to place Point1 and Point2.
        measure.setPoint3(start);
        measure.setPoint4(end);

        float angle = com.belvovio.editor.internal.c.a.i.internal.ga.e.a(start, end);

        a(angle, measure);

        // This must follow a(angle, measure), since the width comes from ga.e.b of the Point1 and
        // Point2 it just set; the rectangle sits at the origin with the font height as its height.
        float width = com.belvovio.editor.internal.c.a.i.internal.ga.e.b(measure.getPoint1(), measure.getPoint2());
        measure.setRectangle(new RectangleF(0f, 0f, width, measure.getStyle().getFont().getHeight()));
    }

    /**
     * Offsets the measure line from the measured points.
     */
    private void a(float angle, OdMeasure obj) {
        float distance = 0;

        if (obj.getStyle().getMeasureLineDistance() != 0) {
            // The distance is the line distance plus 31.520002 plus the larger guide, with ties
            // taking the start guide; for example, line distance 10 with end guide 5 and start
            // guide 3 gives 46.520002.
            distance += obj.getStyle().getMeasureLineDistance() + 31.520002F;
        } else {
            distance += 31.520002F;
        }

        if (obj.getStyle().getEndGuide() > obj.getStyle().getStartGuide()) {
            distance += obj.getStyle().getEndGuide();
        } else {
            distance += obj.getStyle().getStartGuide();
        }

        // The angle less 90 is scaled by 0.017453292 (pi/180), and bC.g and bC.h of it scale the
        // distance into x and y, which are subtracted from both measured points.
        angle = (angle - 90) * 0.017453292F;
        float x = (float) bC.g(angle) * distance;
        float y = (float) bC.h(angle) * distance;

        PointF newP1 = new PointF(obj.getPoint3().getX() - x, obj.getPoint3().getY() - y);
        PointF newP2 = new PointF(obj.getPoint4().getX() - x, obj.getPoint4().getY() - y);

        obj.setPoint1(newP1);
        obj.setPoint2(newP2);
    }
}
