/*
 * Converts chart data between worksheet markup and a ChartDataWorksheet, in both directions.
 * writeWorksheet reads existing worksheet markup, fills the worksheet's cell store through
 * ChartDataPopulator and writes each referenced table. It then parks the sheet's other child
 * elements in the worksheet's v6() ShapeAttributes. writeWorksheetData goes the other way: it
 * builds a fresh Worksheet2, adds a table part per qualifying range, emits cells grouped by row,
 * copies the parked elements back and serializes the sheet. The two attribute mappings must stay
 * mirror images, or an element read in one direction comes back out in the wrong place.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ColumnList;
import com.belvovio.editor.internal.markup.elements.ConditionalFormatting;
import com.belvovio.editor.internal.markup.elements.RelationshipReference4;
import com.belvovio.editor.internal.markup.elements.RowElement;
import com.belvovio.editor.internal.markup.elements.TableParts;
import com.belvovio.editor.internal.markup.elements.Worksheet2;
import com.belvovio.editor.internal.opc.contenttypes.PackageBase;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipCollection;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.opc.contenttypes.TableContentType;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class ChartWorksheetWriter extends ZoomShapeBase {
	final void writeWorksheet(ChartDataWorksheet worksheet) {
		parse(new String[0]);
		// The reader is walked to the end. Only a node of type 1 whose local name is worksheet is
		// acted on; every other node is passed over.
		while (getReader().read()) {
			switch (getReader().getNodeType()) {
				case 1:
					if ("worksheet".equals(getReader().getLocalName())) {
							Worksheet2 sheet = new Worksheet2(getReader());
							// Table parts in the sheet refer to relationship ids, so the owner
							// frame's relationships are used below to resolve each id to its part.
							RelationshipCollection relationCollection = getOwnerFrame().getRelationships();
							// Cell data is populated first; each referenced table is then written
							// from the same worksheet.
							ChartDataPopulator.populate(worksheet.ky(), sheet, getOwnerFrame());
							if (sheet.getTableParts() != null) {
								for (RelationshipReference4 reference : sheet.getTableParts().getTableParts()) {
									Relationship relationship = relationCollection.getById(reference.getRelationshipId());
									WorksheetTableWriter tableWriter = new WorksheetTableWriter(relationship.getPart(), getOwnerFrame());
									tableWriter.writeTable(worksheet);
								}
							}
							// Each sheet child element goes into a ShapeAttributes slot whose name
							// has nothing to do with its content; for example, colBreaks is stored
							// via setRightBorder and comes back out in writeWorksheetData via
							// getRightBorder.
							ShapeAttributes shapeAttributes = worksheet.v6();
							shapeAttributes.setBevel(sheet.getAutoFilter());
							shapeAttributes.setHighlight(sheet.getCellWatches());
							shapeAttributes.setRightBorder(sheet.getColBreaks());
							shapeAttributes.setGeometry(sheet.getSheetFormat());
							shapeAttributes.setFill(sheet.getSheetProperties());
							shapeAttributes.setFont(sheet.getSmartTags());
							shapeAttributes.setFontSize(sheet.getDrawing());
							shapeAttributes.setHyperlink(sheet.getSheetProtection());
							shapeAttributes.setEffect(sheet.getSheetViews());
							shapeAttributes.setFirstRun(sheet.getLegacyDrawing());
							shapeAttributes.setLastRun(sheet.getLegacyDrawingHF());
							shapeAttributes.setAlignment(sheet.getPrintOptions());
							shapeAttributes.setLeftBorder(sheet.getRowBreaks());
							shapeAttributes.setUnderline(sheet.getPageSetup());
							shapeAttributes.setShadow(sheet.getProtectedRanges());
							shapeAttributes.setBaseline(sheet.getCustomProperties());
							shapeAttributes.setLanguage(sheet.getIgnoredErrors());
							shapeAttributes.setNumbering(sheet.getWebPublishItems());
							shapeAttributes.setTabs(sheet.getConditionalFormats());
							shapeAttributes.setRuns(sheet.getColumns());
							shapeAttributes.setStrike(sheet.getHeaderFooter());
							shapeAttributes.setTranslation(sheet.getSheetCalcPr());
							shapeAttributes.setLine(sheet.getDimension());
							shapeAttributes.setSpacing(sheet.getDataValidations());
							shapeAttributes.setReflection(sheet.getCustomSheetViews());
							shapeAttributes.setKerning(sheet.getPageMargins());
							shapeAttributes.setOutline(sheet.getMergeCells());
							shapeAttributes.setSoftEdge(sheet.getDataConsolidate());
							shapeAttributes.setScene3D(sheet.getScenarios());
							shapeAttributes.setPicture(sheet.getPhoneticPr());
							shapeAttributes.setAutofit(sheet.getPicture());
							shapeAttributes.setIndent(sheet.getHyperlinks());
							shapeAttributes.setWrap(sheet.getOleObjects());
							shapeAttributes.setAnchor(sheet.getControls());
							shapeAttributes.setBullet(sheet.getExtLst());
							shapeAttributes.setGlow(sheet.getSortState());
					}
					break;
			}
		}

		// The part is marked as parsed only after the whole reader has been consumed.
		markParsed();
	}

	/**
	 * Returns true when every cell in the range's start row, from the column after the start
	 * column through the end column, has w9() equal to 3. For example, start column 2 and end
	 * column 4 checks cells (startRow, 3) and (startRow, 4), and stops at the first mismatch; a
	 * range one column wide checks nothing and returns true.
	 */
	private boolean isSingleColumn(ChartDataRange range) {
		boolean equals = true;
		for (int i = range.getStartColumn(); i <= range.getEndColumn(); i++) {
			if (i != range.getStartColumn()) {
				if (range.getWorksheet().ky().getCell(range.getStartRow(), i).w9() != 3) {
					equals = false;
					break;
				}
			}
		}
		return equals;
	}

	/**
	 * Builds and writes a new worksheet element from the worksheet's cell store, its ranges and
	 * the attributes parked by writeWorksheet, between beginParse and endParse.
	 */
	final void writeWorksheetData(ChartDataWorksheet worksheet) {
		beginParse();
		Worksheet2 sheet = new Worksheet2();
		ShapeAttributes attributes = worksheet.v6();
		// Table parts are created only when the cell store holds at least one entry; otherwise no
		// table parts are added.
		if (worksheet.ky().getCount() > 0) {
			TableParts tableParts = sheet.createTableParts();
			Iterator rangeIterator = worksheet.w9().iterator();
			try {
				while (rangeIterator.hasNext()) {
					ChartDataRange range = (ChartDataRange) rangeIterator.next();
					if (isSingleColumn(range)) {
						// A new table part is created for each qualifying range. Its file number
						// comes from getCode, which draws the next number from the fill
						// properties, and getDelegateId ties that numbering to this fill
						// properties object by its identity hash.
						RelationshipsPart relationshipsPart = getFillProperties().getPackage().createPart("/xl/tables/table{0}.xml",
								new PackageBase.ContentCode() {
									@Override
									public String getDelegateId() {
										return System.identityHashCode(ChartWorksheetWriter.this.getFillProperties()) + "Aspose.Slides.XlsxSerialization.XlsxSerializationContext.GetNextTableFileNumber()";
									}

									@Override
									public int getCode() {
										return ChartWorksheetWriter.this.getFillProperties().getNextTableFileNumber();
									}
								}, new TableContentType());
						WorksheetTableWriter tableWriter = new WorksheetTableWriter(relationshipsPart, getFillProperties());
						tableWriter.fillTableCells(range);
						// The relationship to the new part is found by target on the owner part,
						// and its id is what the sheet's tableParts entry refers to.
						Relationship relationship = getOwnerPart().getRelationshipCollection().findByTarget(relationshipsPart);
						tableParts.addTablePart().setRelationshipId(relationship.getRelationshipId());
					}
				}
			} finally {
				// Each iterator is disposed in a finally block when it implements IDisposable, so
				// this also happens if writing a table throws.
				if (TypeHelper.isInstanceOf(rangeIterator, IDisposable.class)) {
					((IDisposable) rangeIterator).dispose();
				}
			}
		}

		// Regroup the stored cells by 1-based row index, then by column.
		SortedList<Integer, SortedList<Integer, ChartDataCell>> rows = new SortedList<>();

		// The store's three nested levels are walked without using their keys; each cell is placed
		// by its own getRow and getColumn values instead.
		Iterator columnIterator = worksheet.ky().cellRows.getValues().iterator();
		try {
			while (columnIterator.hasNext()) {
				Iterator rowIterator = ((SortedList) columnIterator.next()).getValues().iterator();
				try {
					while (rowIterator.hasNext()) {
						Iterator cellIterator = ((SortedList) rowIterator.next()).getValues().iterator();
						try {
							while (cellIterator.hasNext()) {
								ChartDataCell cell = (ChartDataCell) cellIterator.next();
								// Rows are keyed one above the cell's row, so a cell at row 0,
								// column 2 lands in rows[1][2]; the inner list is created the
								// first time a row key appears.
								if (!rows.containsKey(cell.getRow() + 1)) {
									rows.addItem(cell.getRow() + 1, new SortedList<Integer, ChartDataCell>());
								}

								rows.get_Item(cell.getRow() + 1).addItem(cell.getColumn(), cell);
							}
						} finally {
							if (TypeHelper.isInstanceOf(cellIterator, IDisposable.class)) {
								((IDisposable) cellIterator).dispose();
							}
						}
					}
				} finally {
					if (TypeHelper.isInstanceOf(rowIterator, IDisposable.class)) {
						((IDisposable) rowIterator).dispose();
					}
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(columnIterator, IDisposable.class)) {
				((IDisposable) columnIterator).dispose();
			}
		}

		Iterator keyIterator = rows.getKeys().iterator();
		try {
			while (keyIterator.hasNext()) {
				int row = TypeHelper.unbox(keyIterator.next(), int.class).intValue();
				// Keys come out of the SortedList in ascending order, so row elements are written
				// in increasing row index.
				RowElement element = sheet.getSheetData().addRow();
				// Masking with 0xffffffffL widens the int to a long as an unsigned value; positive
				// row keys pass through unchanged.
				element.setRowIndex(row & 0xffffffffL);
				// Whether the row is hidden is decided only by its first cell, the one with the
				// lowest column.
				if (rows.get_Item(row).size() > 0 && rows.get_Item(row).getValues().get_Item(0).isHidden()) {
					element.setHidden(true);
				}

				Iterator cellIterator = rows.get_Item(row).getValues().iterator();
				try {
					while (cellIterator.hasNext()) {
						// Cells are converted in ascending column order, each into a freshly added
						// cell element of this row.
						ChartCellConverter.writeCell((ChartDataCell) cellIterator.next(), element.addCell(), getFillProperties());
					}
				} finally {
					if (TypeHelper.isInstanceOf(cellIterator, IDisposable.class)) {
						((IDisposable) cellIterator).dispose();
					}
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(keyIterator, IDisposable.class)) {
				((IDisposable) keyIterator).dispose();
			}
		}

		// This restores the elements stored by writeWorksheet, reading each from the same
		// ShapeAttributes slot it was stored in.
		sheet.setColBreaks(attributes.getRightBorder());
		sheet.setRowBreaks(attributes.getLeftBorder());
		sheet.setLegacyDrawingHF(attributes.getLastRun());
		if (attributes.getRuns() != null) {
			// Columns and conditional formats are held as collections, so each item is added
			// separately, and a null collection adds nothing.
			for (ColumnList columnList : attributes.getRuns()) {
				sheet.addColumn(columnList);
			}
		}

		if (attributes.getTabs() != null) {
			for (ConditionalFormatting format : attributes.getTabs()) {
				sheet.addConditionalFormatting(format);
			}
		}

		sheet.setControls(attributes.getAnchor());
		sheet.setCustomProperties(attributes.getBaseline());
		sheet.setCustomSheetViews(attributes.getReflection());
		sheet.setDataConsolidate(attributes.getSoftEdge());
		sheet.setDataValidations(attributes.getSpacing());
		sheet.setDimension(attributes.getLine());
		sheet.setDrawing(attributes.getFontSize());
		sheet.setHeaderFooter(attributes.getStrike());
		sheet.setHyperlinks(attributes.getIndent());
		sheet.setIgnoredErrors(attributes.getLanguage());
		sheet.setLegacyDrawing(attributes.getFirstRun());
		sheet.setMergeCells(attributes.getOutline());
		sheet.setOleObjects(attributes.getWrap());
		sheet.setPageMargins(attributes.getKerning());
		sheet.setPageSetup(attributes.getUnderline());
		sheet.setPhoneticPr(attributes.getPicture());
		sheet.setPicture(attributes.getAutofit());
		sheet.setPrintOptions(attributes.getAlignment());
		sheet.setProtectedRanges(attributes.getShadow());
		sheet.setScenarios(attributes.getScene3D());
		sheet.setSheetCalcPr(attributes.getTranslation());
		sheet.setSheetFormat(attributes.getGeometry());
		sheet.setSheetProperties(attributes.getFill());
		sheet.setSheetProtection(attributes.getHyperlink());
		sheet.setSheetViews(attributes.getEffect());
		sheet.setSmartTags(attributes.getFont());
		sheet.setSortState(attributes.getGlow());
		sheet.setWebPublishItems(attributes.getNumbering());
		sheet.setExtLst(attributes.getBullet());
		sheet.setAutoFilter(attributes.getBevel());
		sheet.setCellWatches(attributes.getHighlight());
		// The finished sheet is serialized under the root name worksheet before endParse closes
		// the output.
		sheet.writeElement(null, getWriter(), "worksheet");
		endParse();
	}

	/**
	 * Initializes new instance of ChartWorksheetWriter class.
	 */
	public ChartWorksheetWriter(RelationshipsPart part, ListFormatImpl context) {
		super(part, context);
	}

	/**
	 * Initializes new instance of ChartWorksheetWriter class.
	 */
	public ChartWorksheetWriter(RelationshipsPart part, ChartDataContext context, ChartDataWorksheet worksheet) {
		super(part, context);
		// After the base constructor has set up the part and context, the part and the worksheet's
		// root attributes are passed to SenderFaxField.writeSeriesPoints.
		SenderFaxField.writeSeriesPoints(part, worksheet.dz().po().me(), worksheet.v6().getRootAttributes());
	}
}
