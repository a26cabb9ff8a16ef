/*
 * Reads a marker's name and svg:d path from its XML element. The path is parsed into commands
 * scaled from the marker's view box to a fixed size of 11.820001 units on each axis. When the
 * parent is not a marker, nothing is changed.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawingimport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdMarker;
import com.belvovio.editor.internal.c.a.i.internal.importing.ImportContext;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.PathDataParser;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.xml.dom.XmlElement3;

public class MarkerConverter extends ObjectImporter {
    @Override
    protected void importAttributes(ImportContext context, OdObject parent, XmlElement3 element) {
        OdMarker marker = TypeHelper.tryCast(parent, OdMarker.class);
        if (marker == null) {
            return;
        }

        String pathData = SvgParser.getAttributeValue(element.getAttributes(), "svg:d");
        marker.setName(SvgParser.getAttributeValue(element.getAttributes(), "draw:name"));

        // Scale the marker path from its view box to a fixed size
        RectangleF baseRect = RectangleF.to_RectangleF(SvgParser.readViewBox(element.getAttributes()));
        // Each axis is scaled independently. A view box 20 wide gives an x scale of 11.820001 /
        // 20, about 0.591, and the first point is treated as absolute.
        marker.setPathCommands(PathDataParser.parsePath(pathData, marker, 11.820001f / baseRect.getWidth(), 11.820001f / baseRect.getHeight(), PointF.getEmpty(), true));
    }
}
