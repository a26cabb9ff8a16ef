/*
 * Reads an element's corner radius with cm as its unit and stores it on a radius annotation,
 * scaled by a fixed factor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.RadiusAnnotation;

/**
 Corner processor.
 */
public class CornerRadiusProcessor extends ShapeElementHandler
{
    @Override
    protected void applyContent(OdfDrawingLoader loader, TreeNode shape, XmlNode element)
    {
        RadiusAnnotation corner = TypeHelper.<RadiusAnnotation>as(shape, RadiusAnnotation.class);
        if (corner == null)
        {
            return;
        }
    
        if (element == null)
        {
            return;
        }

        // The value read is multiplied by 39.4, so 0.5 becomes 19.7. Nothing is set when the shape
        // is not a radius annotation or the element is null.
        corner.setRadius(SvgParser.getFloatAttribute(element.getAttributes(), "draw:corner-radius", "cm") * 39.4f);
    }
}
