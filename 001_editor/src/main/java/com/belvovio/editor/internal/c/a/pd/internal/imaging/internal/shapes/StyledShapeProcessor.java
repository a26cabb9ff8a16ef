/*
 * Copies an element's draw:name, draw:style-name and draw:master-page-name attributes into a
 * string record's name, label and text. Shapes of another type and a null element are skipped, and
 * the inherited process then appends the element's child nodes and calls finish.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.StringRecord;

/**
 Style processor.
 */
public class StyledShapeProcessor extends ShapeProcessor
{
    @Override
    protected void processBody(OdfDrawingLoader loader, TreeNode shape, XmlNode element)
    {
        StringRecord style = TypeHelper.<StringRecord>as(shape, StringRecord.class);
        if (style == null)
        {
            return;
        }
    
        if (element == null)
        {
            return;
        }

        style.setName(SvgParser.getAttributeValue(element.getAttributes(), "draw:name"));
        style.setLabel(SvgParser.getAttributeValue(element.getAttributes(), "draw:style-name"));
        style.setText(SvgParser.getAttributeValue(element.getAttributes(), "draw:master-page-name"));
    }
}
