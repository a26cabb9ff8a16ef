/*
 * Builds a connector from its XML element. Its two endpoints come from the element's attributes,
 * and a bounding rectangle is derived from them. The svg:d path is then parsed, scaled from the
 * view box to that rectangle.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawingimport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdConnector;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.importing.ImportContext;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.PathDataParser;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.xml.dom.XmlElement3;

public class ConnectorConverter extends StyledObjectImporter {
    @Override
    protected void importContent(ImportContext context, OdObject parent, XmlElement3 element) {
        OdConnector line = TypeHelper.tryCast(parent, OdConnector.class);
        if (line == null) {
            return;
        }

        if (element == null) {
            return;
        }

        String pathData = SvgParser.getAttributeValue(element.getAttributes(), "svg:d");
        PointF t1 = new PointF();
        PointF t2 = new PointF();
        // readLineEndpoints writes its results into these single-element arrays, and their first
        // items are then copied back into t1 and t2.
        PointF[] tv1 = new PointF[]{t1};
        PointF[] tv2 = new PointF[]{t2};
        SvgParser.readLineEndpoints(element.getAttributes(), tv1, tv2);
        tv1[0].CloneTo(t1);
        tv2[0].CloneTo(t2);

        line.setPoint1(t1.Clone());
        line.setPoint2(t2.Clone());
        // The rectangle starts at the first endpoint, and its width and height are the signed
        // differences. Points (10,20) and (4,30) give a width of -6 and a height of 10.
        line.setRectangle(new RectangleF(line.getPoint1().getX(), line.getPoint1().getY(),
                line.getPoint2().getX() - line.getPoint1().getX(), line.getPoint2().getY() - line.getPoint1().getY()));

        Rectangle viewBox = SvgParser.readViewBox(element.getAttributes());
        double scaleX = 1.0;
        // A view box with zero or negative width leaves the scale at 1. Otherwise, a rectangle 50
        // wide over a view box 100 wide gives 0.5 before normalizing.
        if (viewBox.getWidth() > 0) {
            scaleX = MathUtils.normalize(line.getRectangle().getWidth() / viewBox.getWidth());
        }

        double scaleY = 1.0;
        if (viewBox.getHeight() > 0) {
            scaleY = MathUtils.normalize(line.getRectangle().getHeight() / viewBox.getHeight());
        }

        // The path is parsed with an empty origin offset, so commands are only scaled, not moved.
        line.setPathCommands(PathDataParser.parsePath(pathData, line, scaleX, scaleY, PointF.getEmpty(), true));
        if (line.getPathCommands().length > 0) {
            // Only the first parsed command is flagged as using absolute coordinates.
            line.getPathCommands()[0].setAbsoluteCoordinates(true);
        }
    }
}
