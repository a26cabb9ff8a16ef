/*
 * Reads and writes the styleSheet part of a chart data workbook through the reader and writer
 * inherited from ZoomShapeBase. Reading rebuilds the book's seriesPoints and seriesCollection from
 * number formats and cellXfs and stores the other style parts on its DrawingPropertyHolder.
 * Writing sends each holder property back to the part it was read from. Each method brackets its
 * work with parse and endRead, or beginWrite and endWrite.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.CountedItemList;
import com.belvovio.editor.internal.markup.elements.CountedSsmlList;
import com.belvovio.editor.internal.markup.elements.StyleSheet;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class StyleSheetSerializer extends ZoomShapeBase {
	public StyleSheetSerializer(RelationshipsPart relationshipsPart, ChartWorkbookContext context) {
		super(relationshipsPart, context);
	}

	public StyleSheetSerializer(RelationshipsPart relationshipsPart, ChartDataContext context) {
		super(relationshipsPart, context);
	}

	final void readStyleSheet(ChartDataWorkbook book) {
		parse(new String[0]);
		while (getReader().hasNext()) {
			if ((getReader().getNodeType() == 1) && "styleSheet".equals(getReader().getLocalName())) {
				StyleSheet styleSheet = new StyleSheet(getReader());
				book.seriesPoints = new SeriesPointList(book);
				StyleListWriter.read(book.seriesPoints, styleSheet.getNumberFormats());
				book.seriesCollection = new ChartSeriesCollection(book);
				CellStyleListSerializer.read(book.seriesCollection, styleSheet.getCellXfs());
				DrawingPropertyHolder props = book.getDrawingProperties();
				// Holder property names do not match the parts they keep (borders go into effect
				// properties, fonts into fill properties, and so on); writeStyleSheet uses the
				// same pairing, so both lists must change together.
				props.setEffectProperties(styleSheet.getBorders());
				props.setShadowProperties(styleSheet.getCellStyleXfs());
				props.setScene3dProperties(styleSheet.getCellStyles());
				props.setBlipProperties(styleSheet.getColors());
				props.setShape3dProperties(styleSheet.getDxfs());
				props.setFillProperties(styleSheet.getFonts());
				props.setFillFormat(styleSheet.getFills());
				props.setPictureProperties(styleSheet.getTableStyles());
				props.setHyperlinkProperties(styleSheet.getExtensionList());
				// With no cellXfs entries a DefaultStyleList is added, and if cellStyleXfs was
				// also absent, a one-item list with count 1 is created.
				if (book.seriesCollection.getCount() == 0) {
					book.seriesCollection.add(new DefaultStyleList());
					if (props.getShadowProperties() == null) {
						CountedSsmlList xfsList = new CountedSsmlList();
						xfsList.createItem();
						xfsList.setCount(1L);
						props.setShadowProperties(xfsList);
					}
				}
			}
		}

		endRead();
	}

	final void writeStyleSheet(ChartDataWorkbook book) {
		beginWrite();
		StyleSheet styleSheet = new StyleSheet();
		// Number formats and cellXfs are only written when their lists have entries; getCount is
		// called on both, so they must already be set.
		if (book.seriesPoints.getCount() > 0) {
			StyleListWriter.write(book.seriesPoints, styleSheet.addNumberFormats());
		}

		if (book.seriesCollection.getCount() > 0) {
			// This check runs before props is read below, so a missing cellStyleXfs is written as
			// an empty list whenever cellXfs is written.
			if (book.getDrawingProperties().getShadowProperties() == null) {
				book.getDrawingProperties().setShadowProperties(new CountedSsmlList());
			}

			CountedItemList list = styleSheet.addCellXfs();
			CellStyleListSerializer.write(book.seriesCollection, list);
		}

		DrawingPropertyHolder props = book.getDrawingProperties();
		styleSheet.setFonts(props.getFillProperties());
		styleSheet.setCellStyleXfs(props.getShadowProperties());
		styleSheet.setFills(props.getFillFormat());
		styleSheet.setDxfs(props.getShape3dProperties());
		styleSheet.setColors(props.getBlipProperties());
		styleSheet.setCellStyles(props.getScene3dProperties());
		styleSheet.setBorders(props.getEffectProperties());
		styleSheet.setTableStyles(props.getPictureProperties());
		styleSheet.setExtensionList(props.getHyperlinkProperties());
		styleSheet.writeElement(null, getNamespace(), "styleSheet");
		endWrite();
	}
}
