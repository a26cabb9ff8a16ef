/*
 * Builds an editable presentation table from an ODF draw table. createTable reads the frame
 * position, sizes the columns and rows from their styles, adds the table to the shape collection
 * and then fills every cell. For each cell, fillTable layers up to eight styles through
 * applyCellStyle, from the drawing shape's style to the cell's own, so later styles overwrite what
 * earlier ones set. It then rebuilds the cell's text from its paragraph and list children.
 * resolveRowStyle and resolveCellStyle pick the template's first, last or banded entry for a
 * position, and missing row or column styles throw before the table is added.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.markup.elements.CellStyleProperties2;
import com.belvovio.editor.internal.markup.elements.DrawShape8;
import com.belvovio.editor.internal.markup.elements.GraphicProperties;
import com.belvovio.editor.internal.markup.elements.ListStyle2;
import com.belvovio.editor.internal.markup.elements.ListStyle3;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.OdfTableElement;
import com.belvovio.editor.internal.markup.elements.Paragraph2;
import com.belvovio.editor.internal.markup.elements.ParagraphProperties;
import com.belvovio.editor.internal.markup.elements.RowStyle;
import com.belvovio.editor.internal.markup.elements.StyleElement;
import com.belvovio.editor.internal.markup.elements.StyleNames2;
import com.belvovio.editor.internal.markup.elements.TableCell;
import com.belvovio.editor.internal.markup.elements.TableCell4;
import com.belvovio.editor.internal.markup.elements.TableColumn2;
import com.belvovio.editor.internal.markup.elements.TableColumnStyle;
import com.belvovio.editor.internal.markup.elements.TableRow;
import com.belvovio.editor.internal.markup.elements.TableStyleSet;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class OdpTableWriter {
	/**
	 * Maps content element names to the switch cases in fillTable: "p" is case 0 and "list" is
	 * case 1, and any other name reaches the default branch, which only adds a warning.
	 */
	private static final NameIndex contentElementNames;

	static {
		contentElementNames = new NameIndex("p", "list");
	}

	/**
	 * shapes and tableElement must not be null, or an ArgumentNullException naming the parameter
	 * is thrown; the filled table is returned typed as Shape.
	 */
	public static Shape createTable(ShapeCollection shapes, DrawShape8 drawShape, OdfTableElement tableElement,
			SlideStyleIndex styles) {
		if (shapes == null)
			throw new ArgumentNullException("shapes");
		if (tableElement == null)
			throw new ArgumentNullException("tableElement");

		// The frame's x, y, width and height are parsed as CSS lengths, but only x and y of the
		// rectangle are passed on, because the table's size comes from the column widths and row
		// heights.
		RectangleF2 shapeLocation = CssValues.parseRect(drawShape.getX(), drawShape.getY(), drawShape.getWidth(),
				drawShape.getHeight()).copyRect();

		// Both arrays are built before addTable, so a row or column without a usable style throws
		// InvalidOperationException before anything is added to shapes.
		double[] columnWidths = computeColumnWidths(tableElement, styles);
		double[] rowHeights = computeRowHeights(tableElement, styles);

		Table table = (Table) ((shapes.addTable(shapeLocation.getX(), shapeLocation.getY(), columnWidths, rowHeights)));

		// The preset is set to 0 and the six flags are copied from the ODF element; the same
		// element flags later decide, in resolveRowStyle and resolveCellStyle, whether a template
		// entry applies.
		table.setStylePreset(0);
		table.setFirstRow(tableElement.isUseFirstRowStyles());
		table.setFirstCol(tableElement.isUseFirstColumnStyles());
		table.setLastRow(tableElement.isUseLastRowStyles());
		table.setLastCol(tableElement.isUseLastColumnStyles());
		table.setHorizontalBanding(tableElement.isUseBandingRowsStyles());
		table.setVerticalBanding(tableElement.isUseBandingColumnsStyles());

		TableStyleSet tableStyle = null;
		// A template is used only when the element names one and the document's template map holds
		// that name; otherwise tableStyle stays null and every template-derived style resolves to
		// null.
		if (CssValues.hasText(tableElement.getTemplateName())) {
			if (styles.getDocument().getTableTemplates().containsKey(tableElement.getTemplateName())) {
				tableStyle = (TableStyleSet) styles.getDocument().getTableTemplates()
						.get_Item(tableElement.getTemplateName());
			}
		}

		fillTable(table, drawShape, tableElement, tableStyle, styles);
		return table;
	}

	/**
	 * Walks the rows, then the cells of each row. Column definitions are looked up by the cell's
	 * index, so it relies on a row having no more cells than there are column definitions.
	 */
	private static void fillTable(Table table, DrawShape8 drawShape, OdfTableElement tableElement,
			TableStyleSet tableStyle, SlideStyleIndex styles) {
		StyleElement tableAppliedStyle = null;
		// The table-wide style comes from the template's body entry, using its table style name
		// or, when that is null, its text style name. It is the only style applied with
		// isTableStyle true, which limits its side borders to the table's outer edges.
		if ((tableStyle != null) && (tableStyle.getBody() != null)) {
			StyleNames2 tableStyleNames = (StyleNames2) tableStyle.getBody().getValue();
			String tableAppliedStyleName = tableStyleNames.getTableStyleName();
			if (tableAppliedStyleName == null) {
				tableAppliedStyleName = tableStyleNames.getTextStyleName();
			}

			tableAppliedStyle = StyleApplier.findStyle(tableAppliedStyleName, styles);
		}

		for (int rowIndex = 0; rowIndex < tableElement.getRows().size(); rowIndex++) {
			// The row-position template style is resolved once per row and reused for each of its
			// cells.
			StyleElement headerRowTableStyle = resolveRowStyle(rowIndex, tableElement, tableStyle, styles);

			NamedObject rowNamedData = (NamedObject) tableElement.getRows().get_Item(rowIndex);
			TableRow row = (TableRow) rowNamedData.getElement();
			StyleElement rowStyle = StyleApplier.findStyle(row.getStyleName(), styles);

			StyleElement defaultCellStyle = StyleApplier.findStyle(row.getDefaultCellStyleName(), styles);

			for (int columnIndex = 0; columnIndex < row.getChildren().size(); columnIndex++) {
				StyleElement headerColumnTableStyle = resolveCellStyle(columnIndex, tableElement, row, tableStyle,
						styles);

				NamedObject columnNamedData = (NamedObject) tableElement.getColumns().get_Item(columnIndex);
				TableColumn2 columnDef = (TableColumn2) columnNamedData.getElement();
				StyleElement columnStyle = StyleApplier.findStyle(columnDef.getStyleName(), styles);

				// getCellAt takes the column index first, then the row index.
				Cell cell = table.getCellAt(columnIndex, rowIndex);

				IGenericList content;
				StyleElement contentStyle;

				NamedObject cellNamedData = (NamedObject) row.getChildren().get_Item(columnIndex);
				// A TableCell supplies only content and a style. The TableCell4 branch also copies
				// the column and row spans onto the cell, clears mergeOwner and turns off the
				// covered flag, so that cell is not left marked as covered.
				if (TypeHelper.isInstance2(cellNamedData.getElement(), TableCell.class)) {
					TableCell cellContent = (TableCell) cellNamedData.getElement();
					content = cellContent.getChildren();
					contentStyle = StyleApplier.findStyle(cellContent.getStyleName(), styles);
				} else {
					TableCell4 cellContent = (TableCell4) cellNamedData.getElement();
					content = cellContent.getChildren();
					contentStyle = StyleApplier.findStyle(cellContent.getStyleName(), styles);
					cell.columnSpan = (int) cellContent.getColumnsSpanned();
					cell.rowSpan = (int) cellContent.getRowsSpanned();
					cell.mergeOwner = null;
					if (cell.isCovered())
						cell.setCovered(false);
				}

				// Apply styles
				StyleElement shapeStyle = StyleApplier.findStyle(drawShape.getStyleName(), styles);
				// The call order sets precedence, because each applied style overwrites what
				// earlier ones set. The cell's own style wins, followed by the row's default cell
				// style, the row, the column, the row-position template entry, the column-position
				// template entry, the table-wide style, and last the drawing shape's style. Null
				// styles are ignored inside applyCellStyle.
				applyCellStyle(shapeStyle, cell, false, styles);
				applyCellStyle(tableAppliedStyle, cell, true, styles);
				applyCellStyle(headerColumnTableStyle, cell, false, styles);
				applyCellStyle(headerRowTableStyle, cell, false, styles);
				applyCellStyle(columnStyle, cell, false, styles);
				applyCellStyle(rowStyle, cell, false, styles);
				applyCellStyle(defaultCellStyle, cell, false, styles);
				applyCellStyle(contentStyle, cell, false, styles);

				// Existing paragraphs are cleared so the cell text holds only the ODF content
				// appended below, in document order.
				TextFrame cellTextFrame = (TextFrame) cell.getTextFrame();
				cellTextFrame.getParagraphs().clear();

				Iterator<NamedObject> iterator = content.iterator();
				try {
					while (iterator.hasNext()) {
						NamedObject contentNamedData = iterator.next();
						switch (contentElementNames.indexOf(contentNamedData.getName())) {
						case 0:
							appendParagraphContent((Paragraph2) contentNamedData.getElement(), drawShape, cellTextFrame,
									styles);
							break;
						case 1:
							appendTextBlockContent((ListStyle3) contentNamedData.getElement(), drawShape, cellTextFrame,
									styles);
							break;
						default:
							// An unknown child is skipped after a warning is added to the owner,
							// so one odd element does not stop the table.
							styles.getOwner().addWarning(
									StringHelper.format("Unknown table content element: {0}",
											new Object[] { contentNamedData.getName() }),
									1);
							break;
						}
					}
				} finally {
					// Runs in finally so the iterator is disposed, when it implements IDisposable,
					// even if appending content throws.
					if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
						((IDisposable) iterator).dispose();
					}
				}

				// Must run after the content is appended, since it copies the frame's default
				// portion settings onto the paragraphs that now exist.
				applyDefaultPortionFormat(cell);
			}
		}
	}

	/**
	 * Appends the single paragraph through TextFrameFormatter, using a NamedIndex built from the
	 * drawing shape's presentation style name.
	 */
	private static void appendParagraphContent(Paragraph2 paragraph, DrawShape8 drawShape, TextFrame frame,
			SlideStyleIndex styles) {
		NamedIndex namedIndex = NamedIndex.create(drawShape.getPresentationStyleName(), 10);
		TextFrameFormatter.appendParagraphs(frame, new Paragraph2[] { paragraph }, styles, namedIndex);
	}

	private static void appendTextBlockContent(ListStyle3 textBlock, DrawShape8 drawShape, TextFrame frame,
			SlideStyleIndex styles) {

		// The list style is looked up under the block's style name in the index's list style map;
		// when no entry matches, null is passed on.
		ListStyle2 sharedListStyle = styles.getListStyles().containsKey(textBlock.getStyleName())
				? (ListStyle2) styles.getListStyles().get_Item(textBlock.getStyleName())
				: null;

		NamedIndex namedIndex = NamedIndex.create(drawShape.getPresentationStyleName(), 10);

		// Header paragraphs are loaded only when the block has a list header; the list elements
		// are then applied with a ShapeListContext for the drawing shape and the literal 1.
		if (textBlock.getListHeader() != null) {
			OdpShapeLoader.loadListParagraphs(frame, textBlock, sharedListStyle, styles, namedIndex);
		}

		ShapeListContext tableStyle = new ShapeListContext(drawShape);
		ListFrameApplier.applyListElements(frame, tableStyle, textBlock, sharedListStyle, 1, styles, namedIndex);
	}

	/**
	 * Returns the template style for a row position, or null when there is no template. The checks
	 * run in the order first row, last row, banding, so in a one-row table with both flags on, row
	 * 0 takes the first-row entry. With banding, even indices (0, 2, 4, which are the first, third
	 * and fifth rows) take the odd-rows entry, and odd indices take the even-rows entry. Each
	 * entry uses its table style name, falling back to its text style name.
	 */
	private static StyleElement resolveRowStyle(int rowIndex, OdfTableElement tableElement, TableStyleSet tableStyle,
			SlideStyleIndex styles) {
		StyleElement tableElementStyle = null;

		if (tableStyle != null) {
			if (tableElement.isUseFirstRowStyles() && (tableStyle.getFirstRow() != null) && (rowIndex == 0)) {
				String styleName = tableStyle.getFirstRow().getTableStyleName();
				if (styleName == null) {
					styleName = tableStyle.getFirstRow().getTextStyleName();
				}

				tableElementStyle = StyleApplier.findStyle(styleName, styles);
			} else if (tableElement.isUseLastRowStyles() && (tableStyle.getLastRow() != null)
					&& (rowIndex == tableElement.getRows().size() - 1)) {
				String styleName = tableStyle.getLastRow().getTableStyleName();
				if (styleName == null) {
					styleName = tableStyle.getLastRow().getTextStyleName();
				}

				tableElementStyle = StyleApplier.findStyle(styleName, styles);
			} else if (tableElement.isUseBandingRowsStyles()) {
				if (((rowIndex % 2) == 0) && (tableStyle.getOddRows() != null)) {
					String styleName = tableStyle.getOddRows().getTableStyleName();
					if (styleName == null) {
						styleName = tableStyle.getOddRows().getTextStyleName();
					}

					tableElementStyle = StyleApplier.findStyle(styleName, styles);
				} else if (tableStyle.getEvenRows() != null) {
					String styleName = tableStyle.getEvenRows().getTableStyleName();
					if (styleName == null) {
						styleName = tableStyle.getEvenRows().getTextStyleName();
					}

					tableElementStyle = StyleApplier.findStyle(styleName, styles);
				}
			}
		}

		return tableElementStyle;
	}

	/**
	 * Column counterpart of resolveRowStyle, with the same order and fallbacks. The last column
	 * here is the last cell of this row, measured by the row's child count rather than the table's
	 * column count.
	 */
	private static StyleElement resolveCellStyle(int columnIndex, OdfTableElement tableElement, TableRow row,
			TableStyleSet tableStyle, SlideStyleIndex styles) {
		StyleElement tableElementStyle = null;

		if (tableStyle != null) {
			if (tableElement.isUseFirstColumnStyles() && (tableStyle.getFirstColumn() != null) && (columnIndex == 0)) {
				String styleName = tableStyle.getFirstColumn().getTableStyleName();
				if (styleName == null) {
					styleName = tableStyle.getFirstColumn().getTextStyleName();
				}

				tableElementStyle = StyleApplier.findStyle(styleName, styles);
			} else if (tableElement.isUseLastColumnStyles() && (tableStyle.getLastColumn() != null)
					&& (columnIndex == row.getChildren().size() - 1)) {
				String styleName = tableStyle.getLastColumn().getTableStyleName();
				if (styleName == null) {
					styleName = tableStyle.getLastColumn().getTextStyleName();
				}

				tableElementStyle = StyleApplier.findStyle(styleName, styles);
			} else if (tableElement.isUseBandingColumnsStyles()) {
				if (((columnIndex % 2) == 0) && (tableStyle.getOddColumns() != null)) {
					String styleName = tableStyle.getOddColumns().getTableStyleName();
					if (styleName == null) {
						styleName = tableStyle.getOddColumns().getTextStyleName();
					}

					tableElementStyle = StyleApplier.findStyle(styleName, styles);
				} else if (tableStyle.getEvenColumns() != null) {
					String styleName = tableStyle.getEvenColumns().getTableStyleName();
					if (styleName == null) {
						styleName = tableStyle.getEvenColumns().getTextStyleName();
					}

					tableElementStyle = StyleApplier.findStyle(styleName, styles);
				}
			}
		}

		return tableElementStyle;
	}

	// ODF styles application; a table-wide style sets the outer borders only on the table's edges
	private static void applyCellStyle(StyleElement appliedStyle, Cell cell, boolean isTableStyle,
			SlideStyleIndex styles) {
		// A null style does nothing. A named parent is applied first, recursively up its chain, so
		// this style's own properties overwrite inherited ones.
		if (appliedStyle != null) {
			if (CssValues.hasText(appliedStyle.getParentStyleName())) {
				applyCellStyle(StyleApplier.findStyle(appliedStyle.getParentStyleName(), styles), cell, false, styles);
			}

			// Graphic properties set fill, anchor and padding. The anchor is set whenever this
			// element exists, so a value outside 1 to 4 resets it to 0 even if an earlier style
			// had set it. Padding is written only for sides that have text.
			GraphicProperties graphicProperties = CssValues.findNamedObject(GraphicProperties.class,
					"graphic-properties", appliedStyle.getProperties());
			if (graphicProperties != null) {
				FillFormatApplier.applyGraphicFill(cell.getCellFormat().getFillFormat(), graphicProperties, styles);

				cell.setTextAnchorType(toVerticalTextType(graphicProperties.getTextAreaVerticalAlign()));
				if (CssValues.hasText(graphicProperties.getPaddingLeft())) {
					cell.setMarginLeft(CssValues.parseLength(graphicProperties.getPaddingLeft()));
				}

				if (CssValues.hasText(graphicProperties.getPaddingTop())) {
					cell.setMarginTop(CssValues.parseLength(graphicProperties.getPaddingTop()));
				}

				if (CssValues.hasText(graphicProperties.getPaddingRight())) {
					cell.setMarginRight(CssValues.parseLength(graphicProperties.getPaddingRight()));
				}

				if (CssValues.hasText(graphicProperties.getPaddingBottom())) {
					cell.setMarginBottom(CssValues.parseLength(graphicProperties.getPaddingBottom()));
				}
			}

			// Paragraph properties
			ParagraphProperties paragraphProperties = (ParagraphProperties) CssValues
					.findNamedObject(ParagraphProperties.class, "paragraph-properties", appliedStyle.getProperties());

			// The general border is applied before the side-specific ones so that a side border
			// overrides that side. Changes are bracketed by beginBorderUpdate and endBorderUpdate.
			if (paragraphProperties != null) {
				((CellFormat) cell.getCellFormat()).beginBorderUpdate();

				// The general border applies to all four sides
				if (CssValues.hasText(paragraphProperties.getBorder())) {
					LineFormatWriter.applyBorderStyle(cell.getCellFormat().getBorderLeft(),
							paragraphProperties.getBorder(), false, styles);
					
					LineFormatWriter.applyBorderStyle(cell.getCellFormat().getBorderTop(),
							paragraphProperties.getBorder(), false, styles);
					
					LineFormatWriter.applyBorderStyle(cell.getCellFormat().getBorderRight(),
							paragraphProperties.getBorder(), false, styles);
					
					LineFormatWriter.applyBorderStyle(cell.getCellFormat().getBorderBottom(),
							paragraphProperties.getBorder(), false, styles);
				}

				if (CssValues.hasText(paragraphProperties.getBorderTop())) {
					// && binds tighter than ||, so this reads (isTableStyle and the cell touches
					// the edge) or not isTableStyle: other styles always set the side, while the
					// table-wide style sets it only on the table's edge.
					if (isTableStyle && (cell.getFirstRowIndex() == 0) || (!isTableStyle)) {
						LineFormatWriter.applyBorderStyle(cell.getCellFormat().getBorderTop(),
								paragraphProperties.getBorderTop(), false, styles);
					}
				}

				if (CssValues.hasText(paragraphProperties.getBorderLeft())) {
					if (isTableStyle && (cell.getFirstColumnIndex() == 0) || (!isTableStyle)) {
						LineFormatWriter.applyBorderStyle(cell.getCellFormat().getBorderLeft(),
								paragraphProperties.getBorderLeft(), false, styles);
					}
				}

				if (CssValues.hasText(paragraphProperties.getBorderBottom())) {
					// A cell counts as on the bottom edge when its end row index equals the
					// table's row count, not the last row index.
					if (isTableStyle && (cell.getEndRowIndex() == cell.getParentTable().getRows().size())
							|| (!isTableStyle)) {
						LineFormatWriter.applyBorderStyle(cell.getCellFormat().getBorderBottom(),
								paragraphProperties.getBorderBottom(), false, styles);
					}
				}

				if (CssValues.hasText(paragraphProperties.getBorderRight())) {
					if (isTableStyle && (cell.getEndColumnIndex() == cell.getParentTable().getColumns().size())
							|| (!isTableStyle)) {
						LineFormatWriter.applyBorderStyle(cell.getCellFormat().getBorderRight(),
								paragraphProperties.getBorderRight(), false, styles);
					}
				}

				// Writing mode 3 sets vertical text type 1; any other mode leaves the type as an
				// earlier style set it.
				if (paragraphProperties.getWritingMode() == 3) {
					cell.setTextVerticalType((byte) 1);
				}

				((CellFormat) cell.getCellFormat()).endBorderUpdate();
			}

			// Table cell properties
			CellStyleProperties2 cellStyleProperties = (CellStyleProperties2) CssValues.findNamedObject(
					CellStyleProperties2.class, "table-cell-properties", appliedStyle.getProperties());

			// Table cell properties repeat the graphic steps with the cell fill, vertical
			// alignment and padding, then the same border sequence with true as the third
			// applyBorderStyle argument. They run after graphic and paragraph properties, so they
			// win within one style.
			if (cellStyleProperties != null) {
				FillFormatApplier.applyTableCellFill(cell.getCellFormat().getFillFormat(), cellStyleProperties, styles);

				cell.setTextAnchorType(toTextAnchorType(cellStyleProperties.getVerticalAlign()));
				if (CssValues.hasText(cellStyleProperties.getPaddingLeft())) {
					cell.setMarginLeft(CssValues.parseLength(cellStyleProperties.getPaddingLeft()));
				}

				if (CssValues.hasText(cellStyleProperties.getPaddingTop())) {
					cell.setMarginTop(CssValues.parseLength(cellStyleProperties.getPaddingTop()));
				}

				if (CssValues.hasText(cellStyleProperties.getPaddingRight())) {
					cell.setMarginRight(CssValues.parseLength(cellStyleProperties.getPaddingRight()));
				}

				if (CssValues.hasText(cellStyleProperties.getPaddingBottom())) {
					cell.setMarginBottom(CssValues.parseLength(cellStyleProperties.getPaddingBottom()));
				}

				((CellFormat) cell.getCellFormat()).beginBorderUpdate();

				if (CssValues.hasText(cellStyleProperties.getBorder())) {
					LineFormatWriter.applyBorderStyle(cell.getCellFormat().getBorderLeft(),
							cellStyleProperties.getBorder(), true, styles);
					
					LineFormatWriter.applyBorderStyle(cell.getCellFormat().getBorderTop(),
							cellStyleProperties.getBorder(), true, styles);
					
					LineFormatWriter.applyBorderStyle(cell.getCellFormat().getBorderRight(),
							cellStyleProperties.getBorder(), true, styles);
					
					LineFormatWriter.applyBorderStyle(cell.getCellFormat().getBorderBottom(),
							cellStyleProperties.getBorder(), true, styles);
				}

				if (CssValues.hasText(cellStyleProperties.getBorderTop())) {
					if (isTableStyle && (cell.getFirstRowIndex() == 0) || (!isTableStyle)) {
						LineFormatWriter.applyBorderStyle(cell.getCellFormat().getBorderTop(),
								cellStyleProperties.getBorderTop(), true, styles);
					}
				}

				if (CssValues.hasText(cellStyleProperties.getBorderLeft())) {
					if (isTableStyle && (cell.getFirstColumnIndex() == 0) || (!isTableStyle)) {
						LineFormatWriter.applyBorderStyle(cell.getCellFormat().getBorderLeft(),
								cellStyleProperties.getBorderLeft(), true, styles);
					}
				}

				if (CssValues.hasText(cellStyleProperties.getBorderBottom())) {
					if (isTableStyle && (cell.getEndRowIndex() == cell.getParentTable().getRows().size())
							|| (!isTableStyle)) {
						LineFormatWriter.applyBorderStyle(cell.getCellFormat().getBorderBottom(),
								cellStyleProperties.getBorderBottom(), true, styles);
					}
				}

				if (CssValues.hasText(cellStyleProperties.getBorderRight())) {
					if (isTableStyle && (cell.getEndColumnIndex() == cell.getParentTable().getColumns().size())
							|| (!isTableStyle)) {
						LineFormatWriter.applyBorderStyle(cell.getCellFormat().getBorderRight(),
								cellStyleProperties.getBorderRight(), true, styles);
					}
				}

				((CellFormat) cell.getCellFormat()).endBorderUpdate();
			}

			// The style's text formatting is applied to the cell's text frame by name, once for
			// every style in the parent chain, parents first.
			StyleApplier.applyToTextFrame((TextFrame) cell.getTextFrame(), appliedStyle.getName(), styles);
		}
	}

	/**
	 * One height per ODF row, parsed from the row style's row height; getRowProperties throws when
	 * a row has no style or no row properties.
	 */
	private static double[] computeRowHeights(OdfTableElement tableElement, SlideStyleIndex styles) {
		double[] result = new double[tableElement.getRows().size()];

		for (int rowIndex = 0; rowIndex < tableElement.getRows().size(); rowIndex++) {
			NamedObject rowNamedData = (NamedObject) tableElement.getRows().get_Item(rowIndex);
			TableRow row = (TableRow) rowNamedData.getElement();

			result[rowIndex] = CssValues.parseLength(getRowProperties(row, styles).getRowHeight());
		}

		return result;
	}

	/**
	 * One width per column definition, parsed from the column style's width, in the same order as
	 * the columns.
	 */
	private static double[] computeColumnWidths(OdfTableElement tableElement, SlideStyleIndex styles) {
		double[] result = new double[tableElement.getColumns().size()];

		for (int columnIndex = 0; columnIndex < tableElement.getColumns().size(); columnIndex++) {
			NamedObject columnNamedData = (NamedObject) tableElement.getColumns().get_Item(columnIndex);
			TableColumn2 columnDef = (TableColumn2) columnNamedData.getElement();

			result[columnIndex] = CssValues.parseLength(getColumnProperties(columnDef, styles).getColumnWidth());
		}

		return result;
	}

	/**
	 * Unlike cell styles, which are skipped when missing, a column without a style or without
	 * table-column-properties is an error here because its width is needed.
	 */
	private static TableColumnStyle getColumnProperties(TableColumn2 column, SlideStyleIndex styles) {
		StyleElement columnStyle = StyleApplier.findStyle(column.getStyleName(), styles);
		if (columnStyle == null) {
			throw new InvalidOperationException("Table column must have associated style");
		}

		TableColumnStyle columnProperties = (TableColumnStyle) CssValues.findNamedObject(TableColumnStyle.class,
				"table-column-properties", columnStyle.getProperties());

		if (columnProperties == null) {
			throw new InvalidOperationException("Table column must have associated style properties");
		}

		return columnProperties;

	}

	private static RowStyle getRowProperties(TableRow row, SlideStyleIndex styles) {
		StyleElement rowStyle = StyleApplier.findStyle(row.getStyleName(), styles);
		if (rowStyle == null) {
			throw new InvalidOperationException("Table row must have associated style");
		}

		RowStyle rowProperties = (RowStyle) CssValues.findNamedObject(RowStyle.class, "table-row-properties",
				rowStyle.getProperties());

		if (rowProperties == null) {
			throw new InvalidOperationException("Table row must have associated style properties");
		}

		return rowProperties;

	}

	/**
	 * Maps a table-cell vertical alignment code to an anchor type. Codes 1, 2 and 3 give 0, 1 and
	 * 2, while 4 and any other value give 0.
	 */
	private static byte toTextAnchorType(int textAnchorType) {
		switch (textAnchorType) {
		case 1:
			return 0;

		case 2:
			return 1;

		case 3:
			return 2;

		case 4:
			return 0;

		default:
			return 0;
		}
	}

	/**
	 * Maps a graphic vertical alignment code to a vertical text type: 1 to 4 give 0 to 3 (for
	 * example, 4 gives 3), and anything else gives 0.
	 */
	private static byte toVerticalTextType(int verticalAlignment) {
		switch (verticalAlignment) {
		case 1:
			return 0;
		case 2:
			return 1;
		case 3:
			return 2;
		case 4:
			return 3;
		}

		return 0;
	}

	/**
	 * Makes each paragraph's default portion format inherit from the frame's default portion
	 * format; when that frame default is empty, no paragraph is touched.
	 */
	private static void applyDefaultPortionFormat(Cell cell) {
		PortionFormat defaultPortionFormat = (PortionFormat) ((TextFrame) cell.getTextFrame()).getTextFrameFormat()
				.getTextStyle().getDefaultParagraphFormat().getDefaultPortionFormat();

		if (!PortionFormat.isEmpty(defaultPortionFormat)) {
			Iterator iterator = ((TextFrame) cell.getTextFrame()).getParagraphs().iterator();
			try {
				while (iterator.hasNext()) {
					Paragraph paragraph = (Paragraph) iterator.next();
					((PortionFormat) paragraph.getParagraphFormat().getDefaultPortionFormat())
							.inheritFrom(defaultPortionFormat);
				}
			} finally {
				if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}
	}

}
