/*
 * Models a table row: it exposes alignment and colour attributes, reports its position among its
 * table's and its section's rows, and inserts or removes cells. Each call to getCells builds a new
 * CellCollection2 from the current children, so insertCell and deleteCell work from an up-to-date
 * view and throw XmlException2 for indexes out of range. Visitors get visitTableRow, then the
 * children, then leaveTableRow.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.shaded.port.core.internal.styled.StyledNodeVisitor;
import com.belvovio.editor.internal.shaded.port.core.internal.tables.DataCellElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TableRowElement extends StyledNode
{
	public TableRowElement(QualifiedName qualifiedName, DomDocument document) {
		super(qualifiedName, document);
	}

	/**
	 * Finds the nearest HtmlTableElement ancestor and returns indexIn over that table's rows; the
	 * result is -1 when there is no such ancestor.
	 */
	public final int getRowIndex() {
		HtmlTableElement table = findAncestorOfType(HtmlTableElement.class);
		return table != null ? indexIn(table.getRows()) : -1;
	}

	/**
	 * Same lookup against the nearest TableSectionElement; the result is -1 when the row is not
	 * inside a section.
	 */
	public final int getSectionRowIndex() {
		TableSectionElement section = findAncestorOfType(TableSectionElement.class);
		return section != null ? indexIn(section.getRows()) : -1;
	}

	/**
	 * A new snapshot on each call, valid only while the row's children stay unchanged.
	 */
	public final CellCollection2 getCells() {
		return new CellCollection2(this);
	}

	public final String getAlign() {
		return getStringAttribute("align", StringHelper.EMPTY);
	}
	public final void setAlign(String value) {
		setAttribute("align", value);
	}

	public final String getBgColor() {
		return getStringAttribute("bgcolor", StringHelper.EMPTY);
	}
	public final void setBgColor(String value) {
		setAttribute("bgcolor", value);
	}

	public final String getCh() {
		return getStringAttribute("char", StringHelper.EMPTY);
	}
	public final void setCh(String value) {
		setAttribute("char", value);
	}

	public final String getChOff() {
		return getStringAttribute("charoff", StringHelper.EMPTY);
	}
	public final void setChOff(String value) {
		setAttribute("charoff", value);
	}

	public final String getVAlign() {
		return getStringAttribute("valign", StringHelper.EMPTY);
	}
	public final void setVAlign(String value) {
		setAttribute("valign", value);
	}

	// An index of -1 or of the cell count appends the new cell.
	public final DataCellElement insertCell(int index) {
		CellCollection2 cells = getCells();
		// Valid indexes run from -1 to the count; with 3 cells, 3 appends and 4 throws.
		if (index < -1 || index > cells.getCount()) {
			throw new XmlException2((byte) 1);
		}

		// Each new cell is a TD element created by the owner document.
		DataCellElement cell = TypeHelper.<DataCellElement>asType(getOwnerDocument().createElement("TD"), DataCellElement.class);

		if (index != -1 && index != cells.getCount()) {
			// Inserts before the cell now at that index, so with cells A, B, C, index 1 gives A,
			// new, B, C.
			return TypeHelper.<DataCellElement>asType(insertBefore(cell, (XmlNode2) cells.item(index)), DataCellElement.class);
		}
		else {
			return TypeHelper.<DataCellElement>asType(appendChild(cell), DataCellElement.class);
		}
	}

	// An index of -1 removes the last cell.
	public final void deleteCell(int index) {
		CellCollection2 cells = getCells();
		// Unlike insertCell, the count itself is out of range here; with 3 cells, -1 to 2 are
		// accepted and 3 throws.
		if (index < -1 || index >= cells.getCount()) {
			throw new XmlException2((byte) 1);
		}

		StyledNode cell = TypeHelper.<StyledNode>asType(index != -1 ? cells.item(index) : cells.item(cells.getCount() - 1), StyledNode.class);
		cell.getParentElement().removeChild(cell);
	}

	@Override
	public void accept(StyledNodeVisitor v) {
		v.visitTableRow(this);
		acceptChildren(v);
		v.leaveTableRow(this);
	}
}
