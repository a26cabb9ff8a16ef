/*
 * Turns a line element into a bounds record with point items. The start and end points from the
 * attributes become the record's min, max and rectangle. The svg:d path is then parsed with scale
 * factors that map its view box onto that rectangle, and the first parsed item is made visible.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.PathDataParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.BoundsRecord;

/**
 * Processing path data of shapes
 */
public class PathDataHandler extends ShapeElementHandler {
    @Override
    protected void applyContent(OdfDrawingLoader loader, TreeNode element, XmlNode data) {
        BoundsRecord path = TypeHelper.castTo(element, BoundsRecord.class);
        if (path == null) {
            return;
        }
        if (data == null) {
            return;
        }

        String pd = SvgParser.getAttributeValue(data.getAttributes(), "svg:d");
        PointF2 start = new PointF2();
        PointF2 end = new PointF2();

        // One-element arrays act as out parameters. readLine may replace the array slots, so the
        // results are copied back into start and end afterwards.
        PointF2[] start_Ref = new PointF2[]{start};
        PointF2[] end_Ref = new PointF2[]{end};
        SvgParser.readLine(data.getAttributes(), start_Ref, end_Ref);

        start_Ref[0].CloneTo(start);
        end_Ref[0].CloneTo(end);

        // specifying min max values
        path.setMin(start.Clone());
        path.setMax(end.Clone());
        // The rectangle spans from min to max. For example, start (10,20) and end (110,70) give x
        // 10, y 20, width 100 and height 50. If end lies left of or above start, the size is
        // negative.
        path.setRect(new RectangleF2(path.getMin().getX(), path.getMin().getY(), path.getMax().getX() - path.getMin().getX(),
                path.getMax().getY() - path.getMin().getY()));
        Rectangle2 transform = SvgParser.readViewBox(data.getAttributes());

        double widthDiff = 1.0;
        double heightDiff = 1.0;

        // stretching data to requested view box
        if (transform.getWidth() > 0) {
            // The absolute value keeps the scale positive when the rectangle's size is negative;
            // for example, width 100 over a view box width of 1000 gives 0.1. A view box size of
            // zero or less keeps the factor at 1.
            widthDiff = ExtendedMath.abs(path.getRect().getWidth() / transform.getWidth());
        }
        if (transform.getHeight() > 0) {
            heightDiff = ExtendedMath.abs(path.getRect().getHeight() / transform.getHeight());
        }

        // Assigning points to the path record
        path.setItems(PathDataParser.parse(pd, path, widthDiff, heightDiff, PointF2.getEmpty(), true));
        // An empty result is allowed, in which case no item is marked visible.
        if (path.getItems().length > 0) {
            path.getItems()[0].setVisible(true);
        }
    }
}
