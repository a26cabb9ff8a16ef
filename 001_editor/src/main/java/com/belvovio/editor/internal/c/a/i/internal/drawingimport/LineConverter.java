/*
 * Reads a straight line's two endpoints from its XML element and stores them, together with a
 * rectangle spanning from the first point to the second. When the parent is not a line, or the
 * element is null, nothing is changed.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawingimport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdLine;
import com.belvovio.editor.internal.c.a.i.internal.importing.ImportContext;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.xml.dom.XmlElement3;

public class LineConverter extends StyledObjectImporter {
    @Override
    protected void importContent(ImportContext context, OdObject parent, XmlElement3 element) {
        OdLine line = TypeHelper.tryCast(parent, OdLine.class);
        if (line == null) {
            return;
        }

        if (element == null) {
            return;
        }

        PointF t1 = new PointF();
        PointF t2 = new PointF();
        PointF[] tv1 = new PointF[]{t1};
        PointF[] tv2 = new PointF[]{t2};
        // readLineEndpoints returns the points through these single-element arrays, and the
        // results are copied back into t1 and t2.
        SvgParser.readLineEndpoints(element.getAttributes(), tv1, tv2);
        tv1[0].CloneTo(t1);
        tv2[0].CloneTo(t2);

        line.setPoint1(t1.Clone());
        line.setPoint2(t2.Clone());
        // Width and height are signed differences, so a line from (10,20) to (4,30) gives a
        // rectangle at (10,20) with a width of -6 and a height of 10.
        line.setRectangle(new RectangleF(line.getPoint1().getX(), line.getPoint1().getY(),
                line.getPoint2().getX() - line.getPoint1().getX(), line.getPoint2().getY() - line.getPoint1().getY()));
    }
}
