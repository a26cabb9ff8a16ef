/*
 * Turns an element's svg:d path data into the child list of a group record, scaled so that the
 * view box maps onto a fixed size. As a ShapeProcessor subclass it runs inside process, which,
 * after processBody, appends the element's child nodes and calls finish.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.PathDataParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.GroupRecord;

/**
 Processor of custom paths.
 */
public class CustomPathProcessor extends ShapeProcessor
{
    @Override
    protected void processBody(OdfDrawingLoader loader, TreeNode shape, XmlNode element)
    {
        GroupRecord customPath = TypeHelper.<GroupRecord>as(shape, GroupRecord.class);
        if (customPath == null)
        {
            return;
        }
    
        String pathData = SvgParser.getAttributeValue(element.getAttributes(), "svg:d");
        customPath.setLabel(SvgParser.getAttributeValue(element.getAttributes(), "draw:name"));
        RectangleF2 viewbox = RectangleF2.to_RectangleF(SvgParser.readViewBox(element.getAttributes()));
        // Each axis scale is 11.820001 divided by the view box size, so a view box 1000 wide gives
        // an x scale of 0.01182. The offset passed is the empty point.
        customPath.setChildren(PathDataParser.parse(pathData, customPath, 11.820001f / viewbox.getWidth(), 11.820001f / viewbox.getHeight(), PointF2.getEmpty(), true));
    }
}
