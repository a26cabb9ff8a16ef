/*
 * Converts an HTML table into a table shape. insertTableShape first collects rows from the first
 * thead, tbody and tfoot in that order, with consecutive indexes. It sizes the table from those
 * rows and inserts it into the shape collection. process later fetches the created table, applies
 * cell merges across all rows, and only then lets each row fill its cells. TableRow reports row
 * heights and column widths back through the shared row list.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.computedstyle.ShapeStyle;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.tables.TableBody;
import com.belvovio.editor.htmlcss.tables.TableElement2;
import com.belvovio.editor.htmlcss.tables.TableFooter;
import com.belvovio.editor.htmlcss.tables.TdElement;
import com.belvovio.editor.htmlcss.tables.TheadElement;
import com.belvovio.editor.htmlcss.tables.ThElement;
import com.belvovio.editor.htmlcss.tables.TrElement;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.IShape;
import com.belvovio.editor.internal.presentation.ISlideComponent;
import com.belvovio.editor.internal.presentation.ITable;
import com.belvovio.editor.internal.presentation.ITextFrame;
import com.belvovio.editor.presentation.export.shapes.Pair;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;

public class TableBuilder
	extends com.belvovio.editor.presentation.export.shapes.ShapeElement2
	implements com.belvovio.editor.presentation.export.shapes.TextFrameProcessor {
	public TableBuilder(SlideElementBase parent, ElementNode htmlElement) {
		super(parent, htmlElement);
		// Null when the element is not a TableElement2; insertTableShape passes it to
		// findFirstChild as the table to search.
		tableNode = Operators.as(htmlElement,
			TableElement2.class);
	}

	@Override
	public final void process(ISlideComponent parent, ITextFrame textFrame) {
		// Rows are filled only by insertTableShape; if it has not run, both loops below do
		// nothing.
		ITable table = Operators.as(createShapeFromSource(this), ITable.class);
		if (table == null) {
			return;
		}

		FillConverter.applyFill(table.getFillFormat(), this);
		// All merges are applied before any row writes cell content, so content lands in the cells
		// as merged.
		for (int i = 0; i < rows.size(); i++) {
			rows.get_Item(i).layoutCells(table);
		}

		for (int i = 0; i < rows.size(); i++) {
			rows.get_Item(i).process(table, null);
		}
	}

	/**
	 * Appended to by buildRows on every insertTableShape call and read by process and getCellSizes
	 * in list order.
	 */
	private final List<TableRow> rows = new List<TableRow>();

	private final TableElement2 tableNode;

	/**
	 * Row kinds are 1 for header, 0 for body and 2 for footer. The indexes run on, so a thead with
	 * 1 row and a tbody with 3 rows give indexes 0, 1..3, and a footer starting at 4.
	 */
	public final IShape insertTableShape(ShapeStyle metaInf) {
		// prepare header
		int rowIndex = 0;
		rowIndex = buildRows(TheadElement.class, ThElement.class, tableNode,
			rowIndex, (byte)1);
		rowIndex = buildRows(TableBody.class, TdElement.class, tableNode,
			rowIndex, (byte)0);
		buildRows(TableFooter.class, ThElement.class, tableNode, rowIndex,
			(byte)2);

		// collect row heights and column widths
		Pair<Double[], Double[]> meta = getCellSizes();
		// insertTable takes column widths, the second item, before row heights, the first item,
		// after z-index, left and top.
		try {
			return getShapeCollection().insertTable(metaInf.getZIndex(),
				metaInf.getLeft(), metaInf.getTop(),
				org.apache.commons.lang3.ArrayUtils.toPrimitive(
					meta.getSecond()),
				org.apache.commons.lang3.ArrayUtils.toPrimitive(
					meta.getFirst()));
		} catch (Exception e) {
			// The failure is rethrown as BelvoVioException carrying only the message.
			throw new com.belvovio.editor.exception.BelvoVioException(e.getMessage());
		}

	}

	/**
	 * collects metainfo about the table
	 *
	 * @return Pair&lt;Double[],Double[]&gt;
	 */
	private Pair<Double[], Double[]> getCellSizes() {
		// Each row gives one height. Column widths come from the row with the most width entries,
		// and on a tie the earlier row wins because the test is strict. With rows of 2 and 3
		// cells, the 3-cell row's widths are used; with no rows, both arrays are empty.
		List<Double> rowSizes = new List<Double>();
		Double[] columnSizes = new Double[0];
		for (int i = 0; i < rows.size(); i++) {
			TableRow row = rows.get_Item(i);
			rowSizes.addItem(row.getRowSizes().getFirst());
			if (columnSizes.length < row.getRowSizes().getSecond().length) {
				columnSizes = row.getRowSizes().getSecond();
			}
		}

		return Pair.of(rowSizes.toArray(new Double[0]), columnSizes);
	}

	/**
	 * Finds the first.
	 *
	 * @param &lt;TElement&gt;
	 * @param elementType
	 *            Type of the element.
	 * @param sourceElement
	 *            The source element.
	 * @return &lt;TElement&gt;
	 */
	@SuppressWarnings("unchecked")
	public <TElement extends ContainerElement> TElement findFirstChild(
		Class<TElement> elementType, ContainerElement sourceElement) {
		List<TElement> children = findChildren(elementType, sourceElement);
		if (children.size() == 0) {
			// When no child of the requested type exists, Operators.defaultValue is returned;
			// buildRows treats a null result as absent.
			return (TElement) Operators.defaultValue(elementType);
		}

		return children.get_Item(0);
	}

	/**
	 * Finds the children.
	 *
	 * @param &lt;TElement&gt;
	 * @param elementType
	 *            Type of the element.
	 * @param sourceElement
	 *            The source element.
	 * @return List&lt;TElement&gt;
	 */
	public static <TElement extends ContainerElement> List<TElement> findChildren(Class<TElement> elementType, ContainerElement sourceElement) {
		return sourceElement.getElementsByType(elementType);
	}

	private <T extends ContainerElement, TCell extends ContainerElement> int buildRows(Class<T> container, Class<TCell> cell, ContainerElement table, int startIndex, byte kindOfRow) {
		// Only the first container of the given type is used, and the cell type argument is not
		// used here.
		ContainerElement head = findFirstChild(container, table);
		if (head == null) {
			return startIndex;
		}

		List<TrElement> htmlRows = findChildren(TrElement.class, head);
		for (int r = 0; r < htmlRows.size(); r++) {
			TrElement htmlRow = htmlRows.get_Item(r);
			// Each row gets its position within this section plus startIndex as its table row
			// index, and is initialised before being stored.
			TableRow row = new TableRow(this, htmlRow, r + startIndex,
				kindOfRow);
			row.init();
			rows.addItem(row);
		}

		// index of the row that follows the built ones
		return startIndex + htmlRows.size();
	}
}
