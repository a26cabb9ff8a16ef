/*
 * Imports one connector shape. It reuses the connector the rendering context resolves, or creates
 * one and registers it on the context. It then applies common properties, the geometry type
 * derived from the container's shape type, and the fill, line and effect formats. Finally it
 * rewrites the connector's guides from the container's shape options.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ConnectorFormatter extends ShapeImporterBase {
	static void applyMetadata(ShapeRecordReader shapeReader) {
		RenderingContext context = shapeReader.getHandler();
		EscherContainer container = TypeHelper.asType(
				shapeReader.getShapeContainer(), EscherContainer.class);
		Connector connector = TypeHelper.asType(
				context.resolveSlideComponent(), Connector.class);

		if (connector == null) {
			connector = shapeReader.getShapes().createConnector();

			context.setComponent(connector);
		}

		importCommonProperties(shapeReader);

		int stateValue = SchemeColors.getStateValue(
				container.getOpChild().getShapeType());
		connector.getGeometryData().setGeometryType(stateValue);

		FillFormatSerializer.readFill(connector.getFillFormat(), context);

		IShapeFrame frame = connector.getFrame();
		// True when exactly one axis is flipped; flipping both axes, or neither, gives false.
		boolean flag = (frame.getFlipH() == 1) ^ (frame.getFlipV() == 1);
		LineFormatMapper.applyLineFormat(connector.getLineFormat(), (byte) 2,
				flag, context);
		EffectFormatConverter2.applyEffects(connector.getEffectFormat(), context);

		if (connector.getGeometryData().getGuides() != null) {
			for (int i = 0; i < connector.getGeometryData().getGuides().length; i++) {
				// Adjust values are read from property 327 onwards and scaled from 21600 units.
				ShapeOption option = (container.getDgChild() != null)
						? TypeHelper.asType(container.getDgChild()
								.getProperties().getProperty(i + 327), ShapeOption.class)
						: null;
				LabelInfo guide = connector.getGeometryData().getGuides()[i];

				if (option != null) {
					// Worked example: an option value of 10800 gives 10800 / 21600.0 × 100000 =
					// 50000 before TypeHelper.toInt. The guide keeps its existing name, or gets
					// "adj" plus its index, such as "adj0", when the slot is null.
					connector.getGeometryData().getGuides()[i] = new LabelInfo(
							(guide != null) ? guide.getName()
									: StringHelper.concat(new String[] { "adj",
											Int32.toStringValue(i) }),
							TypeHelper.toInt(
									Double.valueOf(
											(int) option.getValue() / 21600.0 * 1.0E5),
									14));
				}
				else if (guide == null) {
					// Without an option, a null slot becomes a zero-valued guide, while an
					// existing guide is left unchanged.
					connector.getGeometryData().getGuides()[i] = new LabelInfo(
							StringHelper.concat(new String[] { "adj",
									Int32.toStringValue(i) }),
							0L);
				}
			}
		}
	}
}
