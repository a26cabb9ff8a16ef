/*
 * Loads a document-info record from an element. Four attributes are copied into keywords, title,
 * subject and author, and the svg:d path data held in keywords is parsed into items, scaled from
 * the view box to the record's bounds and offset by the bounds' location.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.PathDataParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.DocumentInfoRecord;

/**
 Processor of text data.
 */
public class TextShapeProcessor extends ShapeElementHandler
{
    @Override
    protected void applyContent(OdfDrawingLoader loader, TreeNode shape, XmlNode element)
    {
        DocumentInfoRecord text = TypeHelper.<DocumentInfoRecord>as(shape, DocumentInfoRecord.class);
        if (text == null)
        {
            return;
        }
    
        if (element == null)
        {
            return;
        }

        // Keywords receives the svg:d path data, which the parse call at the end reads back, so
        // this setter has to run before it.
        text.setKeywords(SvgParser.getAttributeValue(element.getAttributes(), "svg:d"));
        text.setTitle(SvgParser.getAttributeValue(element.getAttributes(), "draw:style-name"));
        text.setSubject(SvgParser.getAttributeValue(element.getAttributes(), "draw:layer"));
        text.setAuthor(SvgParser.getAttributeValue(element.getAttributes(), "draw:text-style-name"));
        Rectangle2 viewbox = SvgParser.readViewBox(element.getAttributes());
        double scaleX = 1;
        double scaleY = 1;
        // Here the ratio keeps its sign, unlike in the point-list reader. A non-positive view box
        // side keeps scale 1, and a bounds width of 300 over a view box of 600 gives 0.5.
        if (viewbox.getWidth() > 0)
        {
            scaleX = (double)text.getBounds().getWidth() / (double)viewbox.getWidth();
        }
    
        if (viewbox.getHeight() > 0)
        {
            scaleY = (double)text.getBounds().getHeight() / (double)viewbox.getHeight();
        }
    
        PointF2 offset = text.getBounds().getLocation();
        // The bounds' location is cloned before it is passed as the parse offset.
        text.setItems(PathDataParser.parse(text.getKeywords(), text, scaleX, scaleY, offset.Clone(), true));
    }
}
