/*
 * Copies the layer name and text style name attributes from an XML element onto a custom shape.
 * When the parent is not a custom shape, or the element is null, nothing is changed.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawingimport;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdCustomShape;
import com.belvovio.editor.internal.c.a.i.internal.importing.ImportContext;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.xml.dom.XmlElement3;

public class CustomShapeConverter extends StyledObjectImporter {
    @Override
    protected void importContent(ImportContext context, OdObject parent, XmlElement3 element) {
        OdCustomShape shape = TypeHelper.tryCast(parent, OdCustomShape.class);
        // tryCast yields null for any other object type, which ends the import with no change.
        if ((shape) == null) {
            return;
        }

        if (element == null) {
            return;
        }

        shape.setLayer(SvgParser.getAttributeValue(element.getAttributes(), "draw:layer"));
        shape.setTextStyleName(SvgParser.getAttributeValue(element.getAttributes(), "draw:text-style-name"));
    }
}
