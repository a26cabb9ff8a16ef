/*
 * Turns a table into an HTML table element, and the common shape conversion styles that element.
 * When the table's first-row and last-row flags are set, the first row goes into a thead and the
 * last row into a tfoot; every other row is added to one shared tbody. Each cell becomes a th or
 * td with its column and row span, a per-cell class rule holding fill, height and width, and its
 * converted text frame.
 */
package com.belvovio.editor.export.html;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Height;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.attributes.ClassName;
import com.belvovio.editor.htmlcss.dom.attributes.classes.ShapeClassNames;
import com.belvovio.editor.htmlcss.tables.TableBody;
import com.belvovio.editor.htmlcss.tables.TableElement2;
import com.belvovio.editor.htmlcss.tables.TableFooter;
import com.belvovio.editor.htmlcss.tables.TdElement;
import com.belvovio.editor.htmlcss.tables.ThElement;
import com.belvovio.editor.htmlcss.tables.TheadElement;
import com.belvovio.editor.htmlcss.tables.TrElement;
import com.belvovio.editor.htmlcss.serialization.ElementIdGenerator;
import com.belvovio.editor.internal.presentation.ICell;
import com.belvovio.editor.internal.presentation.IRow;
import com.belvovio.editor.internal.presentation.ITable;

/**
 * Transforms the table object to the internal HTML representation.
 */
public class TableConverter {
	/**
	 * Transforms the table to the internal HTML representation
	 *
	 * @param table        The visual object to serialize
	 * @param htmlElement  The HTML element to enclose the converted image
	 * @param stylesheet   The stylesheet to add style rules if necessary
	 * @param stylesFormat The format to transform styles (inline style attributes attached to the elements or embedded stylesheet class list)
	 */
	public static void convertTable(ITable table, ContainerElement htmlElement, CssStylesheet stylesheet, byte stylesFormat) {
		if (table == null)
			throw new NullPointerException("Internal error - Input element image stream cannot be NULL");
		if (htmlElement == null)
			throw new NullPointerException("Internal error - Destination HTML element is NULL");
		if (stylesheet == null)
			throw new NullPointerException("Internal error - Destination stylesheet is NULL");

		// Create destination HTML <table> element to place converted table content there
		final TableElement2 tableElement = htmlElement.prependElement(new TableElement2());
		tableElement.getClassList().add(ShapeClassNames.table);

		ContainerElement htmlRow;

		// The body is created once before the loop, so all ordinary rows share it. It exists even
		// when every row goes to the header or footer, or when the table has no rows.
		final TableBody tableBody = tableElement.prependElement(new TableBody());

		// Update destination <table> element with data from the source table object
		ShapeConverter.convertShape(table, tableElement, stylesheet, stylesFormat, false);

		// Row placement is decided by index alone. For example, 4 rows with both flags set give
		// row 0 to thead, rows 1 and 2 to tbody, and row 3 to tfoot. With a single row and both
		// flags set, the first branch wins and the row becomes a header only.
		for (int i = 0; i < table.getRows().size(); i++) {
			IRow row = table.getRows().get_Item(i);

			// Put this row to header, footer or body, depending on the current row type
			if (table.getFirstRow() && i == 0) {
				htmlRow = tableElement.prependElement(new TheadElement());
				convertHeaderRow(row, (TheadElement) htmlRow, stylesheet);
			} else if (table.getLastRow() && i == table.getRows().size() - 1) {
				// Footer rows reuse the header-row conversion, so their cells are emitted as th,
				// not td.
				htmlRow = tableElement.prependElement(new TableFooter());
				convertHeaderRow(row, (TableFooter) htmlRow, stylesheet);
			} else {
				htmlRow = tableBody;
				convertBodyRow(row, htmlRow, stylesheet);
			}
		}
	}

	/**
	 * Adds one tr to the given section and one th per cell, iterating the cells directly from the
	 * row.
	 */
	private static void convertHeaderRow(IRow row, ContainerElement htmlRow, CssStylesheet stylesheet) {
		final TrElement tableRowElement = htmlRow.prependElement(new TrElement());
		for (final ICell cell : row) {
			final ThElement tableHeaderCellElement = tableRowElement.prependElement(new ThElement());

			tableHeaderCellElement.setColSpan(cell.getColSpan());
			tableHeaderCellElement.setRowSpan(cell.getRowSpan());
			convertCell(tableHeaderCellElement, cell, stylesheet);
			// The text frame gets a fresh, empty declaration block as its shape style. The angle
			// is kept only when the cell fill's rotate-with-shape value equals 1; since this block
			// holds no transform, no reversed rotation is added either way.
			TextFrameConverter.convertTextFrame(cell.getTextFrame(), tableHeaderCellElement, stylesheet, new CssDeclarationBlock(), (cell.getCellFormat().getFillFormat().getRotateWithShape() == 1));
		}
	}

	/**
	 * Matches the header-row conversion except that the cells become td elements.
	 */
	private static void convertBodyRow(IRow row, ContainerElement htmlRow, CssStylesheet stylesheet) {
		final TrElement tableRowElement = htmlRow.prependElement(new TrElement());
		for (final ICell cell : row) {
			final TdElement tableDataCellElement = tableRowElement.prependElement(new TdElement());

			tableDataCellElement.setColSpan(cell.getColSpan());
			tableDataCellElement.setRowSpan(cell.getRowSpan());
			convertCell(tableDataCellElement, cell, stylesheet);
			TextFrameConverter.convertTextFrame(cell.getTextFrame(), tableDataCellElement, stylesheet, new CssDeclarationBlock(), (cell.getCellFormat().getFillFormat().getRotateWithShape() == 1));

		}
	}

	/**
	 * Gives the cell its own generated class name and registers one ruleset for it, so every cell
	 * carries a separate rule even when cells look alike.
	 */
	private static void convertCell(HtmlElement cellElement, ICell cell, CssStylesheet stylesheet) {
		final String desiredName = ElementIdGenerator.getIdFor(cellElement);
		final CssDeclarationBlock style = new CssDeclarationBlock();
		cellElement.getClassList().getAttributeCollection().add(new ClassName(desiredName, false));

		// The fill comes from the cell format's effective data and is written into the new block,
		// with the cell element also passed to FillConverter. Height and width follow in the same
		// length unit used across these converters.
		FillConverter.applyFill(cell.getCellFormat().getEffective().getFillFormat(), style, cellElement);
		style.setDeclaration(Height.fromLength(Length.fromValueWithUnit(cell.getHeight(), (byte) 7)));
		style.setDeclaration(Width.fromLength(Length.fromValueWithUnit(cell.getWidth(), (byte) 7)));

		stylesheet.addRule(new Ruleset(new ClassSelector(desiredName), style));
	}
}
