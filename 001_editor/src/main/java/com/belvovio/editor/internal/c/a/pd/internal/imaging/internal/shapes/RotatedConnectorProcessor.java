/*
 * Lays out a line connector as a rotated geometry record. The line ends are stored as clip and
 * extent, shifted by a style-dependent offset in rotateConnector, and the bounds become a strip
 * whose length ShapeGeometry derives from the bounds and the shifted end, and whose height is the
 * border thickness. Clip and extent must be set before rotateConnector reads them, and the length
 * is measured only after rotateConnector has set the matrix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.ShapeGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.GeometryRecord;

/**
 Processor of the rotated connectors.
 */
public class RotatedConnectorProcessor extends ShapeElementHandler
{
    @Override
    protected void applyContent(OdfDrawingLoader loader, TreeNode shape, XmlNode element)
    {
        GeometryRecord geometry = TypeHelper.<GeometryRecord>as(shape, GeometryRecord.class);
        if (geometry == null)
        {
            return;
        }
    
        if (element == null)
        {
            return;
        }

        // The holders start as null, so start and end are whatever readLine stores in them.
        PointF2[] refStart = new PointF2[]{null};
        PointF2[] refEnd = new PointF2[]{null};
        SvgParser.readLine(element.getAttributes(), refStart, refEnd);
        PointF2 start = refStart[0];
        PointF2 end = refEnd[0];
        geometry.setClip(start);
        geometry.setExtent(end);
        float angle = ShapeGeometry.getAngle(start, end);
        this.rotateConnector(angle, geometry);
        float length = ShapeGeometry.getDistance(geometry.getBounds(), geometry.getMatrix());
        geometry.setBounds(new RectangleF2(0.0f, 0.0f, length, geometry.getStyle().getBorder().getThickness()));
    }

    private void rotateConnector(float angle, GeometryRecord connector)
    {
        // The offset is the line width plus 31.520002, or 31.520002 alone when the line width is
        // zero, plus the larger of the style width and height. A line width of 0 with width 10 and
        // height 4 gives 41.52.
        float offset = connector.getStyle().getLineWidth() != 0.0f ? connector.getStyle().getLineWidth() + 31.520002f : 31.520002f;
        offset += connector.getStyle().getWidth() > connector.getStyle().getHeight() ? connector.getStyle().getWidth() : connector.getStyle().getHeight();
        // Degrees to radians
        float alpha = (angle - 90.0f) * 0.017453292f;
        // At angle 90, alpha is 0, so deltaX is 0 and deltaY is the full offset. At angle 180,
        // deltaX is the full offset and deltaY is about 0. Both points are moved by the same
        // delta.
        float deltaX = (float)ExtendedMath.sin(alpha) * offset;
        float deltaY = (float)ExtendedMath.cos(alpha) * offset;
        PointF2 clip = new PointF2(connector.getClip().getX() - deltaX, connector.getClip().getY() - deltaY);
        PointF2 ext = new PointF2(connector.getExtent().getX() - deltaX, connector.getExtent().getY() - deltaY);
        connector.setOffsetStart(clip);
        connector.setMatrix(ext);
    }
}
