/*
 * Writes a diagram's drawing part as XML. The output is a dsp:drawing root declaring the dgm, dsp,
 * a and r namespaces, then a single dsp:spTree with fixed empty group properties and one element
 * per shape. Each shape that has data is handed to a ShapeElementWriter set to the dsp prefix, and
 * shapes without data are skipped.
 */
package com.belvovio.editor.internal.shapes;

class DiagramDrawingWriter extends AbstractPathRenderer
{
	private DiagramData drawing = null;

	private PackageDocument style = null;

	DiagramDrawingWriter(DiagramData drawing, PackageDocument style)
	{
		this.drawing = drawing;
		this.style = style;
	}

	@Override
	void renderPath(XmlWriter xml) throws Exception
	{
		PackageDocument document = drawing.layout.document;

		// root element
		xml.setIndented(true);
		xml.writeStartElement("dsp:drawing");

		xml.writeAttribute("xmlns", "dgm", null, "http://schemas.openxmlformats.org/drawingml/2006/diagram");
		xml.writeAttribute("xmlns", "dsp", null, "http://schemas.microsoft.com/office/drawing/2008/diagram");
		xml.writeAttribute("xmlns", "a", null, style.theme.getDrawingNamespace());
		xml.writeAttribute("xmlns", "r", null, style.theme.getRelationshipsNamespace());

		// tree of shapes
		xml.writeStartElement("dsp:spTree");

		// non-visual group property
		xml.writeRaw("<dsp:nvGrpSpPr><dsp:cNvPr id=\"0\" name=\"\"/><dsp:cNvGrpSpPr/></dsp:nvGrpSpPr>" +
			"<dsp:grpSpPr/>");

		writeShapes(xml);

		// finish
		xml.writeEndElement();
		xml.writeEndElement();

		xml.writeEndDocument();

		// The document is ended and the writer closed here, so renderPath can run only once per
		// XmlWriter.
		xml.close();
	}

	private void writeShapes(XmlWriter xml) throws Exception
	{
		// With no shapes, the tree still closes as a valid empty element.
		if (this.drawing.shapes == null || this.drawing.shapes.length == 0)
		{
			return;
		}

		for (ShapeSource shape : this.drawing.shapes)
		{
			if (shape.data == null)
			{
				continue;
			}

			this.writeShape(shape, xml);
		}
	}

	private void writeShape(ShapeSource shapeProxy, XmlWriter xml) throws Exception
	{
		ShapeElementWriter visitor = new ShapeElementWriter(shapeProxy);

		// shape elements use the dsp prefix
		visitor.prefix = "dsp";

		visitor.writeShape(xml);
	}
}
