/*
 * Fills an angle ellipse object from its XML element by reading the start angle, end angle and
 * shape kind, then storing the angles after adjusting them. When the parent is not an angle
 * ellipse, or the element is null, nothing is changed.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawingimport;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdAngleEllipse;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.importing.ImportContext;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.xml.dom.XmlElement3;

public class AngleEllipseConverter extends StyledObjectImporter {
    @Override
    protected void importContent(ImportContext context, OdObject parent, XmlElement3 element) {
        OdAngleEllipse ellipse = TypeHelper.tryCast(parent, OdAngleEllipse.class);
        if (ellipse == null) {
            return;
        }

        if (element == null) {
            return;
        }

        float start = SvgParser.getNumericAttribute(element.getAttributes(), "draw:start-angle", StringHelper.defaultValue);
        float end = SvgParser.getNumericAttribute(element.getAttributes(), "draw:end-angle", StringHelper.defaultValue);

        ellipse.setKind(SvgParser.getShapeKind(SvgParser.getAttributeValue(element.getAttributes(), "draw:kind")));
        // A nonzero start angle is stored as 360 minus the value, so a start of 90 becomes 270,
        // while zero stays zero.
        ellipse.setStartAngle(start != 0.0F ? 360.0F - start : 0f);
        // A zero end angle is stored as 360, and any other value is kept as read.
        ellipse.setEndAngle(end != 0.0F ? end : 360.0F);
    }
}
