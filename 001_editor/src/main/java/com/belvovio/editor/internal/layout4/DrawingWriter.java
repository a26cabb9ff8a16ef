/*
 * Writes a spreadsheet drawing part in which each shape of the given rows is rendered to an image
 * and embedded as a picture anchored at column 0 of its row. writeDrawingPart registers a new
 * part, writes the wsDr root, and for every shape emits a oneCellAnchor holding the from position,
 * the extent and a pic element; each helper fetches the current writer from the worksheet writer
 * instead of keeping it. The three counters live on the instance, so part names, picture ids and
 * image paths keep numbering across calls.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;

final class DrawingWriter
{
    private XlsxWorksheetWriter context;

    private int drawingCount;

    private int pictureCount;

    private int imageCount;

    DrawingWriter(XlsxWorksheetWriter context)
    {
        this.context = context;
    }

    /**
     * The part is registered before the writer is fetched, and popWriter runs only after
     * endDocument; the returned name is the one addPart gave back.
     */
    final String writeDrawingPart(ArrayList<XlsxWorksheetWriter.ShapeRow> shapeRows) throws Exception {
        String partName = createDrawingPartName();

        OoxmlXmlWriter writer = context.getWriter();

        writer.writeStartRoot("xdr:wsDr");
        writer.writeAttributeString("xmlns:xdr", Namespaces.getSpreadsheetDrawingNamespace());
        writer.writeAttributeString("xmlns:a", Namespaces.getExtraNamespaceA());

        for (XlsxWorksheetWriter.ShapeRow shapeRow : shapeRows) {
            // Each shape is rendered before its anchor is started, so a rendering failure leaves
            // no half-written anchor element.
            byte[] image = renderShapeImage(shapeRow.getShape());
            writeAnchor(shapeRow.getShape(), image, shapeRow.getRow());
        }

        writer.endDocument();
        context.popWriter();

        return partName;
    }

    /**
     * Saves the shape's rendering into an in-memory stream with options built from 101, rewinds to
     * position 0 so the copy reads from the start rather than the end, and closes the stream even
     * when saving fails.
     */
    private static byte[] renderShapeImage(ShapeBase shape) throws Exception {
        ShapeRenderer shapeRenderer = shape.getShapeRenderer();
        ImageSaveOptions saveOptions = new ImageSaveOptions(101);
        ByteStream2 stream = new ByteStream2();
        try {
            shapeRenderer.save(stream, saveOptions);
            stream.setPosition(0L);
            return MapUtil.toByteArray(stream);
        }
        finally {
            stream.close();
        }
    }

    private void writeAnchor(ShapeBase shape, byte[] image, int row) throws Exception {
        OoxmlXmlWriter writer = context.getWriter();
        writer.writeStartElement("xdr:oneCellAnchor");
        writeFrom(row);
        writeExtent(shape);
        writePicture(shape, image);
        writer.writeEmptyElement("xdr:clientData");
        writer.writeEndElement("xdr:oneCellAnchor");
    }

    /**
     * Places the anchor at the given row in column 0, offset down by 0.75 points converted to EMU.
     */
    private void writeFrom(int row) {
        OoxmlXmlWriter writer = context.getWriter();
        writer.writeStartElement("xdr:from");
        writer.writeElementValue("xdr:col", 0);
        writer.writeElementValue("xdr:colOff", 0);
        writer.writeElementValue("xdr:row", row);
        writer.writeElementValue("xdr:rowOff", MapUtil.pointsToEmu(0.75));
        writer.writeEndElement("xdr:from");
    }

    /**
     * Width and height come from the shape in points and are converted to EMU; the same element is
     * written again inside the picture's transform.
     */
    private void writeExtent(ShapeBase shape) {
        context.getWriter().writeElementWithAttributes("xdr:ext",
                "cx", MapUtil.pointsToEmu(shape.getWidth()),
                "cy", MapUtil.pointsToEmu(shape.getHeight()));
    }

    private void writePicture(ShapeBase shape, byte[] image) throws Exception {
        OoxmlXmlWriter writer = context.getWriter();
        writer.writeStartElement("xdr:pic");
        writeNonVisualProps(shape);
        writeBlipFill(image);
        writeShapeProperties(shape);
        writer.writeEndElement("xdr:pic");
    }

    private void writeNonVisualProps(ShapeBase shape) {
        OoxmlXmlWriter writer = context.getWriter();
        writer.writeStartElement("xdr:nvPicPr");

        // Raised before use, so the first picture gets id 1 and, when the shape has no name, the
        // name Picture 1.
        pictureCount++;
        String name = shape.getName();
        if (!StringUtils.isNotNullOrEmpty(name)) {
            name = "Picture " + pictureCount;
        }
        writer.writeElementWithAttributes("xdr:cNvPr",
                "id", Integer.toString(pictureCount),
                "name", name);

        writer.writeStartElement("xdr:cNvPicPr");
        // noChangeAspect set to 1 locks the picture's aspect ratio.
        writer.writeElementWithAttributes("a:picLocks", "noChangeAspect", "1");
        writer.writeEndElement("xdr:cNvPicPr");

        writer.writeEndElement("xdr:nvPicPr");
    }

    private void writeBlipFill(byte[] image) throws Exception {
        OoxmlXmlWriter writer = context.getWriter();
        writer.writeStartElement("xdr:blipFill");
        writer.writeStartElement("a:blip");
        writer.writeAttribute("xmlns:r", Namespaces.getMainNamespace());
        // Rises once per picture alongside pictureCount, so the third picture's image goes to
        // /xl/media/image3 and its relationship id is written as r:embed.
        imageCount++;
        String relationshipId = context.addImageRelationship(
                image, 6,
                "/xl/media/image" + imageCount);
        writer.writeAttribute("r:embed", relationshipId);
        writeExtLst();
        writer.writeEndElement("a:blip");
        writer.writeStartElement("a:stretch");
        // a:stretch with fillRect stretches the image over the whole picture frame.
        writer.writeEmptyElement("a:fillRect");
        writer.writeEndElement("a:stretch");
        writer.writeEndElement("xdr:blipFill");
    }

    private void writeExtLst() {
        OoxmlXmlWriter writer = context.getWriter();
        writer.writeStartElement("a:extLst");
        writer.writeStartElement("a:ext");
        writer.writeAttribute("uri", "{28A0092B-C50C-407E-A947-70E740481C1C}");
        writer.writeElementWithAttributes("a14:useLocalDpi",
                "xmlns:a14", "http://schemas.microsoft.com/office/drawing/2010/main",
                "val", "0");
        writer.writeEndElement("a:ext");
        writer.writeEndElement("a:extLst");
    }

    private void writeShapeProperties(ShapeBase shape) {
        OoxmlXmlWriter writer = context.getWriter();
        writer.writeStartElement("xdr:spPr");
        writer.writeStartElement("a:xfrm");
        writer.writeElementWithAttributes("a:off", "x", "0", "y", "0");
        writeExtent(shape);
        writer.writeEndElement("a:xfrm");
        writer.writeStartElement("a:prstGeom");
        writer.writeAttribute("prst", "rect");
        writer.writeEmptyElement("a:avLst");
        writer.writeEndElement("a:prstGeom");
        writer.writeEndElement("xdr:spPr");
    }

    private String createDrawingPartName() throws Exception {
        // Incremented before formatting, so the first drawing is ../drawings/drawing1.xml and the
        // next drawing2.xml.
        drawingCount++;
        String partName = StringFormatter.format(
            "../drawings/drawing{0}.xml",
            drawingCount);
        return context.addPart(
            partName,
            "application/vnd.openxmlformats-officedocument.drawing+xml",
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing");
    }
}
