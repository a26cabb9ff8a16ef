/*
 * Copies a chart's data table settings between the DataTable2 markup element and the chart model,
 * in both directions. applyDataTable loads a table: a null source switches the table off;
 * otherwise it copies the flags that are present, then format, text and extensions. readDataTable
 * writes a table only when the chart has one. It writes all four flags and hands the format and
 * text writers delegates that create the shape- and text-property elements when invoked.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.DataTable2;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.TextBody;

class ChartDataTableHelper {
	public static void applyDataTable(IChart target, DataTable2 source, PresentationContext3 context) {
		if (source == null) {
			target.setDataTable(false);
			return;
		}

		target.setDataTable(true);
		IDataTable destTable = target.getChartDataTable();
		// Each border and legend-key flag is copied only when the markup has it; a missing flag
		// leaves the model's current value in place.
		if (source.getHorzBorder() != null) {
			destTable.setBorderHorizontal(source.getHorzBorder().getValue());
		}
		if (source.getVertBorder() != null) {
			destTable.setBorderVertical(source.getVertBorder().getValue());
		}
		if (source.getOutline() != null) {
			destTable.setBorderOutline(source.getOutline().getValue());
		}
		if (source.getKeys() != null) {
			destTable.setShowLegendKey(source.getKeys().getValue());
		}

		FormatApplier.applyFormat(destTable.getFormat(), source.getShapeProperties(), context);
		ChartTextConverter.applyTextBody(destTable.getTextFormat(), source.getTextProperties(), context);
		((DataTable) destTable).w9().w9(source.getExtensions());
	}

	public static void readDataTable(IChart source, NoArgDelegate<DataTable2> targetFun, PptxMediaContext mediaContext) {
		if (!source.hasDataTable()) {
			return;
		}

		// The target is created only after the hasDataTable check, so a chart without a data table
		// produces no element at all.
		final DataTable2 target = targetFun.invoke();
		IDataTable sourceTable = source.getChartDataTable();
		// All four flags are written explicitly on save, regardless of their values.
		target.createHorzBorder().setValue(sourceTable.hasBorderHorizontal());
		target.createVertBorder().setValue(sourceTable.hasBorderVertical());
		target.createOutline().setValue(sourceTable.hasBorderOutline());
		target.createKeys().setValue(sourceTable.getShowLegendKey());

		NoArgDelegate<ShapeProperties6> spPrFun = new NoArgDelegate<ShapeProperties6>() {
			@Override
			public String getDelegateId() {
				// Prefixing the identity hash of target ties the delegate id to this particular
				// target element.
				return System.identityHashCode(target)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddSpPr()";
			}

			public ShapeProperties6 shapeProperties() {
				return target.createShapeProperties();
			}

			@Override
			public ShapeProperties6 invoke() {
				return shapeProperties();
			}
		};
		FormatApplier.applyFormatLazy(sourceTable.getFormat(), spPrFun, mediaContext, null, false);

		NoArgDelegate<TextBody> txPrFun = new NoArgDelegate<TextBody>() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(target)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddTxPr()";
			}

			public TextBody textProperties() {
				return target.createTextProperties();
			}

			@Override
			public TextBody invoke() {
				return textProperties();
			}
		};
		ChartTextConverter.applyTextSupplier(sourceTable.getTextFormat(), txPrFun, mediaContext);
		// The cast requires the table to be the concrete DataTable implementation, or a
		// ClassCastException is thrown.
		target.setExtensions(((DataTable) sourceTable).w9().w9());
	}

}
