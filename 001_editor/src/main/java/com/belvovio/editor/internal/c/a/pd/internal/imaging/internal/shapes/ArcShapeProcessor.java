/*
 * Fills an arc record from an ODF drawing element: it reads the start and end angles and the
 * draw:kind keyword, and stores the converted values in the record's level, width and height.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.SizeRecord;

/**
 Processor of arcs.
 */
public class ArcShapeProcessor extends ShapeElementHandler
{
    @Override
    protected void applyContent(OdfDrawingLoader loader, TreeNode shape, XmlNode element)
    {
        // If the shape is not an arc record or the element is null, the shape is left untouched.
        SizeRecord arc = TypeHelper.<SizeRecord>as(shape, SizeRecord.class);
        if (arc == null)
        {
            return;
        }
    
        if (element == null)
        {
            return;
        }

        float start = SvgParser.getFloatAttribute(element.getAttributes(), "draw:start-angle", StringUtils.defaultValue);
        float end = SvgParser.getFloatAttribute(element.getAttributes(), "draw:end-angle", StringUtils.defaultValue);
        arc.setLevel(SvgParser.keywordToCode(SvgParser.getAttributeValue(element.getAttributes(), "draw:kind")));
        // Width becomes 360 minus the start angle, and height becomes the end angle, with a zero
        // end taken as 360. A start of 90 and an end of 180 give width 270 and height 180, and
        // both zero give 0 and 360.
        arc.setWidth(start != 0.0f ? 360.0f - start : 0.0f);
        arc.setHeight(end != 0.0f ? end : 360.0f);
    }
}
