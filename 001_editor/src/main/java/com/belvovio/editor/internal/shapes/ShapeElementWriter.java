/*
 * Writes one shape as XML under the dsp prefix. writeShape emits either a connector element or a
 * plain shape element, with an optional model id. It delegates to the base class for shape
 * properties, fill and style references. For non-connectors it adds the text body and, when both a
 * model id and text bounds exist, a text transform element. writeNonVisualProperties supplies the
 * id and name attributes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Shape element writer
/// </summary>
class ShapeElementWriter extends ShapeElementBase
{
    ShapeElementWriter(ShapeSource source)
    {
        super(source);
        prefix = "dsp";
    }

    @Override
    void writeShape(XmlWriter writer) throws Exception
    {
        // The same connector flag chooses the element name and whether a text body may be written,
        // since connectors get none.
        boolean isConn = isConnector(shape);
        if (isConn)
            writer.writeStartElement(prefix + ":cxnSp");
        else
            writer.writeStartElement(prefix + ":sp");

        if (shape.modelId != null)
            writer.writeAttribute("modelId", shape.modelId);


        writeShapeProperties(writer, false, isConn, false);

        writeFill(writer);

        writeStyleRefs(writer);

        if (!isConn && shape.textBody != null)
        {

            TextBodyWriter bodyWriter = new TextBodyWriter(writer, shape, "a", context);
            bodyWriter.writeBody("dsp:txBody");

            // textBounds holds offset X and Y followed by extent width and height, and the long
            // cast truncates each to a whole number before formatting.
            if (shape.modelId != null && shape.textBody.textBounds != null)
            {
                writer.writeStartElement(prefix + ":txXfrm");
                {
                    writer.writeStartElement("a:off");
                    writer.writeAttribute("x", NumberFormatter.format((long) shape.textBody.textBounds[0]));
                    writer.writeAttribute("y", NumberFormatter.format((long) shape.textBody.textBounds[1]));
                    writer.writeEndElement();

                    writer.writeStartElement("a:ext");
                    writer.writeAttribute("cx", NumberFormatter.format((long) shape.textBody.textBounds[2]));
                    writer.writeAttribute("cy", NumberFormatter.format((long) shape.textBody.textBounds[3]));
                    writer.writeEndElement();
                }
                writer.writeEndElement();
            }
        }

        writer.writeEndElement();
    }

    @Override
    void writeNonVisualProperties(XmlWriter writer, String prefix, boolean isConnector) throws Exception
    {
        writer.writeStartElement(this.prefix + ":cNvPr");
        {
            if (source.nonVisual != null)
            {
                writer.writeAttribute("id", source.nonVisual.id);
            }
            else
            {
                // Without source non-visual data the drawing id is used, and a drawing id of 0 is
                // written as 1.
                int id = shape.getDrawingId();
                if (id == 0)
                    id = 1;

                writer.writeAttribute("id", CellRangeFormatter.format(id));
            }
            // The name attribute is left out when the name is null or empty.
            String name = shape.getName();
            if (!StringHelper.isNullOrEmpty(name))
                writer.writeAttribute("name", name);
        }
        writer.writeEndElement();
    }
}
