/*
 * Reads an element's point list into a start-point annotation, scaling the points so that the
 * element's view box fits the annotation's bounds and passing the bounds' location as the offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttributeCollection;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.StartPointAnnotation;

/**
 Processor of shapes defined by point lists.
 */
public class ImageShapeProcessor extends ShapeElementHandler
{
    @Override
    protected void applyContent(OdfDrawingLoader loader, TreeNode shape, XmlNode element)
    {
        StartPointAnnotation dataToLoad = TypeHelper.<StartPointAnnotation>as(shape, StartPointAnnotation.class);
        if (dataToLoad == null)
        {
            return;
        }
    
        if (element == null)
        {
            return;
        }

        XmlAttributeCollection list = element.getAttributes();
        Rectangle2 viewbox = SvgParser.readViewBox(list);
        double scaleX = 1;
        double scaleY = 1;
        RectangleF2 bounds = dataToLoad.getBounds();
        // A view box side that is zero or negative keeps that axis at scale 1, so there is no
        // division by that side.
        if (viewbox.getWidth() > 0)
        {
            // The absolute value keeps the scale positive when the bounds width is negative: a
            // bounds width of -200 over a view box width of 1000 gives 0.2.
            scaleX = ExtendedMath.abs(bounds.getWidth() / viewbox.getWidth());
        }
    
        if (viewbox.getHeight() > 0)
        {
            scaleY = ExtendedMath.abs(bounds.getHeight() / viewbox.getHeight());
        }
    
        // Both scales are narrowed to float for readPoints, and the bounds' location is passed as
        // the offset.
        dataToLoad.setPoints(SvgParser.readPoints(list, (float)scaleX, (float)scaleY, bounds.getLocation()));
    }
}
