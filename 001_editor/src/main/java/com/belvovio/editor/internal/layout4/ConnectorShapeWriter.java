package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/** 
 Reads connector shape.
*/
final class ConnectorShapeWriter
{
	/** 
	 Lists connection shape attributes and property blocks.
	*/
	private static final KeywordTable CONNECTOR_ATTRIBUTES = new KeywordTable("type", "end-glue-point",
		"end-shape", "line-skew", "start-glue-point", "start-shape", "d", "viewBox");

	/** 
	 Reads a connector shape and appends it to the node.
	 
	 @param context Import context.
	 @param node Output node.
	 @param runProperties Run properties.
	*/
	static void write(ImportContext context, CompositeNode node, RunProperties runProperties)
	{
		Shape shape = new Shape(context.getDocument());

		if (runProperties != null)
			runProperties.copyTo(shape.getRunProperties());

		ShapeProperties4 connectorGraphic = new ShapeProperties4();
		ShapeProperties4 connectorAttrs = new ShapeProperties4();
		// Set before reading, so a value read from the element can overwrite it.
		connectorAttrs.setProperty(4155, 32);

		// These three steps read from one shared cursor in sequence. Reordering them would hand
		// elements to the wrong reader.
		readConnectorProperties(context, connectorAttrs);
		ShapeConverter.updateGraphic(context, connectorGraphic);
		readConnectorEnd(context, connectorAttrs);

		shape.setAttributes(connectorGraphic);
		connectorAttrs.mergeFrom(shape.getAttributes());
		node.appendChild(shape);
	}

	/** 
	 Reads the connector attributes.
	 
	 @param context Import context.
	 @param output Attribute holder.
	*/
	private static void readConnectorProperties(ImportContext context, ShapeProperties4 output)
	{
		context.setStyleName(null);
		ElementCursor2 cursor = context.getCursor();
		// Fill values are gathered across all attributes and applied once, after the loop.
		double[] state = new double[4];
		context.readElement(cursor, output, "connector");

		while (cursor.moveNext())
		{
			// Common properties are handled first, so only connector-specific attributes reach the
			// switch.
			if (context.readFrameProperty(context, output, "connector"))
				continue;

			switch (CONNECTOR_ATTRIBUTES.indexOf(cursor.getLocalName()))
			{
				case 0: // type
					output.setProperty(771,
						EnumConverter.parseValue(cursor.getValue()));
					break;

				case 1: // end-glue-point
				case 2: // end-shape
				case 3: // line-skew
				case 4: // start-glue-point
				case 5: // start-shape
				case 6: // d
				case 7: // viewBox
					// Geometry and glue attributes are skipped, not imported.
					context.warnUnsupportedCurrent(256, false, "connector");
					break;

				default:
					// An unknown attribute is reported and reading continues.
					context.reportUnknown("connector",
						cursor.getLocalName());
					break;
			}

			// Runs for every attribute that readProperty did not consume, including the ones
			// handled above.
			NodeTypeChecker.readFillAttribute(cursor, state);
		}

		NodeTypeChecker.applyFill(output, state);
	}

	private static void readConnectorEnd(ImportContext context, ShapeProperties4 output)
	{
		ElementCursor2 cursor = context.getCursor();

		// Reads until the cursor leaves the connector element. Containers, lists and paragraphs
		// not handled by readEnd are skipped here.
		while (cursor.isElement("connector"))
			if (!context.readDescOrTitle(output))
			{
				String localName = cursor.getLocalName();
				if (ImportContext.isGluePointOrListeners(localName) ||
					"list".equals(localName) ||
					"p".equals(localName))
					context.warnUnsupportedCurrent(1, true, "connector");
			}
	}
}
