/*
 * Sets a connector record's start and end points from the line coordinates of its element, then
 * derives a bounding rectangle anchored at the start point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.SegmentRecord;

/**
 Processor of connectors.
 */
public class ConnectorShapeProcessor extends ShapeElementHandler
{
    @Override
    protected void applyContent(OdfDrawingLoader loader, TreeNode shape, XmlNode element)
    {
        SegmentRecord connector = TypeHelper.<SegmentRecord>as(shape, SegmentRecord.class);
        if (connector == null)
        {
            return;
        }
    
        if (element == null)
        {
            return;
        }

        PointF2 start = new PointF2();
        PointF2 end = new PointF2();
        // One-element arrays act as out parameters for readLine, and the values it places there
        // are copied back into start and end.
        PointF2[] refStart = new PointF2[]{start};
        PointF2[] refEnd = new PointF2[]{end};
        SvgParser.readLine(element.getAttributes(), refStart, refEnd);
        refStart[0].CloneTo(start);
        refEnd[0].CloneTo(end);
        connector.setStart(start.Clone());
        connector.setEnd(end.Clone());
        // Width and height are end minus start, so they go negative when the end lies left of or
        // above the start: start (10,20) and end (4,30) give the rectangle (10,20,-6,10).
        connector.setRect(new RectangleF2(connector.getStart().getX(), connector.getStart().getY(), connector.getEnd().getX() - connector.getStart().getX(), connector.getEnd().getY() - connector.getStart().getY()));
    }
}
